package com.sollebex.ControlStationToolKit.Events;

/**
 *  This event represents adding a new vehicle to our 'list' of available 
 *  vehicles, without any details of the vehicle's configuration.
 *
 */
public class VehicleAdded extends UVEvent implements Cloneable{

    /** Default domain of vehicles that this message applies to */
    public int vehicleDomain; 
    /** Optional description of the vehicle */
    public String description;
    /** Optional Government identification number. */
    public String tailNumber;
    /** Optional Air Traffic Control call sign intended for exchange between
     * air traffic control and a pilot, that is never used by another aircraft
     * nor with the aircraft type designation in radiotelephony. It is valid for
     * a flight from origin to destination but may be reused for another flight
     * later in the same day.
     */
    public String atcCallSign;
    /** Optional identification of the owner of the vehicle. */
    public String owner;

    /**
     * Clones this VehicleAdded object.
     * 
     * @return the clone created
     */
    @Override
    public VehicleAdded clone(){
        // Built field by field instead of with super.clone(), so a subclass clones to a plain
        // VehicleAdded. The description, tailNumber, atcCallSign and owner strings are shared with
        // the original, not duplicated.
        VehicleAdded va = new VehicleAdded();
        va.systemId = systemId;
        
        va.vehicleDomain = vehicleDomain;
        va.description = description;
        va.tailNumber = tailNumber;
        va.atcCallSign = atcCallSign;
        va.owner = owner;
        
        return va;
    }
}
