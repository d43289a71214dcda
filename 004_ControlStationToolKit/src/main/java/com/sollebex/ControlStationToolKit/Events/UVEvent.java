package com.sollebex.ControlStationToolKit.Events;

/**
 * Base class for events that might be happening
 * either in the vehicle or the control station.  These events 
 * provide a single object that can be used
 * for communication between the control station, vehicle, and control 
 * and display applications.
 *
 */
public class UVEvent {

    /** Vehicle or Payload id this event is associated with */
    public int systemId;
}
