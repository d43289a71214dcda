package com.sollebex.ControlStationToolKit.Events;

import com.sollebex.ControlStationToolKit.Enums.OverrideStrategy;

/**
 * Encapsulates the current override modes of a vehicle.
 *
 */
public class VehicleOverrideModeReport extends UVEvent{

    /** the override strategy for the altitude */
    public OverrideStrategy altitude;
    /** the override strategy for the speed */
    public OverrideStrategy speed;
    /** the override strategy for the heading */
    public OverrideStrategy heading;

    /**
     * Determine whether this report differs with one provided.
     * 
     * @param vomr another VehicleOverrideModeReport to be compared to this one
     * 
     * @return true if any of the overrides are different than the ones provided
     */
    public boolean different(VehicleOverrideModeReport vomr) {
        // Enum constants are compared by reference. Two null strategies count as equal, and null
        // against a set strategy counts as different. systemId is not compared.
        return altitude != vomr.altitude || speed != vomr.speed
                || heading != vomr.heading;
    }
}
