package com.sollebex.ControlStationToolKit.Events;

import com.sollebex.ControlStationToolKit.Enums.VehicleMode;

/**
 *  Reports details about the status of the last vehicle mode change request.
 *
 */
public class ModeChangeReport extends UVEvent {
    /** True if the requested mode was the same as the current mode reported by 
     * the vehicle */
    private boolean modeChangeSuccessful;
    /** Mode that the control station requested */
    private VehicleMode requestedMode;
    /** Current mode the vehicle is reporting */
    private VehicleMode currentMode;
    /** True if the vehicle did not respond in a timely manner */
    private boolean timedOut;
    /** True if a mode change was reported even though none was requested. */
    private boolean spontaneous;

    /**
     * Non-failure constructor.  Reports a successful mode change.
     * 
     * @param vId id of vehicle that reporting the mode
     * @param newMode the new mode the vehicle has entered
     */
    public ModeChangeReport(int vId, VehicleMode newMode) {
        // For success, requested and current mode are the same value. spontaneous always starts
        // false and changes only through setSpontaneous().
        systemId = vId;
        modeChangeSuccessful = true;
        requestedMode = newMode;
        currentMode = newMode;
        timedOut = false;
        spontaneous = false;
    } // ModeChangeReport(int, VehicleMode)
    /**
     * Failure constructor.  Reports a unsuccessful mode change
     * 
     * @param vId id of vehicle that reported this results
     * @param requestedMode mode the control station requested
     * @param currentMode mode that the vehicle is reporting being in
     * @param requestTimedOut true if the vehicle did not respond in a timely manner
     */
    public ModeChangeReport(int vId, VehicleMode requestedMode, VehicleMode currentMode, boolean requestTimedOut) {
        // Delegating stores currentMode as both requested and current mode. The next line replaces
        // requestedMode, so on failure the two modes differ and reflect what was asked for and
        // what the vehicle reported.
        this(vId, currentMode);

        this.requestedMode = requestedMode;
        // Both flags are set after the call to this(...), which marked the report successful, so
        // they must follow the delegation and not come before it.
        modeChangeSuccessful = false;
        timedOut = requestTimedOut;
    } // ModeChangeReport(int, VehicleMode, VehicleMode, boolean)

    /**
     * This is another name for getSystemId(); both return systemId.
     */
    public int getVehicleId() { return getSystemId(); }
    public int getSystemId() { return systemId; }
    public boolean wasSuccessful() { return modeChangeSuccessful; }
    public VehicleMode getRequestedMode() { return requestedMode; }
    public VehicleMode getCurrentMode() { return currentMode; }
    public boolean requestTimedOut() { return timedOut; }
    public void setSpontaneous(boolean mode){ spontaneous = mode; }
    public boolean wasSpontaneous(){ return spontaneous; }
}
