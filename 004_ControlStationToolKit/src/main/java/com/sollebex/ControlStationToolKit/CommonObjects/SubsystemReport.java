/*
 * Read-only value pairing a vehicle subsystem with its reported state and a reference number.
 */
package com.sollebex.ControlStationToolKit.CommonObjects;

import com.sollebex.ControlStationToolKit.Enums.SystemState;
import com.sollebex.ControlStationToolKit.Enums.VehicleSubsystem;

public class SubsystemReport {

    private VehicleSubsystem subsystem;
    private SystemState status;
    private int reportReference;

    public SubsystemReport(VehicleSubsystem vsub, SystemState state, int reportRef) {
        subsystem = vsub;
        status = state;
        reportReference = reportRef;
    }
    public VehicleSubsystem getSubsystem() {
        return subsystem;
    }
    public SystemState getStatus() {
        return status;
    }
    public int getReportReference() {
        return reportReference;
    }
    /**
     * Only a strictly positive reference counts: reportRef 3 gives true, while 0 or any negative
     * value gives false.
     */
    public boolean hasAdditionalInformation() {
        return (reportReference > 0);
    }
}
