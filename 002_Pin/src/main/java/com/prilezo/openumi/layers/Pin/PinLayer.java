/*
 * Shows the user's pins as an OpenMap layer and edits them with the mouse. Double-clicking empty
 * map adds a pin with notes, double-clicking a pin edits its notes, left-dragging a pin moves it,
 * and right-clicking a pin offers recoloring by category or removal. One shared instance holds
 * each pin twice: as a graphic in the list it renders, and as a key in the map from icon to notes.
 * Every change sets a write flag, and a daemon timer saves the note map through Persistance every
 * ten seconds while that flag is set. A background thread loads the saved pins at construction.
 */
package com.prilezo.openumi.layers.Pin;

import com.bbn.openmap.Layer;
import com.bbn.openmap.event.MapMouseListener;
import com.bbn.openmap.event.ProjectionEvent;
import com.bbn.openmap.omGraphics.OMGraphic;
import com.bbn.openmap.omGraphics.OMGraphicList;
import com.sollebex.openumi.manager.MapBeanManager;
import com.sollebex.openumi.util.MultiIcon;
import com.sollebex.openumi.util.RedrawSynchronizer;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

//----------------------------------------------------------------------
public class PinLayer extends Layer
    implements MapMouseListener
{
   /**
    * Created when the class loads, so the loader thread and write timer started by the constructor
    * run once per class load; getInstance and PinLayerInterface share this object.
    */
   private static PinLayer instance = new PinLayer();
      //--------------------------------------------------------------------------
      // Instance Members
      private Logger                       log                = Logger
                                                                    .getLogger(PinLayer.class.getName());
      /**
       * Notes for each pin, keyed by its icon. The loader thread, the timer thread and the mouse
       * handlers all use this map, so every read and write holds mMapLock.
       */
      private HashMap<MultiIcon, String>   noteMap            = new HashMap<MultiIcon, String>();
      /**
       * The graphics drawn by paint and searched by the hit tests. It holds the same icon objects
       * that key noteMap, which is how a hit graphic finds its notes.
       */
      private OMGraphicList                mGraphicList       = new OMGraphicList();
      /**
       * The pin grabbed by a single left press: mouseDragged moves it, mouseReleased clears it,
       * and WriteTask skips saving while it is set.
       */
      private MultiIcon                    mLatchedGraphic    = null;
      private Timer                        mWriteTimer        = null;
      /**
       * Set by every change; WriteTask saves on each tick while it is set.
       */
      private boolean                      mWriteRequested    = false;
      /**
       * Both the delay before the first save check and the period between checks, in milliseconds.
       */
      private final int                    mWriteTimeout      = 10000; // in ms
      /**
       * Guards noteMap. savePins iterates the map while this lock is held, so an edit cannot
       * change the map in the middle of a write.
       */
      private final Object                 mMapLock           = new Object();

      // ---------------------------------------------------------------
      private PinLayer()
      {
         //------------------------------------------------
         // Setup the layer
         this.log.finest("PinLayer initialized");
         // The layer starts hidden; PinLayerInterface.setEnabled switches its visibility.
         this.setVisible(false);
         
         // load our pins
         Thread t = new Thread(new PinLoader());
         // Loading runs on its own thread, so the constructor, and with it the class load, returns
         // before the pin file is read.
         t.start();
         
         // setup write timer
         mWriteTimer = new Timer(true);
         // A daemon timer does not keep the JVM alive. At a fixed rate it runs WriteTask on the
         // timer's own thread, first 10000 ms after construction and then every 10000 ms.
         mWriteTimer.scheduleAtFixedRate(new WriteTask(), mWriteTimeout, mWriteTimeout);
      }  // end PinLayer         

      // ------------------------------------------------------------------------------
      // This class should be moved to its on file if used in more then one place
      class PinLoader implements Runnable
      {
         /**
          * Loads the saved pins and, when there are any, adds them to noteMap under the lock and
          * to the graphic list. An empty result, such as when no file exists yet, leaves
          * everything untouched.
          */
         public void run() {
            HashMap<MultiIcon, String> pins =  Persistance.loadPins();
            // The loaded pins join the current noteMap, which keeps pins the user added during loading.
            if(!pins.isEmpty()) {
               synchronized (mMapLock) {
                  noteMap.putAll(pins);
               }
                  
               // add the graphics
               for(Map.Entry<MultiIcon, String> e : pins.entrySet()) {
                  // The loaded icons already carry their saved positions and states, so adding
                  // them and regenerating the list is enough to show them.
                  mGraphicList.add(e.getKey());
               }
               updateGraphics(mGraphicList);
            }
         }
      }  // end class

      // ------------------------------------------------------------------------------
      public static PinLayer getInstance()
      {
         return instance;
      }

      // ---------------------------------------------------------------
      public void addPin(MouseEvent e)
      {
         log.info("Adding Pin");

         // create our graphic and set its position
         MultiIcon pin = IconHelper.getPinIcon();       
         // getCoordinates gives longitude as x and latitude as y. A click over 48.2 N, 16.4 E
         // yields x 16.4 and y 48.2, which are set below as lon and lat.
         Point2D   latlon = MapBeanManager.getInstance().getMapBean().getCoordinates(e);
         pin.setLat(latlon.getY());
         pin.setLon(latlon.getX());          

         // show dialog
         NoteDialog nd = new NoteDialog(null, true);
         // Places the dialog at the click position on the screen.
         nd.setLocation(e.getXOnScreen(), e.getYOnScreen());
         // The pin joins the map and the graphic list only when showDialog returns true; otherwise
         // the new icon is dropped and no save is requested.
         if (nd.showDialog()) 
         {
            // store notes
            String notes = nd.getNotes();
            
            // add graphic to map            
            synchronized (mMapLock) {
               noteMap.put(pin, notes);
            }
            
            mGraphicList.add(pin);
            // Regenerating projects the new pin's lat and lon to a screen position before the
            // repaint.
            this.updateGraphics(mGraphicList);

            // request update
            mWriteRequested = true;
         }
      } // end addPin

      // ---------------------------------------------------------------
      public void removePin(MultiIcon pin)
      {
         log.info("Remove Pin from system");

         // Only a pin that is in the graphic list is removed. An unknown pin is only logged, and
         // noteMap and the write flag stay unchanged.
         if (mGraphicList.contains(pin))
         {
            synchronized (mMapLock) {
               noteMap.remove(pin);
            }
            mGraphicList.remove(pin);
            this.updateGraphics(mGraphicList);
            // request update
            mWriteRequested = true;
         } 
         else
         {
            log.warning("Asset - pin not found!");
         }
      } // end removePin

      //----------------------------------------------------------
      public void updateGraphics(OMGraphicList omgl)
      {

         log.info("Update the graphics in the graphics list");

         // generate projects each graphic's lat and lon with the map's current projection. It has
         // to run after any list, position or state change before render can draw the pins in
         // place.
         omgl.generate(MapBeanManager.getInstance().getMapBean().getProjection());

         // The repaint is requested through the shared synchronizer rather than directly on this
         // layer.
         RedrawSynchronizer.getInstance().requestRepaint();

      } // end updateGraphics

      // -------------------------------------------------------------
      public void paint(Graphics g)
      {
         // Draws the graphics as they were last generated; paint does no projection work itself.
         mGraphicList.render(g);
      } // end paint

      // -------------------------------------------------------------
      @Override
      public void projectionChanged(ProjectionEvent e)
      {
         this.log.finest("Map Scale : " + MapBeanManager.getInstance().getMapBean().getScale());
         // Pins keep their lat and lon, so a pan or zoom needs only a new projection of the same
         // list.
         updateGraphics(mGraphicList);
      } // end projectionChanged

      /**
       * Gets an instance of the MapMouseListener from the Layer.
       * 
       * @return the PinLayer as a MapMouseListener.
       */
      @Override
      public MapMouseListener getMapMouseListener()
      {
         // The layer is its own mouse listener, so OpenMap routes the mouse events below to this
         // object.
         return this;
      } // end getMapMouseListener

      /**
       * Required function for the Mouse Listener. Gets a String[] of the mouse
       * modes that will allow certain types of Mouse Events.
       */
      @Override
      public String[] getMouseModeServiceList()
      {
         // OpenMap passes mouse events to this listener only in the mouse mode with the ID
         // "Gestures".
         return new String[] { "Gestures" };
      } // end getMouseModeServiceList

      // ------------------------------------------------------------------------------
      public boolean mousePressed(MouseEvent e)
      {
         if(mGraphicList == null) return false;

         // A single left press on a pin latches it and consumes the event, so other listeners in
         // the mode do not get it. A left press on empty map and any other button fall through to
         // the log line below and return false.
         if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 1)
         {
            this.log.info("Left Mouse Button Pressed Once");
            
            OMGraphic graphic = mGraphicList.getContains(e.getX(), e.getY());
            if(graphic != null) {
               // Only pin icons are ever added to the list, so every hit graphic is a MultiIcon
               // and the cast holds.
               mLatchedGraphic = (MultiIcon) graphic;
               this.log.info("Latched Graphic");
               return true;
            }
            
         }
         else if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2)
         {
            this.log.info("Left Mouse Button Pressed Twice");
            // The second press of a double click is consumed here. The pin is added or edited on
            // the matching release, where getClickCount is also 2.
            return true;
         }

         this.log.info("Button other than the Left mouse button pressed");
         return false;
      } // end mousePressed

      // ------------------------------------------------------------------------------
      public boolean mouseReleased(MouseEvent e)
      {
         // clicking and dragging in PinLayers
         if(mGraphicList == null) return false;

         // Any left release that is not part of a double click ends a drag by dropping the latch,
         // which also lets WriteTask save the final position.
         if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() != 2)
         {
            if(mLatchedGraphic != null) {
               // We've moved a graphic, finish things up
               mLatchedGraphic = null;
            }

         } else if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
            // This is a double click to either launch the note editor 
            //    or add a new graphic
            log.info("Left Mouse Button Pressed");
            
            // A double click on empty map adds a pin there; a double click on a pin opens the note
            // dialog filled with the pin's current notes.
            OMGraphic graphic = mGraphicList.getContains(e.getX(), e.getY());
            if(graphic == null) {
               log.info("Adding Pin at Click");
               addPin(e);
               return true;

            } else {
               // Show the notes dialog
               String notes = null;
               // Notes are read under the lock because the loader and timer threads may use
               // noteMap at the same time.
               synchronized (mMapLock) {
                  notes = noteMap.get(graphic);
               }
               
               NoteDialog nd = new NoteDialog(null, true);
               nd.setLocation(e.getXOnScreen(), e.getYOnScreen());
               nd.setNotes(notes);
               // Cancelling the dialog leaves the old notes and the write flag as they were.
               if (nd.showDialog()) 
               {
                  // store notes
                  synchronized (mMapLock) {
                     noteMap.put((MultiIcon) graphic, nd.getNotes());
                  }
                  // request update
                  mWriteRequested = true;
               }
            }
         }
         return false;
      } // end mouseReleased

      // ------------------------------------------------------------------------------
      public boolean mouseDragged(MouseEvent e)
      {
         // Without a latched pin the drag is not consumed. With one, the pin follows the pointer,
         // each position converted to lat and lon as in addPin, and the list is regenerated on
         // every drag event.
         if(mLatchedGraphic != null) {
            Point2D   latlon = MapBeanManager.getInstance().getMapBean().getCoordinates(e);
            mLatchedGraphic.setLat(latlon.getY());
            mLatchedGraphic.setLon(latlon.getX());          
            this.updateGraphics(mGraphicList);

            // request update
            mWriteRequested = true;
            return true;
         }
         
         return false;
      } // end mouseDragged

      // ------------------------------------------------------------------------------
      public boolean mouseMoved(MouseEvent e)
      {
         // Required function for the Mouse Listener, but not used.
         return false;
      } // end mouseMoved

      // ------------------------------------------------------------------------------
      public void mouseEntered(MouseEvent e)
      {
         // Required function for the Mouse Listener, but not used.
      } // end mouseEntered

      // ------------------------------------------------------------------------------
      public void mouseExited(MouseEvent e)
      {
         // Required function for the Mouse Listener, but not used.
      } // end mouseExited

      // ------------------------------------------------------------------------------
      public void mouseMoved()
      {
         // Required function for the Mouse Listener, but not used.
      } // end mouseMoved

      // ------------------------------------------------------------------------------
      public boolean mouseClicked(MouseEvent e)
      {
         // Only a right-button click on a pin opens the menu; any other click returns false and is
         // not consumed.
         if (e.getButton() == MouseEvent.BUTTON3)
         {
            OMGraphic clickedGraphic = mGraphicList.getContains(e.getX(), e.getY());

            if (clickedGraphic != null)
            {
               JPopupMenu menu = new JPopupMenu();
               JMenuItem item;

               // fixme: make static
               {
                  item = new JMenuItem("Characters from Books I'm Reading");
                  // Each category item recolors this pin by switching its MultiIcon to the named
                  // state, shown with the matching dot image. That state name is what Persistance
                  // saves as State.
                  item.addActionListener(new RecolorListener((MultiIcon) clickedGraphic, "BLUE"));
                  item.setIcon(new ImageIcon("lib/PinLayer/icons/dot_blue.png"));
                  menu.add(item);

                  item = new JMenuItem("Places I've Been");
                  item.addActionListener(new RecolorListener((MultiIcon) clickedGraphic, "BLACK"));
                  item.setIcon(new ImageIcon("lib/PinLayer/icons/dot_black.png"));
                  menu.add(item);

                  item = new JMenuItem("Political History");
                  item.addActionListener(new RecolorListener((MultiIcon) clickedGraphic, "VIOLET"));
                  item.setIcon(new ImageIcon("lib/PinLayer/icons/dot_violet.png"));
                  menu.add(item);

                  item = new JMenuItem("Scientists");
                  item.addActionListener(new RecolorListener((MultiIcon) clickedGraphic, "RED"));
                  item.setIcon(new ImageIcon("lib/PinLayer/icons/dot_red.png"));
                  menu.add(item);

                  item = new JMenuItem("Artists");
                  item.addActionListener(new RecolorListener((MultiIcon) clickedGraphic, "CYAN"));
                  item.setIcon(new ImageIcon("lib/PinLayer/icons/dot_cyan.png"));
                  menu.add(item);

                  item = new JMenuItem("Writers");
                  item.addActionListener(new RecolorListener((MultiIcon) clickedGraphic, "YELLOW"));
                  item.setIcon(new ImageIcon("lib/PinLayer/icons/dot_yellow.png"));
                  menu.add(item);

                  item = new JMenuItem("Composers");
                  item.addActionListener(new RecolorListener((MultiIcon) clickedGraphic, "GREEN"));
                  item.setIcon(new ImageIcon("lib/PinLayer/icons/dot_green.png"));
                  menu.add(item);

                  item = new JMenuItem("Missionaries");
                  item.addActionListener(new RecolorListener((MultiIcon) clickedGraphic, "ORANGE"));
                  item.setIcon(new ImageIcon("lib/PinLayer/icons/dot_orange.png"));
                  menu.add(item);
               }

               menu.add(new JSeparator());
                  
               // A final copy of the clicked pin lets the anonymous listener below reach it.
               final MultiIcon fIcon = (MultiIcon) clickedGraphic;
               item = new JMenuItem("Remove Pin");
               item.addActionListener(new ActionListener()
               {
                  public void actionPerformed(ActionEvent ae)
                  {
                     // Unlike removePin, this path removes without checking membership and also
                     // changes the graphic list while holding the lock.
                     synchronized (mMapLock) {
                        noteMap.remove(fIcon);
                        mGraphicList.remove(fIcon);
                        updateGraphics(mGraphicList);
                        // request update
                        mWriteRequested = true;
                     }
                  }
               });
               menu.add(item);

               // The menu appears five pixels right of and below the click, in map bean
               // coordinates.
               menu.show(MapBeanManager.getInstance().getMapBean(), e.getX() + 5, e.getY() + 5);

               return true;
            } // end if
         } // end if

         return false;
      } // end mouseClicked

      // ---------------------------------------------------------------
      private class RecolorListener implements ActionListener
      {
         private MultiIcon mIcon = null;
         private String    mState = null;
         
         public RecolorListener(MultiIcon icon, String stateName)
         {
            mIcon  = icon;
            mState = stateName;
         }

         public void actionPerformed(ActionEvent event)
         {
            // Picking the category the pin already has does nothing, so it causes no redraw and no
            // save request.
            if(!mState.equals(mIcon.getState())) {
               mIcon.setState(mState);
               updateGraphics(mGraphicList);
               // request update
               mWriteRequested = true;
            }
         } 
      } // end RecolorListener

      // ---------------------------------------------------------------
      class WriteTask extends TimerTask
      {
         //------------------------------------------------------------
         public WriteTask()
         {
         }

         //------------------------------------------------------------
         @Override
         public void run()
         {
            // write list to disk. 
            // we don't want to leave the timer armed as we don't know
            // if the write was completed
            if(mWriteRequested && mLatchedGraphic == null) {
               // Saving runs on the timer thread while holding mMapLock, so edits to noteMap wait
               // until the file is written. A tick while a pin is grabbed skips the save, and the
               // first tick after release writes the final position.
               synchronized (mMapLock) {
                  Persistance.savePins(noteMap);
               }
            }
         }  // end run
      }  // end WriteTask

} // end PinLayer
