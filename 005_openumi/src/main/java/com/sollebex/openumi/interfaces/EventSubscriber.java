package com.sollebex.openumi.interfaces;

/**
 * The EventSubscriber interface represents a class that is able to receive
 * notification messages from the system EventManager.  This class allows
 * components to subscribe to particular message events and to be kept informed
 * of any occurrences of that event.
 */
public interface EventSubscriber {
    /**
     * Called with each event of a type this subscriber registered for; implementations dispatch on
     * its runtime class.
     */
    public void eventReceived(Object event);

}
