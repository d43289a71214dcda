package com.sollebex.ControlStationToolKit.Events;

import com.sollebex.ControlStationToolKit.Enums.TerminateMode;

/**
 * Reports the recent completion of a mission termination request.
 *
 */
public class MissionTerminationReport extends UVEvent {
    /** 
     * The vehicle's response to the request. 
     */
    public TerminateMode reportedState;
    
    /** 
     * indication of the actual termination mode for the vehicle, if known and reported
     */
    public int reportedMode;

    /**
     * Constructor.
     * 
     * @param vId id of vehicle that is reporting mission termination
     * @param state response to the last mission termination request
     * @param mode actual termination mode for the vehicle, if known and reported
     */
    public MissionTerminationReport(int vId, TerminateMode state, int mode) {
        // The implicit super() runs first. state and mode are stored unchanged, and reportedMode
        // is an int whose values are defined by the vehicle.
        systemId = vId;
    	reportedState = state;
    	reportedMode = mode;
    }
}
