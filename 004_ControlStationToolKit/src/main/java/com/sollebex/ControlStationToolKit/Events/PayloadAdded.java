package com.sollebex.ControlStationToolKit.Events;

/**
 * Notification of the recognition of an addition to the payloads associated with a vehicle.
 * This is made when the first message is received from a payload mounted on a connected
 * vehicle.
 *
 */
public class PayloadAdded extends UVEvent implements Cloneable{

    /** Identifier of the added payload */
    public int payloadId;
    /** Optional description of the payload */
    public String description;

    /**
     * Clones this PayloadAdded object.
     * 
     * @return the clone created
     */
    @Override
    public PayloadAdded clone(){
        // The fields are copied into a new PayloadAdded instead of using super.clone(). A subclass
        // instance therefore clones to a plain PayloadAdded, and description refers to the same
        // String.
        PayloadAdded pa = new PayloadAdded();
        pa.systemId = systemId;
        pa.payloadId = payloadId;
        pa.description = description;

        return pa;
    }
}
