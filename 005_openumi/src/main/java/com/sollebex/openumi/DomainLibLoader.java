/*
 * Loads every class from the domain library directory named in the system preferences, default
 * ./domainLib, once per process: it hands a filter that accepts everything to OpenUMIClassLoader
 * and logs how many classes its discover call returned.
 */
package com.sollebex.openumi;

import com.sollebex.openumi.util.OpenUMIClassLoader;

import java.util.Vector;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

public class DomainLibLoader {
	
	/**
	 * Set before any loading starts, so even a call that fails partway blocks every later call.
	 */
	static boolean mAlreadyLoaded = false;

  /**
   * This is the preference key for obtaining the path to the domainLib
   * objects from the preferences.  The type of value identified by this key
   * should be a String.
   */
	public static final String DOMAIN_LIB_PATH_PREF = "DomainLibPath";
	private static final String DEFAULT_DOMAIN_LIB_PATH = "./domainLib";

    private static Preferences systemPrefsForDomainLibLoader = Preferences.systemNodeForPackage
                                           (DomainLibLoader.class);

    private static Logger log = Logger.getLogger(DomainLibLoader.class.getName());

    public static void loadAllDomainLibraries() {
		if (mAlreadyLoaded) {
			throw new IllegalStateException("Domain Libraries Already Loaded");
		} else {
			mAlreadyLoaded = true;
		}
	    String domainLibPath = DomainLibLoader.systemPrefsForDomainLibLoader.get
                (DomainLibLoader.DOMAIN_LIB_PATH_PREF, DomainLibLoader.DEFAULT_DOMAIN_LIB_PATH);
	    // The filter accepts any non-null class and logs its name at FINE, so no class type in the
	    // directory is excluded.
	    OpenUMIClassLoader classloader = new OpenUMIClassLoader(domainLibPath, new OpenUMIClassLoader.ClassTypeFilter(){
		    @Override
		    public boolean accept(Class c) {
			    if (c != null) {
				    log.fine("Class Found : " + c.getName());
			    }
			    return c != null;
		    }
		});
	    Vector<Class> discoveredLibs = classloader.discover();
	    log.fine(discoveredLibs.size() + " classes loaded from Domain Libraries in " +
             domainLibPath);
	}
}
