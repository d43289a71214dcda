package com.sollebex.openumi;

import com.sollebex.ControlStationToolKit.ControlStationToolKit;
import com.sollebex.openumi.events.EventManager;
import com.sollebex.openumi.events.cstk.CSTKLoaded;
import com.sollebex.openumi.gui.ControlStationIdSetup;
import com.sollebex.openumi.interfaces.InternalEventProducer;
import com.sollebex.openumi.util.OpenUMIClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

/**
* This object will load all of the Control Station Tool Kits found in the
* configured CSTK path.  Once a Control Station Tool Kit
* is loaded, a CSTKLoaded event is produced to indicate that the CSTK is
* ready to start consuming and producing events for this control station.
*/
public class CSTKLoader implements InternalEventProducer{
	
	/**
	 * Eager singleton; its constructor registers it with EventManager, so EventManager must be
	 * usable when this class loads.
	 */
	private static CSTKLoader uniqueInstance = new CSTKLoader();
	
	/**This is the preference key for obtaining the path to the CSTKs
        from the preferences.  The type of value identified by this key
        should be a String.
    */
    public static final String CSTK_PATH_PREF = "CSTKPath";  
    private static final String DEFAULT_CSTK_PATH = "./CSTK";
    
    private static final String ENABLE_CSTK_LOGGING_PREF = "enableCSTKLogging";
    private static final boolean DEFAULT_ENABLE_CSTK_LOGGING_VAL = true;
    
    private static final String APPEND_TO_CSTK_LOG_PREF = "appendToCSTKLog";
    private static final boolean DEFAULT_APPEND_TO_CSTK_LOG_VAL = true;

    private Preferences systemPrefsForCSTKLoader = Preferences.systemNodeForPackage
	    (CSTKLoader.class);
    /**
     * The control station id is read from the system node of ControlStationIdSetup's package, not
     * from this class's node.
     */
    private Preferences systemPrefsForCSIDSetup = Preferences.systemNodeForPackage
    (ControlStationIdSetup.class);    
	
    private boolean enableCSTKLogging;

    private boolean appendToCSTKLog;

    private Logger log;
    
    private Vector<Object> producedEventBuffer;
	
	private CSTKLoader(){
	    this.producedEventBuffer = new Vector<Object>();
	    // Both logging flags are read once at construction and default to true.
	    this.enableCSTKLogging = this.systemPrefsForCSTKLoader.getBoolean
		    (CSTKLoader.ENABLE_CSTK_LOGGING_PREF, CSTKLoader.DEFAULT_ENABLE_CSTK_LOGGING_VAL);
	    this.appendToCSTKLog = this.systemPrefsForCSTKLoader.getBoolean
		    (CSTKLoader.APPEND_TO_CSTK_LOG_PREF, CSTKLoader.DEFAULT_APPEND_TO_CSTK_LOG_VAL);
	    this.log = Logger.getLogger(CSTKLoader.class.getName());
		EventManager.getInstance().addInternalEventProducer(this);
	}
	
	public static CSTKLoader getInstance(){
		return uniqueInstance;
	}	
	
	/**
	* This method is responsible for loading Control Station Tool Kits into
	* the runtime environment of the application.  This class is dynamically
	* loaded and a new instance of the specified class should be returned
	* when this method completes.
	*
	* @param aCSTKClass The Class of the Control Station Tool Kit to load
	*        into the application.
	*/
        private ControlStationToolKit loadCSTK(Class<ControlStationToolKit> aCSTKClass, int controlStationId){
	    // The preamble is reset before each reflective step so that an assert message names the
	    // step that failed. Every failure logs SEVERE and returns null, and the caller then skips
	    // that class.
	    String assertMsgPreamble = null;
	    // A CSTK class must expose a public constructor taking a single int, which is the control
	    // station id.
	    Class[] argTypes = {int.class};
	    Constructor constructor;
	    try{
		assertMsgPreamble = "The CSTK implementation provided by ";
		constructor = aCSTKClass.getConstructor(argTypes);
	    }
	    catch(SecurityException ex){
		assert false : assertMsgPreamble + 
		        aCSTKClass.getName() + 
			" does not allow access to the expected " +
			"constructor";
		this.log.log(Level.SEVERE, "Constructor Not Accessible", ex);
		return null;
	    }   
	    catch(NoSuchMethodException ex){
		assert false : assertMsgPreamble + aCSTKClass.getName() + 
		        " does not have the expected constructor";
		this.log.log(Level.SEVERE, "Required Constructor Does Not Exist", ex);
		return null;	    
	    }
 	    // Boxed for reflection; newInstance unboxes it to match the int parameter.
 	    Object[] argList ={new Integer(controlStationId)};
 	    Object newObject;
 	    try{
		assertMsgPreamble = "The constructor ";
			newObject = constructor.newInstance(argList);
 	    }
 	    catch(IllegalArgumentException ex){
		assert false : assertMsgPreamble + constructor.getName() + 
		        " was called with an incompatible argument list";
		this.log.log(Level.SEVERE, "Incompatible Argument List", ex);
		return null;
	    }
	    catch(IllegalAccessException ex){
		assert false : assertMsgPreamble + constructor.getName() + 
		        " was not accessible";
		this.log.log(Level.SEVERE, "Constructor Not Accessible", ex);
		return null;
	    }
	    catch(InstantiationException ex){
		assert false : assertMsgPreamble + constructor.getName() + 
		        " failed to produce a new instance";
		this.log.log(Level.SEVERE, "Unable to Instance", ex);
		return null;
	    }
	    catch(InvocationTargetException ex){
		assert false : assertMsgPreamble + constructor.getName() + 
		        " threw an exception on invocation";
		// Logs the exception the constructor itself threw, not the reflective wrapper.
		this.log.log(Level.SEVERE, "Exception thrown on invocation",
		ex.getTargetException());
		return null;
	    }
	    // A class that passed the discovery filter but yields some other type still returns null.
	    if (newObject instanceof ControlStationToolKit){
		return (ControlStationToolKit)newObject;
	    }	    
	    else{
		assert false : "Discovered a CSTK that is NOT a CSTK after all!!";
		Object[] logParams = {aCSTKClass, constructor, newObject};
		this.log.log(Level.SEVERE, "Dynamic Class is not a Control Station Tool Kit",
		    logParams);
	    }
	    return null;
	}
	
	private void startCSTK(ControlStationToolKit cstk){
		// The CSTK is registered with EventManager before its CSTKLoaded event is buffered.
		EventManager.getInstance().addCSTK(cstk);
            this.producedEventBuffer.add(new CSTKLoaded(cstk));
	}
	
	/**
	 * Throws when the id is unset or nothing is discovered; a class that fails to load is skipped
	 * without an exception.
	 */
	private void loadAllCSTKs(){
	    String CSTKPath = this.systemPrefsForCSTKLoader.get(CSTKLoader.CSTK_PATH_PREF, CSTKLoader.DEFAULT_CSTK_PATH);
	    // Integer.MIN_VALUE serves as the "not set" marker, so a stored id equal to it is treated
	    // as missing.
	    int controlStationId = this.systemPrefsForCSIDSetup.getInt
		    ("ControlStationId", Integer.MIN_VALUE);
            if (controlStationId == Integer.MIN_VALUE){
                assert false : "CSTKLoader.loadAllCSTKs: Control Station Id has not been set";
                throw new ControlStationIdNotSetException("Could not find a value for the ControlStationId key " +
                        "in the " + ControlStationIdSetup.class.getPackage().getName() + " node of the system preferences tree");
            }
	    OpenUMIClassLoader classloader = new OpenUMIClassLoader(CSTKPath, new OpenUMIClassLoader.ClassTypeFilter(){
		@Override
		public boolean accept(Class c)
		{
		    // Abstract types also pass this check; they fail in loadCSTK and are skipped.
		    return c != null && ControlStationToolKit.class.isAssignableFrom(c);
		}
		});
	    Vector<Class> discoveredCSTKs = classloader.discover();
	    this.log.fine(discoveredCSTKs.size() + " implementations of CSTKs found in " + CSTKPath);
	    // If every discovered class fails to load, nothing is thrown and no CSTKLoaded events are
	    // produced.
	    if (discoveredCSTKs.isEmpty()){
		throw new NoCSTKsFoundException("No implementations of CSTKs found in " + CSTKPath);
	    }
	    for(Class c : discoveredCSTKs){	
		ControlStationToolKit aCSTK = this.loadCSTK(c, controlStationId);
		if (aCSTK != null){
		  this.startCSTK(aCSTK);
		}
	    }
	}
	
	/**
	 * Returns the live buffer, not a copy.
	 */
	public Vector<Object> getEventBuffer() {
            return this.producedEventBuffer;
	}

	/**
	 * Loads the toolkits. Without a stored control station id the user is asked for one first;
	 * without any toolkit the program runs on without vehicles.
	 */
	@Override
	public void start() {
	    try {
		try {
		    loadAllCSTKs();
		} catch (ControlStationIdNotSetException ex) {
		    this.log.info(ex.getMessage());
		    Main.setControlStationId();
		    loadAllCSTKs();
		}
	    } catch (ControlStationIdNotSetException | NoCSTKsFoundException ex) {
		this.log.warning(ex.getMessage() + "; running without vehicles");
	    }
	}
}
