package com.sollebex.openumi.manager;

import com.bbn.openmap.Layer;
import com.bbn.openmap.LayerHandler;
import com.bbn.openmap.MouseDelegator;
import com.bbn.openmap.event.MapMouseMode;
import com.bbn.openmap.event.PanMouseMode;
import com.bbn.openmap.event.SelectMouseMode;
import com.sollebex.openumi.Preference;
import com.sollebex.openumi.PreferenceScope;
import com.sollebex.openumi.events.EventManager;
import com.sollebex.openumi.events.layer.LayerLoaded;
import com.sollebex.openumi.events.layer.LayerStateChanged;
import com.sollebex.openumi.gui.LayerManagerGUI;
import com.sollebex.openumi.interfaces.InternalEventProducer;
import com.sollebex.openumi.interfaces.OpenUMILayer;
import com.sollebex.openumi.layers.PostLayer;
import com.sollebex.openumi.util.OpenUMIClassLoader;
import com.sollebex.openumi.util.RedrawSynchronizer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * OpenUMI Central Layer Handling System
 *
 * The layer manager is the central authority for keeping track of all the
 * layers.  It is in charge of loading layers, arranging them in the
 * order selected by the user or the system administrator, and keeping this
 * arrangement in persistent storage.
 *
 * <h3>Instantiation</h3>
 * LayerManager is a singleton created via <code>createUserLayerManager</code>
 * or <code>createSystemLayerManager</code>.  The (singular) instance is accessible via
 * <code>LayerManager.getInstance</code>.  Calling <code>getInstance</code>
 * before instantiation will result in an
 * IllegalStateException.  Furthermore, creating a second instance
 * will also result in an IllegalStateException.
 * The layer manager registers itself with the EventManager when instantiated.
 *
 * <h3>Startup</h3>
 * Calling <code>LayerManager.start</code> finishes off the layer managers
 * initialization procedure by loading layers and configuring them.
 *
 * <h3>Layer Loading</h3>
 * The layer manager will automatically scan the jars in the configured layer
 * directory and load only those non-abstract classes that implement
 * com.sollebex.openumi.interfaces.OpenUMILayer.  That classes must each have a public
 * no-argument constructor to be instantiated.
 *
 * <h3>Layer Configuration</h3>
 * LayerManager queries the java.util.prefs.Preferences interface to determine
 * the layer order and the layers that are enabled.  The user configuration is
 * kept in the user node; when configuring the system, the configuration is kept
 * in the system node, which may also be forced on all users.
 */
public class LayerManager implements InternalEventProducer {
    @Preference(name = "Search Path",
            scope = PreferenceScope.SYSTEM,
            safeToManuallyEdit = true,
            guiForPreference = "com.sollebex.openumi.gui.LayerManagerGUI",
            validValues = "String",
            defaultValue = "./layers",
            description = "The directory in which to search for .jar files containing" +
			"OpenUMI layers")
    /** Location of OpenUMI layer files */
    public static final String SEARCH_PATH_PREF = "SearchPath";


    @Preference(name = "Layer Order",
			scope = PreferenceScope.BOTH_PREFER_USER,
			safeToManuallyEdit = false,
			guiForPreference = "com.sollebex.openumi.gui.LayerManagerGUI",
			validValues = "Comma-separated list of strings",
			defaultValue = "",
			description = "A list of layers, in user-specified order, by class name")
			/** The order of the layers, in system- or user-specified order */
    public static final String LAYER_ORDER_PREF = "LayerOrder";



    @Preference(name = "Layer Visibility",
			scope = PreferenceScope.BOTH_PREFER_USER,
			safeToManuallyEdit = false,
			guiForPreference = "com.sollebex.openumi.gui.LayerManagerGUI",
			validValues = "Comma-separated list of integers (0|1)",
			defaultValue = "",
			description = "A list of integers, 0 or 1, denoting whether the corresponding layer " +
			"in LayerOrder is visible")

    /** The visibility of the layers, in system- or user-specified order */
    public static final String LAYER_VISIBILITY_PREF = "LayerVisibility";


    @Preference(name = "Force System Layer Configuration",
            scope = PreferenceScope.SYSTEM,
            safeToManuallyEdit = true,
            guiForPreference = "com.sollebex.openumi.gui.LayerManagerGUI (in standalone mode)",
            validValues = "true|false",
            defaultValue = "false",
            description = "Specifies whether to ignore user layer configuration in favor of system configuration")

    /** Whether to ignore the user layer configuration in favor of the system configuration. */
    public static final String FORCE_SYSTEM_LAYERS_PREF = "ForceSystemLayerConfig";

    /** Singleton instantiation of LayerManger */
    private static LayerManager instance;

    /** Map Layer Handler, which will display all layers in order */
    private LayerHandler layerHandler;

    /** Logger */
    Logger log = Logger.getLogger(LayerManager.class.getName());

    /** Preferences nodes for system and user layer settings */
    private Preferences systemPrefs;
    private Preferences userPrefs;

    /** The full list of layers, ordered as they should be loaded into OpenMap */
    private Vector<OpenUMILayer> layers;
    
    /** A post-processing layer, always placed last, which also backs the mouse modes. */
    private PostLayer postLayer;

    /** Whether to load the layers for system (true) or user (false) */
    private boolean configuringSystem;
     
    /** Whether the user config is ignored in favor of the system config */
    private boolean forceSystemLayerConfig;

    /** Internal event buffer for reporting to the EventManager */
    private Vector<Object> events;
    
    /** Maximum layer hint. */
    public static final float MAX_LAYER_HINT = 10.0f;
    
    
    /** Default icon associated with a layer */
    private ImageIcon defaultIcon;
    
    /** GUI for adjusting layers */
    private LayerManagerGUI gui = null;
    

    /**
     * Get the current instance of LayerManager
     * 
     * @return current instance
     */
    public static LayerManager getInstance() {
        // Callers must run createUserLayerManager or createSystemLayerManager first; this never
        // creates the instance itself.
        if ( instance == null ) {
            throw new IllegalStateException("LayerManager: getInstance() called before instantiation()!");
        }

        return instance;
    }

    /**
     * Create a user LayerManager.
     * 
     * @return newly instantiated LayerManager
     * @throws IllegalStateException    if a LayerManager has already been created
     *
     */
    public static LayerManager createUserLayerManager() {
        if ( instance != null ) {
            throw new IllegalStateException("LayerManger: Multiple instantiations attempted!");
        }

        // The user manager always displays through the main map's LayerHandler, so the
        // MapBeanManager singleton gets built here if it does not exist yet.
        instance = new LayerManager(MapBeanManager.getInstance().getLayerHandler(), false);

        return instance;
    }

    /**
     * Create a system LayerManager.
     * 
     * @param lh LayerHandler that will display the layers
     * @return newly instantiated LayerManager
     * @throws IllegalStateException    if a LayerManager has already been created
     *
     */
    public static LayerManager createSystemLayerManager(LayerHandler lh) {
        if ( instance != null ) {
            throw new IllegalStateException("LayerManger: Multiple instantiations attempted!");
        }

        instance = new LayerManager(lh, true);

        return instance;
    }
    
    /**
     * Instantiates the singleton layer manager.
     * 
     * @param lh			LayerHandler that will display the layers
     * @param cfgSystem		The singleton is for system configuration
     */
    private LayerManager(LayerHandler lh, boolean cfgSystem) {
        // Both vectors exist before the EventManager registration below, so getEventBuffer never
        // returns null once this manager is registered.
        layers = new Vector<OpenUMILayer>();
        events = new Vector<Object>();

        configuringSystem = cfgSystem;
        layerHandler = lh;
        
		String defaultIconPath = "/com/sollebex/openumi/icon/configIcon.png";
		URL url = getClass().getResource(defaultIconPath);
		if ( url != null ) {
			defaultIcon = new ImageIcon(url);
		
		} else {
			log.warning("Unable to load default layer icon (" + defaultIconPath + ")");
		}
	
        EventManager.getInstance().addInternalEventProducer(this);
        
        /* Get the preferences nodes and check configuration settings */
        systemPrefs = Preferences.systemNodeForPackage(getClass());
        userPrefs = Preferences.userNodeForPackage(getClass());
        
        // The force flag is only ever read from the system node, so a user cannot turn it on or
        // off through their own preferences.
        forceSystemLayerConfig = systemPrefs.getBoolean(FORCE_SYSTEM_LAYERS_PREF, false);
    
        // This must follow the force flag read, since isUserConfigAllowed depends on it.
        gui = new LayerManagerGUI(cfgSystem, isUserConfigAllowed()); 
    }
    
    /**
     * Get the default icon to associate with layers.
     * 
     * @return	Default icon for layers
     */
    public ImageIcon getDefaultIcon() {
    	return defaultIcon;
    }
    
    /**
     * Get the GUI for using this
     * 
     * @return	GUI object
     */
    public LayerManagerGUI getGUI( ) {
    	return gui;
    }

    /**
     * Starts the layer manager, which loads layers and configures them. 
     */
    public void start() {

    	/* Create the post layer, which is required */
    	postLayer = new PostLayer();
    	// The post layer must exist before configureLayers, because setLayerVisibility rebuilds
    	// the mouse modes and those always include the post layer.
    	RedrawSynchronizer.getInstance().setLayer(postLayer);

        /* Load, create and register internal layer objects */
        HashMap<String, OpenUMILayer> masterLayerMap = new HashMap<String, OpenUMILayer>();       
        loadLayers(masterLayerMap, systemPrefs.get(SEARCH_PATH_PREF, "./layers"));
        log.info("Loaded " + masterLayerMap.size() + " layer(s)");
        
        /* Determine the order/configuration strings */
        String systemLayerOrder = systemPrefs.get(LAYER_ORDER_PREF, "");
        String systemLayerVisibility = systemPrefs.get(LAYER_VISIBILITY_PREF, "");
        String layerOrder, layerVisibility;
        
        // The user node applies only when the system config is not forced and this is not a system
        // session. Each user key falls back to its own system value, so a user order can end up
        // paired with the system visibility list.
        if ( !forceSystemLayerConfig && !configuringSystem ) {
        	log.info("Using User configuration");
            layerOrder = userPrefs.get(LAYER_ORDER_PREF, systemLayerOrder);
            layerVisibility = userPrefs.get(LAYER_VISIBILITY_PREF, systemLayerVisibility);
        	
        } else {
        	log.info("Using System configuration");
        	layerOrder = systemLayerOrder;
        	layerVisibility = systemLayerVisibility;
        }
        
        /* Order the layers */
        configureLayers(masterLayerMap, layerOrder, layerVisibility);
        // This runs after configureLayers, so listeners see the final order and enabled state.
        EventManager.getInstance().allLayersLoaded( );
        
        // This also saves the resolved configuration back to the active node, so a first run
        // writes the system or default order into the user node.
        updateLayerList();        
    }
    /**
     * Check if the user interface should allow users to change the layer configuration.
     * 
     * @return true=user configuration is okay to change.
     */
    public boolean isUserConfigAllowed() {
    	return !forceSystemLayerConfig;
    }

    /**
     * Check if the configurator is currently configuring the system.
     * 
     * @return true=currently configuraing the system.
     */
    public boolean isConfiguringSystem() {
        return configuringSystem;
    }

    /**
     * Whether to force system configuration for the user (must be configuring system).
     * 
     * @param force if true, do force
     */
    public void setForceSystemLayerConfig(boolean force) {
        // In a user session the call is silently ignored.
        if ( isConfiguringSystem() ) {
            forceSystemLayerConfig = force;
        }
    }

    /**
     * Dump the layers currently being displayed.
     */
    public void dumpLayers() {
        if ( layerHandler == null ) {
            System.out.println("DumpLayers: no LayerHandler to examine!");
        } else {
            System.out.println("Map contains the following layers: ");
            for (Layer layer : layerHandler.getLayers() ) {
             	// Every layer in the handler is expected to implement OpenUMILayer; any other
             	// layer makes this cast throw ClassCastException.
             	OpenUMILayer li = (OpenUMILayer) layer;
             	char visible = layer.isVisible() ? 'V' : ' ';
                System.out.println(" - [" + visible + "] " + li.getName() + " (" + layer.getClass().getName() + ')' );
            }
        }
    }
    
    /**
     * Set the layer list to be used by the layer manager.
     * 
     * @param newLayers	New OpenUMILayer list
     */
    public void setLayerList( Vector<OpenUMILayer> newLayers ) {
    	// The caller's vector becomes the live list; it is stored, not copied. The new order is
    	// pushed to the map and saved at once.
    	layers = newLayers;

    	updateLayerList( );    	
    }
    
    /** 
     * Set the visibility of a particular layer and rebuild the mouse modes 
     * 
     * @param layer	Layer to change visibility
     * @param visible	Desired visibility
     */
    public void setLayerVisibility( OpenUMILayer layer, boolean visible ) {    
    	// This only records the state and rebuilds the mouse modes. The map shows the change only
    	// after updateLayerList is called.
    	layer.setEnabled( visible );
    	events.add( new LayerStateChanged( layer, visible ) );
            
    	setupMouseModes();
    }

    /**
     * Check if a layer is enabled
     * 
     * @param layer	Any OpenUMILayer
     * @return true if enabled, false otherwise
     */
    public boolean isLayerVisible( OpenUMILayer layer ) {
    	// A layer whose isEnabled throws is reported as hidden.
    	boolean enabled = false;
    	
    	try {
    		enabled = layer.isEnabled();
    		
    	} catch ( Exception e ) {
    		log.warning("Error checking if layer is enabled : " + e );
    	}

    	return enabled;
    }

    /**
     * Push the enabled layers, in order, to the layer handler and save the configuration
     */
    public void updateLayerList( ) {    	 
    	if ( layerHandler != null ) {
    		Vector<Layer> fullLayerList = new Vector<Layer>();

    		for ( OpenUMILayer li : layers ) {
    			try {    
    				// Disabled layers are left out of the handler but stay in layers, so their
    				// position is kept and saved.
    				if ( li.isEnabled() ) {
    					Layer omLayer = li.getOpenMapLayer();
    					
    					if ( omLayer != null ) {
    						fullLayerList.add( omLayer );
    						
    					} else {
    						log.warning("Null Layer : " + li.getName() );
    						// A layer with no OpenMap layer is switched off, so it is saved as
    						// hidden and later runs skip it.
    						setLayerVisibility( li, false );
    					}
    				}
    				
    			} catch ( Exception e ) {
    				// A failure on one layer skips only that layer; the rest are still shown.
    				log.warning("Error Accessing Layer : " + e );
    			}
    		}
    		
    		/* The post layer always goes last */
    		fullLayerList.add(postLayer);

    		/* Report */
    		try {
    			layerHandler.setLayers(fullLayerList.toArray(new Layer[0]));

    		} catch ( Exception e ) {
    			// Even if the handler rejects the list, the mouse modes are rebuilt and the
    			// configuration is still saved below.
    			JOptionPane.showMessageDialog(null,
    					"There is a problem with one of the enabled\nlayers.  Please disable any suspect layers.\n",
    					"Invalid Layer Error", JOptionPane.ERROR_MESSAGE);
    		}

    		setupMouseModes();
    	}

    	// The configuration is saved even when there is no LayerHandler, as in a headless system
    	// configuration.
    	saveLayerConfiguration();
    }
    
    /**
     * Retrieve the layers.
     * 
     * @return ordered layer list
     */
    public OpenUMILayer[] getLayerList() {
        return layers.toArray(new OpenUMILayer[0]);
    }

    /**
     * Discover and load any layers in the configured directory.
     * 
     * @param masterLayerMap	Layer map to put loaded layers into
     * @param searchDir			Directory to search for layers.
     */
    private void loadLayers( HashMap<String, OpenUMILayer> masterLayerMap, String searchDir ) {
    	OpenUMIClassLoader classloader = new OpenUMIClassLoader( searchDir,
    											new OpenUMIClassLoader.ClassTypeFilter() {
    		// Only concrete classes that implement OpenUMILayer pass. Interfaces and abstract
    		// classes are skipped because they cannot be instantiated.
    		public boolean accept( Class c ) {
    			return c != null &&
    						OpenUMILayer.class.isAssignableFrom(c) &&
    						!Modifier.isAbstract(c.getModifiers());
    		}
    	});

        for ( Class<?> c : classloader.discover() ) {
        	try {
        		// getConstructor finds only a public no-argument constructor. Without one,
        		// NoSuchMethodException is logged below and the class is skipped.
        		OpenUMILayer li = (OpenUMILayer) c.getConstructor().newInstance();
				events.add(new LayerLoaded( li ));            	
				// Keys are simple class names, matching what saveLayerConfiguration writes. Two
				// classes with the same simple name overwrite each other, but both still raise a
				// LayerLoaded event.
				masterLayerMap.put(c.getSimpleName(), li);

        	} catch ( InvocationTargetException e ) {
        		log.log(Level.SEVERE, "InvocationTargetException instantiating layer " + c.getName(), e);
            	// The wrapped exception thrown by the layer's constructor is logged separately so
            	// its stack trace is visible.
            	log.log(Level.SEVERE, " - Caused by: ", e.getTargetException());
            	
        	} catch (Exception e) {
				log.log(Level.SEVERE, "Exception instantiating layer " + c.getName(), e);
        	}
        }
    }

    /**
     * Employ a list to configure layers.
     * 
     * @param layerMap		Map of available layers
     * @param orderStr		String containing the layer order
     * @param visibilityStr	String containing the visibility info
     */
    private void configureLayers( HashMap<String, OpenUMILayer> layerMap, String orderStr, String visibilityStr ) {
        // An empty order string means nothing has been saved. Every layer then goes through hint
        // placement and resetLayerOrder below.
        if ( orderStr.length() > 0 ) {
            String order[] = orderStr.split(",");
            String visibility[] = visibilityStr.split(",");

            // The assertion runs only with -ea. Otherwise a shorter visibility list throws
            // ArrayIndexOutOfBoundsException, and a non-integer entry throws NumberFormatException
            // out of start().
            assert order.length == visibility.length : "Syntax error in layer configuration strings";
            
            for ( int i = 0; i < order.length; i++ ) {
                if ( layerMap.containsKey( order[i] ) ) {
                    OpenUMILayer layer = layerMap.get(order[i]);
                    // Removing the entry leaves only unconfigured layers in the map for the loop
                    // below. A name listed twice is logged and dropped the second time.
                    layerMap.remove(order[i]);
                        	
                    // Any nonzero entry counts as visible, not just 1.
                    setLayerVisibility( layer, (Integer.parseInt(visibility[i]) != 0 ) );
                    layers.add( layer );
                    
                } else {
                    log.info("Layer \"" + order[i] + "\" doesn't exist, " + 
                             "removing it from the configuration" );
                }
            }
        }
            
        /* Add the layers that aren't configured */
        for ( OpenUMILayer layer : layerMap.values() ) {
        	try {
        		// Layers missing from the saved configuration start hidden until the user enables
        		// them.
        		layer.setEnabled(false);            	

        		// A hint of 10 gives 0.0, the front of the list; a hint of 0 gives 1.0, the end.
        		// For example, a hint of 5 with 4 layers inserts at index (int)(0.5 * 4) = 2.
        		float fractionalPos = 1.0f - (layer.getLayerHint() / MAX_LAYER_HINT);
        		log.info("Inserting layer \"" + layer.getName() + "\" at fractional position " + fractionalPos);
        		// A hint outside 0 to MAX_LAYER_HINT can give an index below 0 or above size. The
        		// exception is caught and the layer is left out of the list. HashMap iteration
        		// order decides the order among these layers.
        		layers.add((int) (fractionalPos * layers.size()), layer);
        		
        	} catch ( Exception e ) {
        		log.warning("Error Configuring Layer : " + e );
        	}
        }

        if ( orderStr.length() == 0 ) {
        	resetLayerOrder();
        }
    }    

    /**
     * Reset the layer order to the default
     */
    public void resetLayerOrder( ) {
    	log.info("Resetting layers to default order");
    	
    	Collections.sort( layers, new Comparator<OpenUMILayer>() {
			public int compare(OpenUMILayer a, OpenUMILayer b) {					
				// The sort is by descending hint. signum avoids truncating small differences: 2.5
				// - 2.0 would cast to 0, but signum gives 1. Equal hints keep their current order
				// because the sort is stable.
				return (int) Math.signum( b.getLayerHint() - a.getLayerHint() );
			}
    	});
    	
    	updateLayerList();
    }
    
    /**
     * Process the layer order into comma separated lists.
     */
    private void saveLayerConfiguration() {
        StringBuffer order = new StringBuffer();
        StringBuffer visibility = new StringBuffer();
        
        for ( OpenUMILayer layer : layers ) {
            // ignore post layer
            if ( layer == postLayer ) {
                continue;
            }
            
            try {
            	// Enabled state is read before anything is appended, so a throwing layer is left
            	// out of both strings and they stay the same length.
            	boolean layerEnabled = layer.isEnabled();
            	 
            	// The simple class name is saved because loadLayers keys the layer map the same
            	// way.
            	order.append(layer.getClass().getSimpleName());
            	order.append(',');
            	visibility.append( layerEnabled ? '1' : '0' );
            	visibility.append(',');
            	
            } catch ( Exception e ) {
            	log.warning("Error Checking is Layer is Enabled : " + e );
            }
        }
        
        // Both strings grow together, so one check covers trimming the trailing comma from each.
        if ( order.length() > 0 ) {
        	order.deleteCharAt(order.length() - 1);
        	visibility.deleteCharAt(visibility.length() - 1);
        }
        
        /* Place into correct node for system or user */
        if ( configuringSystem ) {
        	systemPrefs.put(LAYER_ORDER_PREF, order.toString());
        	systemPrefs.put(LAYER_VISIBILITY_PREF, visibility.toString());
        	// The force flag is written only in system sessions; user sessions never touch it.
        	systemPrefs.putBoolean(FORCE_SYSTEM_LAYERS_PREF, forceSystemLayerConfig);
        	
        } else {
        	userPrefs.put(LAYER_ORDER_PREF, order.toString());
        	userPrefs.put(LAYER_VISIBILITY_PREF, visibility.toString());
        }
    }
    
    /**
     * Return the event buffer 
     */
    public Vector<Object> getEventBuffer() {
        // This returns the live buffer, not a copy.
        return events;
    }

    /**
     * Set up the mouse modes.
     */
    private void setupMouseModes() {
    	// New mode objects are built on every call, replacing the previous set.
    	PanMouseMode panMouseMode = new PanMouseMode();
        SelectMouseMode selectMouseMode = new SelectMouseMode();

        MouseDelegator md = MapBeanManager.getInstance().getMouseDelegator();

        Vector<Layer> selectLayers = new Vector<Layer>();
        
        // This iterates a copied array, so setLayerList replacing the vector cannot disturb the
        // loop.
        for ( OpenUMILayer layer : getLayerList() ) {
        	try {
        		if (layer.isEnabled()) {
        			selectLayers.add( layer.getOpenMapLayer() );
        		}
        		
        	} catch ( Exception e ) {
        		log.warning("Error Detecting Layer Enabled State : " + e );
        	}
        }
        
        // The post layer goes last for selection, and it is the only layer panning sees.
        selectLayers.add(postLayer);

        md.setupMouseModeWithLayers(selectMouseMode, selectLayers.toArray(new Layer[0]));
        md.setupMouseModeWithLayers(panMouseMode, new Layer[] {postLayer} );

        md.setMouseModes(new MapMouseMode[] { selectMouseMode, panMouseMode });
        // Every rebuild switches the active mode back to select.
        md.setActiveMouseMode(selectMouseMode);
    }
    
    /**
     * Returns the index of the layer with the given canonical class name.
     * 
     * @param layerName	Canonical class name of layer
     * @return	index of layer, or throws an exception.
     */
    public int getIndexOfLayer( String layerName ) {
    	OpenUMILayer[] layer = getLayerList();
    	
    	for ( int i = 0; i < layer.length; i++ ) {
    		// This matches on the canonical name, unlike the saved configuration, which uses
    		// simple names.
    		if ( layerName.equals(layer[i].getClass().getCanonicalName()) ) {
    			return i;
    		}
    	}
    	
    	// A missing layer throws instead of returning -1.
    	throw new ArrayIndexOutOfBoundsException("Class Not Found in Array");
    }
}
