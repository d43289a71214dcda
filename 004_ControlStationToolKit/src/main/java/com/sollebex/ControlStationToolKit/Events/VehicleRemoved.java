package com.sollebex.ControlStationToolKit.Events;

/**
 * Notification of the removal of a vehicle from the control station's list of vehicles.
 *
 */
public class VehicleRemoved  extends UVEvent {

    /** New control station registered to own this vehicle.*/
    public String newControlStationId;
}
