package com.sollebex.openumi.input.gui;

import java.util.Vector;

import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.Event;
import net.java.games.input.EventQueue;

/**
 * Provides access to a model for the InputDeviceMonitor. This is essentially
 * a wrapper for getting at the current state of the input device. A polling
 * thread is setup to simulate events if there is a controller available and
 * every time the user presses a key or moves an axis, the monitor is asked
 * to redraw itself.
 * 
 * The model can be pointed at specific controllers when we have some interest
 * and we might turn off polling.
 */
public class InputDeviceModel {

	/** The controller we are currently monitoring */
	protected Controller mController = null;
	
	/** The input device monitor under which this model works for */
	protected InputDeviceMonitor mMonitor = null;
	
	/** The current stats for the axes */
	protected Vector<Component> mAxes = new Vector<>();
	
	/** The current state for the buttons */
	protected Vector<Component> mButtons = new Vector<>();
	
	/** Our update thread */
	protected Thread mUpdateThread = null;
	
	/**
	 * Creates the model for the given monitor.
	 * 
	 * @param monitor the monitor.
	 */
	public InputDeviceModel(InputDeviceMonitor monitor) {
		mMonitor = monitor;
	}
	
	/**
	 * Returns the controller.
	 * 
	 * @return the current controller.
	 */
	public Controller getController() {
		return mController;
	}
	
	public void setController(Controller controller) {
		mController = controller;
		
		// With a null controller both lists stay empty, so the monitor draws its "No ...
		// Available" text.
		mAxes.clear();
		mButtons.clear();
		
		if(mController != null)
			countComponents();
		
		mMonitor.repaint();
	}
	
	/**
	 * Counts all the components and initializes our buffers.
	 */
	protected void countComponents() {
		Component[] components = mController.getComponents();
		for(Component c : components) {
			if(c.getIdentifier() instanceof Component.Identifier.Axis) {
				mAxes.add(c);
			}
			
			if(c.getIdentifier() instanceof Component.Identifier.Button) {
				mButtons.add(c);
			}
		}
	}
	
	public void start() {
		// If the thread is still alive, start() does nothing. A finished thread is discarded and
		// replaced.
		if(mUpdateThread != null) {
			if(mUpdateThread.isAlive())
				return;
			else
				stop();
		}
		
		mUpdateThread = new UpdateThread();
	}
	
	public void stop() {
		if(mUpdateThread == null)
			return;
		
		if(!mUpdateThread.isAlive()) {
			mUpdateThread = null;
			return;
		}
		
		mUpdateThread.interrupt();
		// Does not wait for the thread to end, so it may finish one more poll after this returns.
		mUpdateThread = null;
	}
	
	public int getNumAxes() {
		return mAxes.size();
	}
	
	public int getNumButtons() {
		return mButtons.size();
	}
	
	public float getAxis(int i) {
		Component c = mAxes.get(i);
		return c.getPollData();
	}
	
	public String getAxisName(int i) {
		Component c = mAxes.get(i);
		return c.getName();
	}
	
	public boolean getButton(int i) {
		Component c = mButtons.get(i);
		// Only poll data of exactly 1.0 counts as pressed.
		if(c.getPollData() == 1.0f)
			return true;
		else
			return false;
	}
	
	class UpdateThread extends Thread {
		
		/**
		 * Creates and starts a new update thread.
		 */
		public UpdateThread() {
			super();
			
			// Runs as a daemon thread, so a running poller never keeps the JVM alive.
			setDaemon(true);
			setPriority(MIN_PRIORITY);
			
			// Constructing the thread also starts it, so the model's start() only needs new.
			start();
		}
		
		public void run() {
			
			boolean firstTime = true;
			
			// The loop ends either when interrupted() sees the flag or when sleep throws.
			// interrupted() also clears the flag, so either path stops the thread only once.
			while(!interrupted()) {
				// Read once, as setController may set it to null meanwhile.
				Controller controller = mController;
				if(controller != null) {
					controller.poll();
					
					EventQueue queue = controller.getEventQueue();
					Event event = new Event();
					
					// The monitor is repainted only when the queue yields an event. The firstTime
					// branch below repaints once regardless, so the initial state is drawn even
					// with no input.
					if(queue.getNextEvent(event)) {
					
						mMonitor.repaint();
					}
					
					if(firstTime) {
						mMonitor.repaint();
						firstTime = false;
					}
					
					
				}
				
				try {
					// Waits 67 ms between polls, which is roughly 15 updates per second.
					sleep(67);
				} catch (InterruptedException e) {
					break;
				}
			}
			
		}
		
	}
	
}
