package com.sollebex.ControlStationToolKit.Events;

/**
 * Acts as a notification that the control station's access to a payload has
 * changed.  This may be due to exclusive/non-exclusive monitor being 
 * requested, connection to a control station being released, etc.  This
 * is different from an PayloadAdded that indicates the control station 
 * has seen some message from the payload, and may have been added to its list.
 * This is used to verify and update the status of the connection in the 
 * GUI's elements.
 *
 */
public class PayloadConnectionReport  extends UVEvent{

    /** Identifier of the payload this report applies to */
    public int payloadId;
    /** true if monitor is successfully enabled on the payload */
    public boolean monitorEnabled;
    /** true if control is successfully enabled on the payload */
    public boolean controlEnabled;
    /** true if monitor has been released from the payload */
    public boolean monitorReleased;
    /** true if control has been released from the payload */
    public boolean controlReleased;
    /** New control station that is in control of the payload.  If empty, then the
     * payload is being controlled by anyone **/
    public String newControlStationId;  // Default to anyone

    /**
     * Constructor
     */
    public PayloadConnectionReport() {
        // Every flag starts false. The empty newControlStationId means "controlled by anyone", not
        // "unknown", so a report that never sets it says the payload is open to any station.
        // Enabled and released are separate flags: a released report sets the released flag but
        // leaves the enabled flag as it was.
        super();

        systemId = 0;
        payloadId = 0;
        monitorEnabled = false;
        controlEnabled = false;
        monitorReleased = false;
        controlReleased = false;
        newControlStationId = "";
    }
}
