package com.sollebex.ControlStationToolKit.Events;

/**
 * Acts as a notification that the control station's access to a vehicle has
 * changed.  This may be due to exclusive/non-exclusive monitor being 
 * requested, connection to a control station being released, etc.  This
 * is different from an VehicleAdded that indicates the control station 
 * has seen some message from the vehicle, and may have been added to its list.
 * This is used to verify and update the status of the connection in the 
 * GUI's elements.
 *
 */
public class VehicleConnectionReport  extends UVEvent{

    /** true if monitor is successfully enabled on the vehicle */
    public boolean monitorEnabled;
    /** true if control is successfully enabled on the vehicle */
    public boolean controlEnabled;
    /** true if monitor has been released from the vehicle */
    public boolean monitorReleased;
    /** true if control has been released from the vehicle */
    public boolean controlReleased;
    /** New control station that is in control of the vehicle.  If empty, then the
     * vehicle is being controlled by anyone **/
    public String newControlStationId;  // Default to anyone

    /**
     * Constructor.
     */
    public VehicleConnectionReport() {
        // Every flag starts false, and the empty newControlStationId means the vehicle is open to
        // any control station. Enabled and released are separate flags, so a report may set one
        // and leave the other unchanged.
        super();

        systemId = 0;
        monitorEnabled = false;
        controlEnabled = false;
        monitorReleased = false;
        controlReleased = false;
        newControlStationId = "";
    }
}
