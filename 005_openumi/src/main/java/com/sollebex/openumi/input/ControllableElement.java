package com.sollebex.openumi.input;

import java.io.Serializable;

/**
 * This class defines an element that can be controlled on a plugin. 
 * 
 *
 */
public class ControllableElement implements Serializable {

	// A readable textual pretty description of this element
	private String mDescription = null;
	
	// Is the element analog/continuous or digital/binary
	private boolean mAnalog = false;
	
	/**
	 * Written with default Java serialization inside InputMapping.writeExternal, so changing
	 * fields changes the saved format.
	 */
	public ControllableElement(String description, boolean isAnalog) {
		mDescription = description;
		mAnalog = isAnalog;
	}
	
	/**
	 * Return the textual description of this Controllable Element
	 * @return
	 */
	public String getDescription() {
		return mDescription;
	}
	
	/**
	 * Is the element analog or digital
	 * @return
	 */
	public boolean isAnalog() {
		return mAnalog;
	}
	
}
