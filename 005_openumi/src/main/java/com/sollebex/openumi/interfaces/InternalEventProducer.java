package com.sollebex.openumi.interfaces;

import java.util.Vector;

/**
 * The InternalEventProducer interface defines a set of behaviors that classes
 * must implement in order to be able to inject input events into the OpenUMI
 * framework.  Implementing this interface allows OpenUMI to be aware of
 * non-jinput devices so they can be used throughout the system.
 */
public interface InternalEventProducer {

    /**
     * getEventBuffer returns a reference to the buffer that the event producer
     * places its new events in.
     * 
     * @return the buffer holding the produced events
     */
    public Vector<Object> getEventBuffer();
    /**
     * Begins producing events into the buffer from getEventBuffer; that buffer is a Vector, so its
     * methods are synchronized.
     */
    public void start();

}
