package com.sollebex.openumi.manager;

import com.sollebex.openumi.Preference;
import com.sollebex.openumi.PreferenceScope;
import com.sollebex.openumi.menus.FileMenuBuilder;
import com.sollebex.openumi.menus.HelpMenuBuilder;
import com.sollebex.openumi.util.PrefUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import org.flexdock.docking.Dockable;
import org.flexdock.docking.DockableFactory;
import org.flexdock.docking.DockingManager;
import org.flexdock.docking.state.DockingState;
import org.flexdock.docking.state.LayoutManager;
import org.flexdock.perspective.LayoutSequence;
import org.flexdock.perspective.Perspective;
import org.flexdock.perspective.PerspectiveFactory;
import org.flexdock.perspective.PerspectiveManager;
import org.flexdock.perspective.persist.FilePersistenceHandler;
import org.flexdock.perspective.persist.PersistenceHandler;
import org.flexdock.util.SwingUtility;
import org.flexdock.view.View;
import org.flexdock.view.Viewport;

/**
 * This class controls the position on the GUI of the components used in the user interface.
 */

public class GUIPositionManager implements WindowListener, ActionListener {

    /**
     * The instance is built eagerly when the class loads, and its constructor builds and shows the
     * whole frame.
     */
    private static GUIPositionManager singletonGPManager = new GUIPositionManager();

    Logger logger = Logger.getLogger(this.getClass().getName());

    private JFrame applicationFrame;

        private Viewport theOneAndOnlyDockingPort = new Viewport();

    /**
     * Used to save, restore, and manage layout Perspectives.
     */

    PerspectiveManager thePerspectiveManager = null;

    /**
     * Represents whether a restored Perspective is available, i.e. whether a
     * Perspective has been saved from an earlier use of the application.
     */

    private boolean previousPerspectiveExists;

    private boolean perspectiveRestored = false;

    /**
     * The set of Dockables that need to be registered to restore
     * the most recently used Perspective in the application.  This set of 
     * Dockables is initialized from the loaded Perspective and keeps
     * track of which Dockables still need to be registered by their original 
     * components before the layout can be restored.
     */

    private Set<String> dockablesNeededForPerspective;

    /**
     * A list of Dockables that, although registered, should not really be
     * part of the application's Perspective and thus should be unregistered
     * before the Perspective is persisted.  {@link #persistWindowState persistWindowState()}
     * unregisters these before saving the Perspective.  The HashSet is
     * appropriate because we just need to make sure that any given Dockable
     * is not added twice.
     */
    private HashSet<String> nonPersistedDockables = new HashSet<String>();

    /**
     * All currently registered Dockable Views, keyed by unique id.
     */

    private HashMap<String, View> registeredDockables = new HashMap<String, View>();

    /**
     * Maps Views registered while the saved Perspective is still being restored,
     * but which are not part of that Perspective, to the region where they should
     * be docked.  They are cached rather than docked so as not to disturb
     * restoration of the saved Perspective; once the last of the Views needed
     * for its restoration is registered, what's cached here is docked.
     */

    private HashMap<View, DockingRegion> cachedDockables = new HashMap();

    /**
     * Dockables that have been unregistered before the saved Perspective
     * has been restored.  They are removed from the Perspective
     * but kept docked until someone calls
     * {@link org.flexdock.docking.DockingManager#restoreLayout() DockingManager.restoreLayout()}.
     * At that point they are undocked.  The HashSet is correct
     * because the only function is to hold on to Dockables so they can
     * be undocked later, and we want to avoid double-processing them.
     */

    private Set<View> dockablesToUndockAfterRestoration = new HashSet<View>();

    /**
     * Maps menu items registered for closeable Views to the corresponding
     * unique ids of the Views themselves.  Like {@link #uniqueIdToMenuItemNameMap},
     * it does NOT contain all unique ids of registered Views, but only those that were
     * registered with a closeable flag.  See
     * {@link #windowMenuItems} for more information.
     */

    private HashMap<JMenuItem, String> closeables = new HashMap<JMenuItem, String>();

    /**
     * The regions of the perspective to which Views that can be closed
     * should be docked when they are re-opened.  Also keys the Views that
     * can be closed, just like {@link #closeables}.
     */

    private HashMap<String, DockingRegion> preferredRegionsForCloseables = new HashMap();

    /**
     * The set of Views that can be closed via the Window menu.  The TreeMap
     * is populated (and depopulated in {@link #unregister(String) unregister(String)})
     * only with items that can be closed.  Hence, like
     * {@link #closeables}, it is not a comprehensive list of registered Views; it
     * is keyed by View title rather than unique id.
     */

    private TreeMap<String, JMenuItem> windowMenuItems = new TreeMap<String, JMenuItem>();

    /**
     * Maps the unique IDs of Views registered as closeable to their menu item
     * names, i.e., the keys of {@link #windowMenuItems}.
     */

    private HashMap<String, String> uniqueIdToMenuItemNameMap = new HashMap<String, String>();

    /**
     * The ScreenWidth property represents the size of the frame when it is
     * initialized or otherwise is restored from a smaller-than-maximized
     * size.
     */
    @Preference(name="ScreenWidth",
                scope=PreferenceScope.BOTH_PREFER_SYSTEM,
                safeToManuallyEdit=false,
                guiForPreference="none",
                validValues="Reasonable positive integers",
                defaultValue="<Inset from screen size by <defaultInset>>... (see sizeFrame() method)",
                description="Width of the application window")
    private static final String mPrefWindowWidth = "ScreenWidth";

    /**
     * ScreenHeight property describes verticals (see {@link #sizeFrame() sizeFrame()})
     */

    @Preference(name="ScreenHeight",
                scope=PreferenceScope.BOTH_PREFER_SYSTEM,
                safeToManuallyEdit=false,
                guiForPreference="none",
                validValues="Reasonable positive integers",
                defaultValue="<Inset from screen size by <defaultInset>>... (see sizeFrame() method)",
                description="Height of the application window")
    private static final String mPrefWindowHeight = "ScreenHeight";
    /**
     * If true, sets the application window to maximized state on startup.
     */

    @Preference(name="MaximizeOnStartup",
                scope=PreferenceScope.BOTH_PREFER_SYSTEM,
                safeToManuallyEdit=true,
                validValues="true|false",
                defaultValue="false",
                guiForPreference="none",
                description="Indicates whether the application window is maximized on startup.  System False has no meaning.")
    private static final String mPrefMaximizeOnStartup = "MaximizeOnStartup";
    /**
     * If true, removes the window decorations around the application frame
     */
    @Preference(name="DisableWindowFrame",
                scope=PreferenceScope.SYSTEM,
                safeToManuallyEdit=true,
                validValues="true|false",
                defaultValue="false",
                guiForPreference="none",
                description="Indicates whether the application window should have decorations (minimize, maximize, close)")
    private static final String mPrefDisableWindowFrame = "DisableWindowFrame";
    /**
     * If true then the File menu will have a menu item that quits OpenUMI when clicked.
     */
    @Preference(name="EnableQuitInFileMenu",
                scope=PreferenceScope.SYSTEM,
                safeToManuallyEdit=true,
                validValues="true|false",
                defaultValue="true",
                guiForPreference="none",
                description="Indicates whether the file menu includes a Quit item")
    private static final String mPrefEnableQuitInFileMenu = "EnableQuitInFileMenu";

    @Preference(name="ConfirmApplicationClose",
                scope=PreferenceScope.SYSTEM,
                safeToManuallyEdit=true,
                validValues="true|false",
                defaultValue="true",
                guiForPreference="none",
                description="Whether to prompt the user for confirmation of application closure")
    public static final String mPrefConfirmApplicationClose = "ConfirmApplicationClose";

    /**
     * Represents the unique ID of the single and only Perspective implemented for OpenUMI.
     */

    private static final String PERSPECTIVE_ID = "OpenUMILastUserPerspective";

    /**
     * Name of the file in which the layout (the Perspective) of OpenUMI is saved.
     */

    private static final String PERSISTENCE_FILE_NAME = "myOpenUMIDockingPerspectiveFile.xml";

    /**
     * All Views in the GUI must be docked relative to something.  The MapBeanView
     * is designated as the docking reference point.
     */

    private static final String MAP_BEAN_VIEW_ID = "OpenUMIMainMapBeanView";

    /**
     * Each constant carries the region name passed to FlexDock's dock() calls.
     */
    public enum DockingRegion {
        CENTER("CENTER"),
        SOUTH("SOUTH"),
        WEST("WEST"),
        EAST("EAST"),
        NORTH("NORTH"),
        ;

        private String flexdockString;

        DockingRegion( String fdString ) {
            flexdockString = fdString;
        }
        public String getFlexdockString() {
            return flexdockString;
        }
    }
    private View mapBeanView = null;

    /**
     * This share of the split is used for Views docked beside the map view, unless a reopened View
     * carries its own split ratio.
     */
    private static final float DEFAULT_DOCKING_PROPORTION = 0.25F;

    public static final String WINDOW_MENU_NAME = "Window";

    /**
     * Get the singleton for this class.
     * @return this class' singleton.
     */

    public static GUIPositionManager getInstance() {
        return singletonGPManager;
    }

    /**
     * The frame must exist before the other setup steps, which all use it. sizeFrame() runs inside
     * setupFrame(), before setupDocking() copies the frame's preferred size to the viewport. The
     * Window menu is created before any closeable View can be registered.
     */
    private GUIPositionManager() {
        setupFrame();
        setupMainMenuBar();
        setupDocking();
        setupStatusBar();
        SwingUtility.centerOnScreen(applicationFrame);
        applicationFrame.setVisible(true);
    }

    private void setupStatusBar() {
        StatusBarManager.getInstance().setStatusBarOnFrame(applicationFrame);
    }

    private void setupFrame() {
        // Set up the main frame

        applicationFrame = new JFrame();
        applicationFrame.setLayout(new BorderLayout());
        applicationFrame.setTitle( ApplicationInformationManager.getInstance().getName());
        setApplicationIcon();

        sizeFrame();
        // setUndecorated() is only allowed before the frame becomes displayable, so this must run
        // before setVisible() in the constructor.
        if (Preferences.systemNodeForPackage(getClass()).getBoolean(mPrefDisableWindowFrame, false)) {   
            applicationFrame.setUndecorated(true);
            applicationFrame.getRootPane().setWindowDecorationStyle(JRootPane.NONE);
        }
        // Closing is left to windowClosing(), which may cancel it. Any other close operation would
        // hide or dispose the frame before the user confirms.
        applicationFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }
    public void toFront() {
        applicationFrame.setVisible(true); // ensures that frame is visible; note that frame can be hidden.
        //previously iconified frame is made visible
        applicationFrame.setExtendedState(applicationFrame.getExtendedState() & ~JFrame.ICONIFIED);
        applicationFrame.toFront();
        // Toggling always-on-top raises the frame above other windows. It is skipped when the
        // frame is already always-on-top, because the second call would clear that setting.
        if (!applicationFrame.isAlwaysOnTop()) {
            applicationFrame.setAlwaysOnTop(true);
            applicationFrame.setAlwaysOnTop(false);
        }
        applicationFrame.requestFocusInWindow();
    }

    private void setApplicationIcon() {        
        applicationFrame.setIconImages(ApplicationInformationManager.getInstance().getIconSet());
    }

    /**
     * Sets the frame's initial dimensions.  If there are preferences stored
     * that specify a desired default, or if the user has resized the window,
     * their dimensions are restored.
     *
     * The general scheme used is one that many applications follow where there
     * is  an equivalent "inset" between the origin and the left and top
     * and between the opposing parallel sides and the bottom and right.  The
     * 'inset' applied to the screen dimensions in this class is determined
     * by the defaultInset variable.
     */

    private void sizeFrame() {

        Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();

        // Inset from edge of screen.

        int defaultInset = 100;
        // Without a stored value the frame is inset by 100 on every side; a 1920x1080 screen gives
        // 1720x880. Values come from the system node first, then the user node.
        int preferredFrameWidth = PrefUtil.getIntPreferSystem(this.getClass(),
                mPrefWindowWidth, screenDimension.width - defaultInset * 2);
        int preferredFrameHeight = PrefUtil.getIntPreferSystem(this.getClass(),
                mPrefWindowHeight, screenDimension.height - defaultInset * 2);

        applicationFrame.setPreferredSize(
                new Dimension(preferredFrameWidth, preferredFrameHeight));
        applicationFrame.setSize(preferredFrameWidth, preferredFrameHeight);
        // Stored or inset sizes below 600x500 are raised to this minimum.
        applicationFrame.setMinimumSize(new Dimension(600, 500));

        boolean maximizeFrame = false;
        // A system value of true forces maximizing. A system value of false defers to the user
        // preference written by persistWindowState().
        if (Preferences.systemNodeForPackage(getClass()).getBoolean(mPrefMaximizeOnStartup, false)) {
            maximizeFrame = true;
        } else {
            maximizeFrame = Preferences.userNodeForPackage(this.getClass()).getBoolean(mPrefMaximizeOnStartup, false);
        }
        if (maximizeFrame) {
            applicationFrame.setExtendedState(Frame.MAXIMIZED_BOTH | Frame.MAXIMIZED_HORIZ);
        }

    }

    private void setupMainMenuBar() {

        MenuManager menuManager = MenuManager.getInstance();
        menuManager.setMenuOnFrame(applicationFrame);

        boolean enableQuit = Preferences.systemNodeForPackage(getClass()).getBoolean(mPrefEnableQuitInFileMenu, true);
        FileMenuBuilder.configure(enableQuit);
        HelpMenuBuilder.configure();

        // used to manage the dockable windows added to the application.

        menuManager.addMenu(WINDOW_MENU_NAME, 0.99F);
    }

    private void setupDocking() {

        /**
         * Set up the docking port and the perspective manager.
         * FlexDock's PerspectiveManager is used to remember and restore the layout
         * of Views on the GUI from the last time the application was
         * run.
         */
        DockingManager.setDockableFactory(new RegisteredGUIsDockableFactory());

        PerspectiveManager.getInstance();
        PerspectiveManager.setFactory(new DefaultPerspectiveFactory());
        PerspectiveManager.getInstance().setCurrentPerspective(PERSPECTIVE_ID);

        PersistenceHandler persister =
            FilePersistenceHandler.createDefault(PERSISTENCE_FILE_NAME);
        PerspectiveManager.setPersistenceHandler(persister);


        /**
         * Load the last-saved Perspective if there is one.
         */

        try {
            // If loading throws, previousPerspectiveExists stays false and the default Perspective
            // from DefaultPerspectiveFactory is used.
            previousPerspectiveExists = DockingManager.loadLayoutModel();
        } catch (Exception e) {
            logger.fine("Docking layout not loaded.");
        }
                            
        // The application's main viewport.

        theOneAndOnlyDockingPort.setPreferredSize(applicationFrame.getPreferredSize());
        applicationFrame.getContentPane().add(theOneAndOnlyDockingPort, BorderLayout.CENTER);

        // The MapBeanView must be registered before any other
        // registerComponent() calls, since everything is docked relative to it.

        applicationFrame.addWindowListener(this);

        // The map view is created directly rather than through registerComponent(), so it is added
        // to registeredDockables by hand. It is not closeable and gets no Window menu item. It
        // must exist before any other View is docked, since all are docked relative to it.
        mapBeanView = createView(MapBeanManager.getInstance().getMapBean(), MAP_BEAN_VIEW_ID,
                null, DockingRegion.CENTER, false, false, true);
        mapBeanView.setTabText("Map View");
        registeredDockables.put(MAP_BEAN_VIEW_ID, mapBeanView);

        LayoutManager theLayoutManager = DockingManager.getLayoutManager();
        // thePerspectiveManager is used by every add/remove on the layout sequence and by
        // unregister(), so it must be set here.
        if (theLayoutManager instanceof PerspectiveManager) {
            thePerspectiveManager = (PerspectiveManager)theLayoutManager;
        } else {
            assert false : "The LayoutManager is NOT a PerspectiveManager";
        }

        if (previousPerspectiveExists) { // restoring the saved Perspective


            /**
             * Collect the ids of all Views in the saved Perspective.  Components
             * registering later are checked against this set, and the Perspective
             * is restored once all of them have been registered.
             */

            Perspective thePerspective = thePerspectiveManager.getPerspective(PERSPECTIVE_ID);

            // The way we have to examine the perspective is as a LayoutSequence of DockingStates.

            List dockingStatesFromPerspective =
                thePerspective.getInitialSequence(false).getDockingStates();

            dockablesNeededForPerspective = new HashSet<String>();

            /**
             * Populate the set of Views (except for the mapBeanView,
             * which is always registered first) that must be registered
             * before the last-saved Perspective can be laid out again.
             */


            for (Object aDockingState : dockingStatesFromPerspective) {
                String dockableId = null;
                if (aDockingState instanceof DockingState) {
                    dockableId = ((DockingState)aDockingState).getDockableId();
                } else {
                    assert false : "An error occurred retrieving the initial sequence"
                            + "from the Perspective";
                }
                // The map view was registered above and is never waited for.
                if (! dockableId.equals(MAP_BEAN_VIEW_ID)) {
                    dockablesNeededForPerspective.add(dockableId);
                }
            }

            // Necessary when there are no other components to register at startup with this Perspective

            if (dockablesNeededForPerspective.isEmpty()) {
                DockingManager.restoreLayout();
                perspectiveRestored = true;
            }

        } else { // this is the first time a Perspective's been defined for OpenUMI
            // On a first run perspectiveRestored stays false. It is only consulted when
            // previousPerspectiveExists is true, so registration goes through
            // dockInNewPerspective() instead.
            DockingManager.restoreLayout();
        }
    }

    /**
     * Registers a component, nested in a scroll pane and persisted in the Perspective.
     * See {@link #registerComponent(java.awt.Component, String, String, com.sollebex.openumi.manager.GUIPositionManager.DockingRegion, boolean, boolean, boolean, boolean) registerComponent()}.
     *
     * @param theComponent The component to dock, such as a Table or a JComponent.
     * @param uniqueId The id that identifies the component to the GUIPositionManager.
     * Must be unique!
     * @param properName the title of the View and the text of its Window menu item, or null for no titlebar.
     * @param preferredRegion The docking region of the View relative to the map view.
     * @param closeable Whether the View can be closed and gets a Window menu item
     * @param pinnable Whether the View should have the pin button that slides it out of view
     * @return whether registration succeeded.
     */

    public synchronized boolean registerComponent(Component theComponent, String uniqueId, 
            String properName, DockingRegion preferredRegion, boolean closeable, boolean pinnable) {
        return registerComponent (theComponent, uniqueId, properName, preferredRegion, closeable, pinnable, true);
    }

    /**
     * Registers a component that is persisted in the Perspective.
     * See {@link #registerComponent(java.awt.Component, String, String, com.sollebex.openumi.manager.GUIPositionManager.DockingRegion, boolean, boolean, boolean, boolean) registerComponent()}.
     * @param theComponent The component to dock, such as a Table or a JComponent.
     * @param uniqueId The id that identifies the component to the GUIPositionManager.
     * @param properName
     * @param preferredRegion Location to put the new view
     * @param closeable
     * @param pinnable
     * @param nestInScrollPane  put the UI component into a scroll pane inside the view
     * @return whether registration succeeded.
     */

    public synchronized boolean registerComponent(Component theComponent, String uniqueId, 
            String properName, DockingRegion preferredRegion, boolean closeable, boolean pinnable, boolean nestInScrollPane) {
        return registerComponent (theComponent, uniqueId, properName, preferredRegion, closeable, pinnable, nestInScrollPane, false);
    }

    /**
     * Register a view for docking.
     *
     * If uniqueId has already been taken, then the component is not registered.
     *
     * If a saved Perspective exists, the View is held back until all Views of that
     * Perspective have been registered, then the Perspective is restored.  Otherwise
     * the View is docked relative to the map view.
     * @param theComponent
     * @param uniqueId
     * @param properName
     * @param preferredRegion
     * @param closeable
     * @param pinnable
     * @param nestInScrollPane
     * @param doNotPersistInPerspective whether the View is unregistered before the Perspective is saved
     * @return whether registration succeeded.
     */

    public synchronized boolean registerComponent(Component theComponent, String uniqueId,
            String properName, DockingRegion preferredRegion, boolean closeable, boolean pinnable,
            boolean nestInScrollPane,  boolean doNotPersistInPerspective) {

        boolean succeeded = false;

        // The duplicate check comes before any side effect, so a rejected id leaves
        // nonPersistedDockables unchanged.
        if (registeredDockables.containsKey(uniqueId)) {
            return false;
        }
        if (doNotPersistInPerspective) {
            nonPersistedDockables.add(uniqueId);
        }

        // previousPerspectiveExists is fixed during setupDocking(), so every registration in a run
        // takes the same path.
        if (previousPerspectiveExists) {

            // Restore the existing Perspective when all Views are re-registered.

            succeeded = registerAndRestorePerspective(theComponent, uniqueId, properName, 
                    preferredRegion, closeable, pinnable, nestInScrollPane);
        } else {

            succeeded = dockInNewPerspective(theComponent, uniqueId, properName, 
                    preferredRegion, closeable, pinnable, nestInScrollPane);
        }


        return succeeded;
    }

    /**
     * Undocks or closes the View registered under the given unique id and removes
     * it from the Perspective and, if closeable, from the Window menu.
     *
     * @return false if no such View is registered or removal failed.
     */

    public synchronized boolean unregister(String uniqueId) {

        View theView = registeredDockables.get(uniqueId);
        if (theView == null) {
            return false;
        }

        // The id is removed first so that a View that is later re-registered without the flag is
        // persisted.
        nonPersistedDockables.remove(uniqueId);

        // A View that is not docked is either cached while awaiting restoration or closed by the
        // user. It is dropped from the cache so it is not docked after restoration.
        boolean guiIsDocked = DockingManager.isDocked((Dockable) theView);
        if (guiIsDocked) {
            if (! DockingManager.undock((Dockable) theView)) {
                assert false;
                return false;
            }
        } else {
            cachedDockables.remove(theView);
            DockingManager.close(theView);
        }

        if (registeredDockables.remove(uniqueId) == null ) {
            assert false;
            return false;
        }
        if (! removeFromLayoutSequence(uniqueId)) {
            assert false;
            return false;
        }

        // Only closeable Views have an entry in preferredRegionsForCloseables, so only they have a
        // Window menu item to remove.
        if (preferredRegionsForCloseables.get(uniqueId) != null) {

            // if anything had been previously mapped to the unique ID, and it is no longer
            // present, then something has gone wrong.

            if (preferredRegionsForCloseables.remove(uniqueId) == null) {
                assert false;
                return false;
            }

            if (! removeFromWindowMenu(uniqueId)) {
                assert false;
                return false;
            }
        }

        // While restoration is pending, the View is dropped from the saved Perspective so
        // restoreLayout() will not place it. restoreLayout() may still leave it docked, so it is
        // recorded and undocked right after restoration.
        if (previousPerspectiveExists && ! perspectiveRestored) {
            Perspective thePerspective = thePerspectiveManager.getPerspective(PERSPECTIVE_ID);
            assert thePerspective != null;
            // remove from the perspective and record for undocking after restoration
            if (thePerspective != null && thePerspective.removeDockable(uniqueId)) {
                dockablesToUndockAfterRestoration.add(theView);
            }
        }

        return true;
    }

    private boolean registerAndRestorePerspective(Component theComponent, String uniqueId, 
            String properName, DockingRegion preferredRegion, boolean closeable, boolean pinnable,
            boolean nestInScrollPane) {

        boolean succeeded;

        registeredDockables.put(uniqueId, createView(theComponent, uniqueId,
            properName, preferredRegion, closeable, pinnable, nestInScrollPane));

        /**
         * Adds the component to the end of the current Perspective if its unique
         * ID is not already mapped to a DockingState.
         */

        addToLayoutSequence(uniqueId);

        if (perspectiveRestored) {
            succeeded = DockingManager.dock((Dockable) registeredDockables.get(uniqueId), (Dockable) mapBeanView,
                    preferredRegion.getFlexdockString(), DEFAULT_DOCKING_PROPORTION);
        } else { // The saved Perspective is still waiting for Views

            /**
             * Pop the just-registered component out of the dockables still needed
             * to reconstruct the perspective.
             */

            succeeded = true;
            // remove() returns true only when the id was in the saved Perspective, so Views that
            // are new since the last save end up in cachedDockables.
            boolean inPerspective =
                dockablesNeededForPerspective.remove(uniqueId);


            if (!inPerspective) {
                /**
                 * The View is not part of the loaded Perspective; cache it
                 * so it can be docked once the Perspective has been restored.
                 */

                cachedDockables.put(registeredDockables.get(uniqueId),
                        preferredRegion);
            }

            // The View that empties dockablesNeededForPerspective triggers restoration, in this
            // order: restore the saved layout, undock the Views unregistered while it was pending,
            // then dock the cached Views relative to the map view. Docking cached Views any
            // earlier would disturb the restored layout. The result reflects restoreLayout() only;
            // the results of the cached docks are ignored.
            if (dockablesNeededForPerspective.isEmpty()) {

                // All the dockables needed to lay out the last-saved
                // Perspective have been registered, so the layout can be restored.

                succeeded = DockingManager.restoreLayout();
                // This branch runs at most once, because perspectiveRestored is now true and later
                // registrations take the direct-dock path.
                perspectiveRestored = true;

                for (View anUnregisteredView : dockablesToUndockAfterRestoration) {
                    DockingManager.undock((Dockable) anUnregisteredView);
                }

                for (View aCachedView : cachedDockables.keySet()) {
                    DockingManager.dock((Dockable) aCachedView, (Dockable) mapBeanView, 
                            cachedDockables.get(aCachedView).getFlexdockString(),
                            DEFAULT_DOCKING_PROPORTION);
                }
            }
        }
        return succeeded;
    }

    private boolean dockInNewPerspective(Component theComponent, String uniqueId, String properName, 
            DockingRegion preferredRegion, boolean closeable, boolean pinnable, boolean nestInScrollPane) {

        boolean succeeded = false;

        View aView = createView(theComponent, uniqueId, properName, preferredRegion, closeable, pinnable, nestInScrollPane);

        // Dock the new View relative to the MapBeanView, which is always open.

        succeeded = DockingManager.dock((Dockable) aView, (Dockable) mapBeanView,
                preferredRegion.getFlexdockString(), DEFAULT_DOCKING_PROPORTION);

        registeredDockables.put(uniqueId, aView);
        addToLayoutSequence(uniqueId);

        return succeeded;
    }

    /**
     * Adds the unique id of the Dockable identified by the param to the
     * initial layout sequence of the current Perspective, relative to the
     * MapBeanView, if it hasn't already been added.
     *
     * @param uniqueId the unique ID of the Dockable whose unique
     * id we must map to a {@link org.flexdock.docking.state.DockingState DockingState}
     * in the current {@link org.flexdock.perspective.Perspective Perspective}.
     */

    private void addToLayoutSequence(String uniqueId) {
        LayoutSequence theLayoutSequence =
            thePerspectiveManager.getPerspective(PERSPECTIVE_ID).getInitialSequence(false);

        boolean inLayoutSequence = false;
        List dockingStates = theLayoutSequence.getDockingStates();

        for (Object aDockingState : dockingStates) {
            if (((DockingState)aDockingState).getDockableId().equals(uniqueId)) {
                inLayoutSequence = true;
                break;
            }
        }

        if (! inLayoutSequence) {
            // The id is added relative to the map view. The scan above keeps it from being added
            // twice.
            theLayoutSequence.add(uniqueId, MAP_BEAN_VIEW_ID);
        }
    }

    private boolean removeFromLayoutSequence(String uniqueId) {

        Perspective myPerspective = thePerspectiveManager.getPerspective(PERSPECTIVE_ID);
        LayoutSequence theLayoutSequence =
            myPerspective.getInitialSequence(false);

        List dockingStates = theLayoutSequence.getDockingStates();

        int index = -1;
        for (int i = 0; i < dockingStates.size(); i++) {
            if (((DockingState)dockingStates.get(i)).getDockableId().equals(uniqueId)) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            // The sequence is rebuilt from the remaining states in their original order and
            // installed as the Perspective's initial sequence.
            dockingStates.remove(index);
            LayoutSequence newLayoutSequence = new LayoutSequence();
            for (Object dockingStateToAdd : dockingStates) {
                newLayoutSequence.add((DockingState)dockingStateToAdd);
            }
            myPerspective.setInitialSequence(newLayoutSequence);
            return true;
        }

        return false;
    }

    private View createView(Component theComponent, String uniqueId, 
            String properName, DockingRegion preferredRegion, boolean closeable, boolean pinnable, boolean nestInScrollPane) {
        View view;

        // properName serves as both title and tab text. Without it the View has no titlebar.
        if (properName != null) {
            view = new View(uniqueId, properName, properName);
        } else {
            view  = new View(uniqueId);
            view.setTitlebar(null);
        }

        // A closeable View must have a non-null properName. The title keys windowMenuItems, a
        // TreeMap, which rejects null keys. A second View with the same title replaces the first
        // one's entry.
        if (closeable) {
            view.addAction("close");

            // Add the menu item in the Window menu that reopens the View.

            boolean addedToMenu = addToWindowMenu(uniqueId, properName);
            // The check runs only with assertions enabled; otherwise a failed menu insertion goes
            // unnoticed here.
            assert addedToMenu : "Something went wrong adding the " + properName 
                    + " Window menu item";

            /**
             * Duplicate menu titles are not at all OK since it means we'll never be
             * able to find a definite View when we dispose of it by title.
             */

            preferredRegionsForCloseables.put(uniqueId, preferredRegion);
            uniqueIdToMenuItemNameMap.put(uniqueId, properName);
        }

        if (pinnable) {
            view.addAction("pin");
        }

        // Either way the component fills its View; the scroll pane adds scrolling when the
        // component is larger.
        Container aContainer;
        if (nestInScrollPane) {
            aContainer = new JScrollPane(theComponent);
        } else {
            aContainer = new JPanel();
            aContainer.setLayout(new BorderLayout());
            aContainer.add(theComponent, BorderLayout.CENTER);
        }
        view.setContentPane(aContainer);

        return view;
    }

    private boolean addToWindowMenu(String uniqueId, String menuItemText) {
        JMenuItem closeableMenuItem = new JMenuItem(menuItemText);
        closeableMenuItem.addActionListener(this);
        MenuManager menuManager = MenuManager.getInstance();
        // closeables is keyed by the menu item itself, so actionPerformed() can map the event
        // source back to a unique id.
        windowMenuItems.put(menuItemText, closeableMenuItem);
        try {
            menuManager.addItemToMenu(closeableMenuItem, 0.0F, WINDOW_MENU_NAME);
        } catch (MenuManager.MenuNotFoundException ex) {
            logger.log(Level.SEVERE, "The MenuManager was unable to find the 'Window' menu.", ex);
            assert false;
            // An item that could not be added is left out of closeables, so actionPerformed()
            // never sees it as a source.
            return false;
        }
        closeables.put(closeableMenuItem, uniqueId);

        return true;
    }

    private boolean removeFromWindowMenu(String uniqueId) {

        String menuItemName = uniqueIdToMenuItemNameMap.remove(uniqueId);
        try {
            MenuManager.getInstance().removeItemFromMenu(windowMenuItems.get(menuItemName), WINDOW_MENU_NAME);
        } catch (MenuManager.MenuNotFoundException e) {
            return false;
        }

        if (menuItemName == null) {
            return false;
        }

        // This gets either THE menu item you're looking for or null.
        JMenuItem menuItem = windowMenuItems.remove(menuItemName);
        if (menuItem == null) {
            return false;
        }

        if (closeables.remove(menuItem) == null) {
            return false;
        }

        return true;
    }

    /**
     * FlexDock resolves dockable ids through this factory. Lookups lock the same monitor as the
     * synchronized registration methods, so they see a consistent registeredDockables.
     */
    private class RegisteredGUIsDockableFactory implements DockableFactory {

        public Component getDockableComponent(String uniqueId) {

            synchronized(GUIPositionManager.this) {

                Dockable theDockable = registeredDockables.get(uniqueId);
                if(theDockable != null){
                    return theDockable.getComponent();
                }
            }
            return null;
        }

        /**
         * Returns the registered View with the specified id.
         *
         * @param  uniqueId the id of the <code>Dockable</code>.
         * @return the <code>Dockable</code> registered under the passed
         * id, or null if there is none.
         */

        public Dockable getDockable(String uniqueId) {

            synchronized(GUIPositionManager.this){
                return registeredDockables.get(uniqueId);
            }
        }
    }

    @Override
    public void windowOpened(WindowEvent e) {
        // Auto-persistence is turned on at the first window open, not during construction.
        DockingManager.setAutoPersist(true);
    }

    @Override
    public void windowClosing(WindowEvent e) {
        // The window state is saved only after confirmation; a cancelled close leaves the frame
        // open.
        if ( confirmApplicationClose()) {
            persistWindowState(); // Save panel model and other current settings.
            System.exit(0);
        }
    }

    @Override
    public void windowClosed(WindowEvent e) {
        // do nothing
    }

    @Override
    public void windowIconified(WindowEvent e) {
        // do nothing
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
        // do nothing
    }

    @Override
    public void windowActivated(WindowEvent e) {
        // do nothing
    }

    @Override
    public void windowDeactivated(WindowEvent e) {
        // do nothing
    }

    public synchronized boolean confirmApplicationClose() {
        if ( Preferences.systemNodeForPackage(getClass()).getBoolean(mPrefConfirmApplicationClose, true)) {
            int confirmation = JOptionPane.showConfirmDialog(applicationFrame,
                    "Are you sure you want to close the application?", "Close",
                    JOptionPane.OK_CANCEL_OPTION);
            // With OK_CANCEL_OPTION the OK button returns OK_OPTION, which has the same value as
            // YES_OPTION. Closing the dialog or pressing Cancel returns false.
            return confirmation == JOptionPane.YES_OPTION;
        } else {
            return true;
        }
    }
    /**
     * Saves preferences that are pertinent to how the application appears
     * next time it is launched (frame size, maximized state, map view).
     * Views that should not be persisted in the Perspective are unregistered first.
     */

    public synchronized void persistWindowState() {

        // The set is copied before the loop because unregister() removes each id from
        // nonPersistedDockables, and removing from the set being iterated would throw
        // ConcurrentModificationException.
        @SuppressWarnings({"unchecked"})
        HashSet<String> clonedSet = (HashSet<String>)nonPersistedDockables.clone();

        for (String aDockableId : clonedSet) {
            unregister(aDockableId);
        }

        Preferences userPrefs = Preferences.userNodeForPackage(this.getClass());

        // If the window is maximized, we don't want to override its memory
        // of the restored window size.

        if (applicationFrame.getExtendedState() != JFrame.MAXIMIZED_BOTH) {
            userPrefs.putInt(mPrefWindowWidth, applicationFrame.getWidth());
            userPrefs.putInt(mPrefWindowHeight, applicationFrame.getHeight());
        }

        // This user value is read back by sizeFrame() only when the system value is not true.
        userPrefs.putBoolean(mPrefMaximizeOnStartup, applicationFrame.getExtendedState() == JFrame.MAXIMIZED_BOTH);
        
        MapBeanManager.getInstance().saveCurrentViewPrefs();
    }

    /**
     * Builds the default Perspective, which contains only the MapBeanView.
     */

    private static class DefaultPerspectiveFactory implements PerspectiveFactory {

        public Perspective getPerspective(String persistentId) {
            Perspective perspective = null;

            // Only the one OpenUMI Perspective id is built; any other id gets null.
            if (PERSPECTIVE_ID.equals(persistentId)) {
                perspective = new Perspective(persistentId, persistentId);

                LayoutSequence seq = perspective.getInitialSequence(true);
                // The default layout holds only the map view; every other View is added relative
                // to it as it registers.
                seq.add(MAP_BEAN_VIEW_ID);
            }

            return perspective;
        }
    }

    /**
     * FlexDock keeps a split ratio as the share of the split's left or top side, which for a View
     * docked EAST or SOUTH is its parent's share; dock() takes the docked View's share.
     */
    private static float viewShare(DockingState state) {
        String region = state.getRegion();
        boolean viewIsRightOrBottom = DockingRegion.EAST.getFlexdockString().equalsIgnoreCase(region)
                || DockingRegion.SOUTH.getFlexdockString().equalsIgnoreCase(region);
        return viewIsRightOrBottom ? 1 - state.getSplitRatio() : state.getSplitRatio();
    }

    /**
     * Reopens a closeable View from its Window menu item.  It is docked next to
     * its nearest docked relative parent with that parent's region and split ratio,
     * or otherwise relative to the mapBeanView in its preferred region.
     */

    @Override
    public synchronized void actionPerformed(ActionEvent e) {

        // Only closeable Views' menu items have this listener, so the source is always a key of
        // closeables.
        String uniqueId = closeables.get(e.getSource());
        Dockable theView = registeredDockables.get(uniqueId);

        // The state is read before unminimizing, and all four values come from the closed View's
        // last docking state.
        boolean min = DockingManager.getDockingState(theView).isMinimized();
        String region = DockingManager.getDockingState(theView).getRegion();
        String parent = DockingManager.getDockingState(theView).getRelativeParentId();
        float split = viewShare(DockingManager.getDockingState(theView));

        if (min) {
            DockingManager.setMinimized(theView, false);
        }

        // A View that is already docked, including one just unminimized, needs no redocking.
        if (DockingManager.isDocked(theView)) {
            return;
        }

        // The View is placed where its nearest docked ancestor lets it. The walk follows relative
        // parents upward. Each undocked step replaces region and split with that ancestor's own,
        // so the View takes the spot the undocked ancestor held. Reaching no parent, or a parent
        // equal to this View's own id, falls back to the map view.
        if (parent != null) {
            Dockable theParent = DockingManager.getDockable(parent);

            while (! DockingManager.isDocked(theParent)) {

                parent = DockingManager.getDockingState(theParent).getRelativeParentId();
                if (parent == null) {
                    break;
                }

                if (parent.equals(uniqueId)) {
                    parent = null;
                    break;
                }
                region = DockingManager.getDockingState(theParent).getRegion();
                split = viewShare(DockingManager.getDockingState(theParent));

                theParent = DockingManager.getDockingState(theParent).getRelativeParent();
            }

            if (parent != null) {
                DockingManager.dock(theView, theParent, region, split);
            }
        }
        if (parent == null) {
            // In the fallback the View goes to its preferred region. split may still hold the
            // ratio picked up during the walk.
            DockingManager.dock(theView, mapBeanView, preferredRegionsForCloseables.get(uniqueId).getFlexdockString(), split);
        }
    }
}
