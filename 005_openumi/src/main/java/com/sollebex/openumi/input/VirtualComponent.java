/*
 * A JInput Component whose value is set by code rather than read from hardware: setPollData stores
 * a float that getPollData returns until the next set. It always reports an absolute analog axis
 * with no dead zone.
 */
package com.sollebex.openumi.input;

import net.java.games.input.Component;

public class VirtualComponent implements Component {

	private String mName = null; 
	private Identifier mIdentifier = null;
	/**
	 * Reads as 0 until setPollData is first called.
	 */
	private float mValue = 0f;
	
	public VirtualComponent(String name, Identifier id) {
		mName = name;
		mIdentifier = id;
	}
	
	public void setPollData(float value) {
		mValue = value;
	}
	
	@Override
	public Identifier getIdentifier() {
		return mIdentifier;
	}

	@Override
	public boolean isRelative() {
		return false;
	}

	@Override
	public boolean isAnalog() {
		return true;
	}

	@Override
	public float getDeadZone() {
		return 0;
	}
	
	@Override
	public float getPollData() {
		return mValue;
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public String toString() {
		return getName();
	}
}
