package com.sollebex.ControlStationToolKit.Events;

import com.sollebex.ControlStationToolKit.Enums.RemoteResourceType;

/**
 * Provides the control station a reference for retrieving a vehicle specific,
 * and transiently available resource (e.g. a media stream).
 *
 */
public class RemoteResourceNotice  extends UVEvent implements Cloneable {

    /** 
     * Associates an available resource with a Payload
     */
    public int payloadId;
    /** Designates a RemoteResourceType for this notice. */
    public RemoteResourceType resourceType;
    /** 
     * Address provided for accessing the resource at the client end.
     */
    public String address;
    
    /**
     * Clones payload resource notice object.
     * 
     * @return resource notice clone
     */
    @Override
    public RemoteResourceNotice clone(){
        // A new RemoteResourceNotice is built field by field, so a subclass clones to the base
        // type. resourceType and address refer to the same objects as in the original.
        RemoteResourceNotice rrn = new RemoteResourceNotice();
        rrn.systemId = systemId;
        rrn.payloadId = payloadId;
        rrn.resourceType = resourceType;
        rrn.address = address;
        return rrn;
    }
}
