package com.sollebex.openumi.manager;

import com.sollebex.openumi.input.JInputLibraryLoader;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;

/**
 * 
 * Singleton class to allow us to ask for the controllers from anywhere 
 * within OpenUMI.
 *
 */
public class OUControllerManager {
	
	private static OUControllerManager mRef = new OUControllerManager();
	/**
	 * add returns false for a controller already in the set, so no controller is listed twice.
	 */
	private Set<Controller> mSoftwareControllers;
	
	private OUControllerManager() {
		/* 
		 * Note: I use a HashSet because I want each one to hold a reference to 
		 * only one thing, so that if I get controllers, I don't get a reference 
		 * to the same controller 2X.
		 */
		mSoftwareControllers = new HashSet<Controller>();
	}
	
	public static OUControllerManager getInstance () {
		return mRef;
	}

	
	/**
	 * 
	 * @return
	 * 		A Vector of controllers from hardware and software.  If no controllers 
	 * 	    are found, then an empty vector is returned.  So always call .size().
	 */
	public Vector<Controller> getControllers() {
		// A new Vector is built on every call, so callers may change it freely. Hardware
		// controllers come first, followed by software ones in set order.
		Vector<Controller> cList = getHardwareControllers();
		cList.addAll(mSoftwareControllers);
		return cList;
	}
	
	
	/**
	 * Adds a software controller to the set.  
	 * 
	 * @param c
	 * 		Software controller to add
	 * @return
	 * 		Returns True if the controller was added successfully, false otherwise.
	 */
	public boolean addSoftwareController(Controller c) {
		return mSoftwareControllers.add(c);
	}
	
	
	/**
	 * Removes the specified software controller
	 * @param c
	 * 		Specified software controller to remove
	 * @return
	 * 		True if the controller was in the set
	 */
	public boolean removeSoftwareController(Controller c) {
		return mSoftwareControllers.remove(c);
	}
	
	
	
	
	/*
	 * Helper Methods
	 */
	

	/**
	 * 
	 * Returns a list of the controllers currently plugged into 
	 * the system.  JInput's libraries are dynamically loaded.  
	 * 
	 * This method is a little slow, since the hardware controllers
	 * are detected anew on every call.
	 * 
	 * @return 
	 * 		A vector of connected hardware controllers
	 * 
	 */
	private Vector<Controller> getHardwareControllers () {
		
		// Load the Native libraries using our class to ensure that they're loaded
		JInputLibraryLoader loader= JInputLibraryLoader.getInstance();
		
		// The native libraries are loaded at most once; later calls skip loading.
		if (!loader.isLoaded()) {
			loader.load();
		}
		
		// Get the vector ready to hold the controllers
		Vector<Controller> controllers= new Vector<Controller>();
		
		// Add to vector only if it's not a mouse, keyboard, or unknown (could be anything?)
		Controller[] cList= ControllerEnvironment.getDefaultEnvironment().getControllers();
		for (Controller c: cList) {
			// Mice, keyboards and controllers of unknown type are left out; every other type is
			// returned.
			if ( ! (
					c.getType() == Controller.Type.MOUSE 	||
					c.getType() == Controller.Type.KEYBOARD || 
					c.getType() == Controller.Type.UNKNOWN 
					) 
				) {
				
				controllers.add(c);
			}
		}
		
		return controllers;
	}
}
