/*
 * Holds the settings for one controller axis (the chosen component, deadband, expo and inversion).
 * It also runs a background daemon thread that polls the controller about fifteen times a second.
 * On each pass the thread drains the controller's event queue and repaints the AnalogAxisMonitor
 * if any event came from the chosen component. The component, deadband and expo setters mark the
 * monitor for a full curve rebuild before repainting. The thread runs from start until stop
 * interrupts it.
 */
package com.sollebex.openumi.input.gui;

import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.Event;
import net.java.games.input.EventQueue;

/**
 * Analog axis model configuration.
 * 
 *
 */
public class AnalogAxisModel {
	protected AnalogAxisMonitor mMonitor = null;
	
	protected Controller mController = null;
	protected Component mComponent = null;
	
	protected float mDeadband = 0;
	protected float mExpo = 0;
	protected boolean mInverted = false;
	
	protected Thread mUpdateThread = null;
	
	public AnalogAxisModel(Controller controller, AnalogAxisMonitor monitor) {
		mController = controller;
		mMonitor = monitor;
	}
	
	public void setComponent(Component comp) {
		mComponent = comp;
		
		// Force redrawing the monitor.
		mMonitor.forceUpdate();
		mMonitor.repaint();
	}
	
	public boolean hasComponentAssigned() {
		return (mComponent != null);
	}
	
	public float getDeadband() {
		return mDeadband;
	}
	
	public void setDeadband(float db) {
		mDeadband = db;
		// Force redrawing the monitor.
		mMonitor.forceUpdate();
		mMonitor.repaint();
	}
	
	public float getExpo() {
		return mExpo;
	}
	
	public void setExpo(float expo) {
		mExpo = expo;
		// Force redrawing the monitor.
		mMonitor.forceUpdate();
		mMonitor.repaint();
	}
	
	public void setInverted(boolean inverted) {
		mInverted = inverted;
	}
	
	public boolean isInverted() {
		return mInverted;
	}
	
	private void poll() {
		mController.poll();
	}
	
	/**
	 * Does nothing while a thread is still alive. A finished thread is cleared first, then a new
	 * one is created; it starts itself in its constructor.
	 */
	public void start() {
		if(mUpdateThread != null) {
			if(mUpdateThread.isAlive()) {
				return;
			} else {
				stop();
			}
		}
		
		mUpdateThread = new UpdateThread();
	}
	
	public void stop() {
		if(mUpdateThread == null) return;
		if(!mUpdateThread.isAlive()) {
			mUpdateThread = null;
			return;
		}
		
		mUpdateThread.interrupt();
		mUpdateThread = null;
	}
	
	/**
	 * A component must be assigned first. Inversion only negates the polled value, so 0.5 is
	 * returned as -0.5.
	 */
	public float getValue() {
		if(this.isInverted()) {
			return(-(mComponent.getPollData()));
		} else {
			return(mComponent.getPollData());
		}
	}
	
	class UpdateThread extends Thread {
		public UpdateThread() {
			this.setDaemon(true);
			this.setPriority(MIN_PRIORITY);
			this.start();
		}

		@Override
		public void run() {
			while(!this.interrupted()) {
				if(mController != null && mComponent != null) {
					// Poll the controller.
					poll();
					
					// Get the controller's event queue.
					EventQueue queue = mController.getEventQueue();
					Event event = new Event();
					
					// Take every queued event, and repaint if one belongs to the assigned component.
					boolean assignedChanged = false;
					// One Event object is reused for every getNextEvent call. The queue is drained
					// fully on each pass, and a single repaint covers any number of matching
					// events.
					while(queue.getNextEvent(event)) {
						assignedChanged |= event.getComponent() == mComponent;
					}
					if(assignedChanged) {
						mMonitor.repaint();
					}
				}
				try {
					// A 67 ms pause gives roughly 15 passes a second. An interrupt during the
					// sleep ends the loop.
					this.sleep(67);
				} catch(InterruptedException e) {
					break;
				}
			}
		}
	}
}
