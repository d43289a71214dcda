package com.sollebex.ControlStationToolKit.Events;

/**
 * Notification of a change indicating that the controlStation is no longer
 * receiving messages from the payload.
 *
 */
public class PayloadRemoved extends UVEvent {
    /** 
     * Identifier of the removed payload
     */
    public int payloadId;
    
    /** New control station registered to own this payload.*/
    public String newControlStationId;
}
