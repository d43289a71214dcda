package com.sollebex.ControlStationToolKit.Events;

import com.sollebex.ControlStationToolKit.Enums.TerminateCommand;

/**
 * Reports the recent completion of a mission termination request.  Used by
 * vehicles reporting using the string form of mission faults.
 *
 */
public class MissionTerminationReportAlt extends UVEvent {
    /** 
     * The vehicle's response to the request. 
     */
    public TerminateCommand reportedState;
    
    /** 
     * indication of the actual termination mode for the vehicle, if known and reported
     */
    public String reportedMode;

    /**
     * Constructor.
     * 
     * @param vId id of vehicle that is reporting mission termination
     * @param state response to the last mission termination request
     * @param mode actual termination mode for the vehicle, if known and reported
     */
    public MissionTerminationReportAlt(int vId, TerminateCommand state, String mode) {
        systemId = vId;
        reportedState = state;
        // A new String is built from mode, so mode must be non-null or the constructor throws a
        // NullPointerException. The string form lets a vehicle report termination modes that the
        // enum cannot express.
        reportedMode = new String(mode);
    }
}
