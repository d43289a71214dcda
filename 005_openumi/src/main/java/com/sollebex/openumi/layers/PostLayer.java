package com.sollebex.openumi.layers;

import com.bbn.openmap.Layer;
import com.bbn.openmap.MouseDelegator;
import com.bbn.openmap.event.MapMouseListener;
import com.bbn.openmap.event.ProjectionEvent;
import com.sollebex.openumi.SystemPreferences;
import com.sollebex.openumi.events.EventManager;
import com.sollebex.openumi.events.InvalidEventTypeStringException;
import com.sollebex.openumi.events.layer.AddBackgroundMenuRequest;
import com.sollebex.openumi.events.layer.RemoveBackgroundMenuRequest;
import com.sollebex.openumi.interfaces.EventSubscriber;
import com.sollebex.openumi.manager.LayerManager;
import com.sollebex.openumi.manager.MapBeanManager;
import com.sollebex.openumi.menus.BackgroundMenu;
import com.sollebex.openumi.menus.BackgroundMenuInterface;
import com.sollebex.openumi.menus.BackgroundMenuItem;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * This layer handles panning with the pan mouse button and builds the
 * background context menu from the menu items registered by other layers.
 * The menu items are grouped by layer, ordered by the layer index and then
 * by the order hints given by the items.
 */
public class PostLayer extends Layer implements MapMouseListener, EventSubscriber{

    /**
     * These IDs must match the "Gestures" and "Pan" modes switched in mousePressed and
     * mouseReleased.
     */
    private String[] mouseModes;
    private int panMouseButton = MouseEvent.BUTTON1;
    private int contextMenuMouseButton = MouseEvent.BUTTON3;
    private final boolean panningEnabled = true;
    /**
     * Distance in pixels between press and release of the context button that still counts as a
     * click. A press at (100,100) and release at (130,140) is exactly 50 away and opens the menu;
     * (140,140) is about 56.6 away and does not.
     */
    private final int mDragThreshold = 50;
    /** Flag for pan mode active(mouse pressed) status. */
    private boolean mPanModeActive;
    /** Point where the context menu mouse button was pressed. */
    private Point mDragStartPoint;
    
    private Logger log = 
            Logger.getLogger("com.sollebex.openumi.layers.PostLayer");
    /**
     * Layer names in first-registered order; doMenu re-sorts them by layer index.
     */
    private Vector<String> mContextMenuLayers = new Vector<String>();
    private HashMap<String, Vector<JMenuItem>> mMenuMap = 
            new HashMap<String, Vector<JMenuItem>>();

        
    /**
     * Registers for add and remove menu requests. If registration fails the error is only logged,
     * and this layer then never receives menu items.
     */
    public PostLayer() {
        mouseModes = new String[] {"Gestures", "Pan"};
        
        try {
            EventManager evtMgr = EventManager.getInstance();
            evtMgr.registerEventListener(AddBackgroundMenuRequest.class.getCanonicalName(), this);
            evtMgr.registerEventListener(RemoveBackgroundMenuRequest.class.getCanonicalName(), this);
        }
        catch (InvalidEventTypeStringException ex) {
            log.log(Level.SEVERE, ex.toString());
        }
        
        Preferences prefs = Preferences.systemNodeForPackage(SystemPreferences.class);
        // This preference swaps the two buttons, putting the context menu on the left button and
        // panning on the right.
        if (prefs.getBoolean("LeftMouseButtonForContext", false)) {
            panMouseButton = MouseEvent.BUTTON3;
            contextMenuMouseButton = MouseEvent.BUTTON1;
        }
        
    }

    @Override
    public void projectionChanged(ProjectionEvent e) {
        repaint();        
    }
    
    
    /** 
     * Returns a String array of the MouseMode service IDs that the 
     * MouseDelegator should be looking for.
     * 
     * @return an array of MouseMode names this PostLayer can work with.
     */
    @Override
    public String[] getMouseModeServiceList() {
        return mouseModes;
    }
    
    /** 
     * Returns the MapMouseListener of this layer, which is the layer itself.
     * 
     * @return MapMouseListener
     */
    @Override
    public MapMouseListener getMapMouseListener() {
        return this;
    }

    /**
     * Invoked when a mouse button has been pressed on a component.
     * @param e mouse event object
     *
     * @return true for classes that consume this event
     */
    @Override
    public boolean mousePressed(MouseEvent e) {
        log.finest("Mouse Pressed Received!");
        // Pan mode is active only while the pan button is held; mouseReleased switches back to
        // gestures.
        if (e.getButton() == panMouseButton) {

            MouseDelegator md = MapBeanManager.getInstance().getMouseDelegator();
            md.setActiveMouseModeWithID("Pan");
            mPanModeActive = true;
        }
        else if (e.getButton() == contextMenuMouseButton) {
            // Remembered so the release can tell a click from a drag.
            mDragStartPoint = e.getPoint();
        }
        // The press is never consumed, so other listeners see it too.
        return false;
    }

    /**
     * Invoked when a mouse button has been released on a component.
     * If pan mode is active at this point then switch back
     * to gestures so the pan doesn't stick.
     *
     * @param e mouse event object
     */
    @Override
    public boolean mouseReleased(MouseEvent e) {
        log.finest("Mouse Release Received!");
        if (e.getButton() == panMouseButton && mPanModeActive) {
            MouseDelegator md = MapBeanManager.getInstance().getMouseDelegator();
            md.setActiveMouseModeWithID("Gestures");
            mPanModeActive = false;
            
            return true;
            
        } else if (e.getButton() == contextMenuMouseButton) {

            // A null start means the press was not seen by this layer, so no menu opens.
            if (mDragStartPoint != null &&
                    e.getPoint().distance(mDragStartPoint) <= mDragThreshold) {
                doMenu(e);
            }

            // The context button release is consumed even when no menu is shown.
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseClicked(MouseEvent e) {
        return false;
    }
    
    @Override
    public boolean mouseDragged(MouseEvent e) {
        return false;
    }

    @Override
    public boolean mouseMoved(MouseEvent e) {
        return false;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        //ignore
    }

    @Override
    public void mouseExited(MouseEvent e) {
        //ignore
    }

    @Override
    public void mouseMoved() {
        //ignore
    }
       
    /**
     * Items not implementing BackgroundMenuInterface are ignored. Adding the same item twice lists
     * it twice.
     */
    private void addMenuItem(JMenuItem menuItem) {

        if (menuItem instanceof BackgroundMenuInterface) {

            BackgroundMenuInterface bmi = (BackgroundMenuInterface)menuItem;

            Vector<JMenuItem> miList = mMenuMap.get(bmi.getLayerName());
            if (miList == null) {

                miList = new Vector<JMenuItem>();
                mMenuMap.put(bmi.getLayerName(), miList);
                mContextMenuLayers.add(bmi.getLayerName());
            }
            
            miList.add(menuItem);

            // Ascending order hint; Collections.sort is stable, so items with equal hints keep
            // their insertion order.
            Collections.sort(miList,
                new Comparator<JMenuItem> () {

                    @Override
                    public int compare(JMenuItem arg0, JMenuItem arg1) {

                        return ((BackgroundMenuInterface)arg0).getOrderHint() - ((BackgroundMenuInterface)arg1).getOrderHint();
                    }
                }
            );
        }
        
        
    }

    private void removeMenuItem(JMenuItem menuItem) {

        if (menuItem instanceof BackgroundMenuInterface) {

            BackgroundMenuInterface bmi = (BackgroundMenuInterface)menuItem;

            Vector<JMenuItem> miList = mMenuMap.get(bmi.getLayerName());

            if (miList == null) {
                return;
            }
            else {
                // Removes only the first occurrence of the item.
                miList.remove(menuItem);

                // An emptied layer is dropped so the menu gets no empty group and no extra
                // separator.
                if (miList.size() == 0) {

                    mMenuMap.remove(bmi.getLayerName());
                    mContextMenuLayers.remove(bmi.getLayerName());
                }
            }
        }
    }

    /**
     * Set mouse coordinates in BackgroundMenuItem objects.
     * This method calls itself recursively if it encounters any submenus.
     *
     * @param menu the Menu which is to be searched
     * @param x X mouse coordinate
     * @param y Y mouse coordinate
     */
    private void setMouseEventPositionInMenuItems(JMenu menu, int x, int y) {

        log.finer("Setting Mouse Position in Menu : "+menu.getText());
        log.finer("  Number of Menu Components : "+menu.getMenuComponentCount());

        // Only BackgroundMenuItem entries get the position and only BackgroundMenu submenus are
        // searched; other components are skipped.
        for (Component c : menu.getMenuComponents()) {

            log.finer("  Evaluating Component");

            if (c instanceof BackgroundMenuItem) {

                BackgroundMenuItem bmi = (BackgroundMenuItem)c;
                bmi.setMouseEventPosition(x, y);

                log.finer("  Setting Mouse Position for Menu Item : "+bmi.getText());
            }
            else if (c instanceof BackgroundMenu) {

                log.finer("  Recursively Setting items in suibmenu");

                setMouseEventPositionInMenuItems((BackgroundMenu)c, x, y);
            }
        }
    }

    private void doMenu(MouseEvent e) {

        // Sorted on every show so groups follow the current layer order rather than the order of
        // registration.
        Collections.sort(mContextMenuLayers, 
             new Comparator<String> () {

                LayerManager layerManager = LayerManager.getInstance();

                @Override
                public int compare(String arg0, String arg1) {
                    return layerManager.getIndexOfLayer(arg0) - layerManager.getIndexOfLayer(arg1);
                }
            }
        );

        JPopupMenu menu = new JPopupMenu();

        for (String layer : mContextMenuLayers) {

            Vector<JMenuItem> menuItems = mMenuMap.get(layer);

            for (JMenuItem menuItem : menuItems) {

                if (menuItem instanceof BackgroundMenuItem) {

                    BackgroundMenuItem bmi = (BackgroundMenuItem)menuItem;
                    // Each item is given the click point so its action knows where on the map the
                    // menu was opened.
                    bmi.setMouseEventPosition(e.getX(), e.getY());

                    log.finer("Setting Mouse Position for Menu Item : "+bmi.getText());
                }
                else {

                    log.finer("Recursively Setting Mouse Position for Menu : "+menuItem.getText());

                    setMouseEventPositionInMenuItems((JMenu)menuItem, e.getX(), e.getY());
                }

                // The same item objects are reused on every show; Swing moves a component to its
                // new parent when added.
                menu.add(menuItem);
            }

            // A separator follows each layer group, giving one separator between groups once the
            // last is dropped.
            menu.addSeparator();

        }

        // drop the trailing separator
        if (menu.getComponentCount() > 0) {
            menu.remove(menu.getComponentCount()-1);
        }

        // With no registered items nothing is shown.
        if (menu.getComponentCount() > 0) {
            // Shown 5 pixels right and below the click point.
            menu.show(MapBeanManager.getInstance().getMapBean(), e.getX()+5, e.getY()+5);
        }

    }

    @Override
    public void eventReceived(Object object) {

        log.fine("Event Received!");

        if (object instanceof AddBackgroundMenuRequest) {

            AddBackgroundMenuRequest abm = (AddBackgroundMenuRequest)object;

            log.fine("Adding Background Menu - "+abm.mMenuItem.toString());
            addMenuItem(abm.mMenuItem);
        }
        else if (object instanceof RemoveBackgroundMenuRequest) {

            RemoveBackgroundMenuRequest rbm = (RemoveBackgroundMenuRequest)object;

            log.fine("Removing Background Menu - "+rbm.mMenuItem.toString());
            removeMenuItem(rbm.mMenuItem);
        }
        else {
            log.severe("Unknown Event Type Received : "+object.getClass());
        }

    }
}
