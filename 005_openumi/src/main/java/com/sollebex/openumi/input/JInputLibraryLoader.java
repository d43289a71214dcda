package com.sollebex.openumi.input;

import java.io.File;

import javax.swing.JOptionPane;

/**
 * Handles setting up the native library path for JInput
 * 
 *
 */
public final class JInputLibraryLoader {

	// Are we loaded?
	private boolean mLoaded = false;
	
	private String mOS = null;
	
	/**
	 * Created on the first getInstance call.
	 */
	private static JInputLibraryLoader mRef = null;
	
	/**
	 * Private singleton constructor
	 */
	private JInputLibraryLoader() {
		
		// What is the OS that we are running on.
		mOS = System.getProperty("os.name");		
	}
	
	/**
	 * Returns the singleton instance of this loader, creating it if needed.
	 * @return JInputLibraryLoader
	 */
	public static JInputLibraryLoader getInstance() {
		if(mRef == null) mRef = new JInputLibraryLoader();
		return mRef;
	}
	
	/**
	 * Returns true if the OS that we are running on is supported
	 * @return boolean
	 */
	public boolean isSupported() {
		
		// Find out which OS we are having
		if(mOS == null)
			return false;
		if("Linux".equals(mOS))
			return true;
		if("Mac OS X".equals(mOS))
			return true;
		// Windows is matched by prefix because os.name carries a version, such as "Windows 10";
		// the others need an exact match.
		if(mOS.startsWith("Windows"))
			return true;
		return false;
	}
	
	/**
	 * Is the library loaded
	 * @return boolean
	 */
	public boolean isLoaded() {
		return mLoaded;
	}
	
	/**
	 * Load the JInput library if this has not been loaded yet. 
	 * 
	 */
	public void load() {
		// load() may succeed only once; a second call throws.
		if(mLoaded) throw new IllegalStateException("Library Already Loaded");
		if(!isSupported()) throw new IllegalStateException("Not Supported on this OS");
		
		loadPlatformLibrary();
	}
	
	/**
	 * Points JInput at the native library directory under the working directory.  Errors are
	 * shown to the user in a dialog.
	 */
	protected void loadPlatformLibrary() {
		
		// Set what our file separator is
		String sep = File.separator;
		
		try {
			// Set up our library pointer
			String path = System.getProperty("user.dir");
			// For example, user.dir/lib/JInput/native. This only sets a system property; no native
			// code is loaded here.
			path += sep +"lib" + sep + "JInput" + sep + "native";
			
			// Set our path for the library
			System.setProperty("net.java.games.input.librarypath", path);
			mLoaded = true;
		} catch (Exception e) {
			// On failure mLoaded stays false, so load() can be tried again.
			JOptionPane.showMessageDialog(null, e.toString(), "JInput Library Error",  JOptionPane.ERROR_MESSAGE);
		}
	}
}
