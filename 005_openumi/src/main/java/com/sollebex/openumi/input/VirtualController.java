/*
 * A JInput Controller assembled in code: components are added with addComponent, then returned as
 * an array or looked up by identifier. It has no sub-controllers or rumblers and reports a stick
 * on an unknown port. poll reads nothing and always returns true, so component values change only
 * through whoever holds them, such as VirtualComponent.setPollData.
 */
package com.sollebex.openumi.input;

import java.util.Vector;

import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.EventQueue;
import net.java.games.input.Rumbler;

public class VirtualController implements Controller {

	private EventQueue mEventQueue = new EventQueue(1);
	private Vector<Component> mComponents = new Vector<Component>();
	private String mName = null;
	
	public VirtualController(String name) {
		mName = name;
	}
	
	/**
	 * Add a component to this controller
	 * @param c
	 */
	public void addComponent(Component c) {
		mComponents.add(c);
	}
	
	@Override
	public Controller[] getControllers() {
		return new Controller[0];
	}

	@Override
	public Type getType() {
		return Type.STICK;
	}

	@Override
	public Component[] getComponents() {
		// Builds a new array on each call, so changing it does not change the component list.
		return mComponents.toArray(new Component[mComponents.size()]);
	}

	@Override
	public Component getComponent(Component.Identifier identifier) {
		// If two components share an identifier, the first one added wins; no match gives null.
		for(Component c: mComponents) {
			if(c.getIdentifier().equals(identifier))
				return c;
		}
		return null;
	}

	@Override
	public Rumbler[] getRumblers() {
		return new Rumbler[0];
	}

	@Override
	public boolean poll() {
		return true;
	}

	@Override
	public void setEventQueueSize(int size) {
		// Swaps in a new empty queue of the given size, so any events held by the old queue are
		// dropped.
		mEventQueue = new EventQueue(size);
	}

	@Override
	public EventQueue getEventQueue() {
		return mEventQueue;
	}

	@Override
	public PortType getPortType() {
		return PortType.UNKNOWN;
	}

	@Override
	public int getPortNumber() {
		return 0;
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
