package com.sollebex.openumi.input.interfaces;

import net.java.games.input.Component;

/**
 * Interface for a class that can contain configuration information
 * for a particular type of input component.
 * Classes that implement this interface are stored as a container to 
 * hold configuration information for a particular input device.
 * Each input configurable implements a method that is expected to return
 * a non-null Component object that describes the physical component via
 * the jInput system.  Each InputConfigType class should contain enough 
 * data to properly represent the hardware as an instance of jInput's 
 * Component class.
 */
public interface InputConfigType {
    
    /**
     * Returns an object describing a similar jInput Component object to
     * the actual hardware device.
     * 
     * @return a jInput Component object describing the device
     */
    public Component getComponent();
    
}
