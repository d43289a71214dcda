package com.sollebex.ControlStationToolKit.Events;

import com.sollebex.ControlStationToolKit.Enums.AltitudeType;
import com.sollebex.ControlStationToolKit.Enums.SpeedType;

/**
 * Notification of changes in the vehicle's operating states.
 *
 */
public class VehicleOperatingStates extends UVEvent {

    /** Operator's currently commanded altitude. */
    public float commandedAltitude;
    /** Meaning of the commanded altitude field */
    public AltitudeType altitudeType;
    /** Operator's currently commanded heading, in degrees */
    public float commandedHeading;
    /** Operator's currently commanded course, in degrees */
    public float commandedCourse;
    /** Operator's currently commanded roll, in degrees */
    public float commandedRoll;
    /** Operator's currently commanded speed */
    public float commandedSpeed;
    /** Meaning of the commanded speed field */
    public SpeedType speedType;
    /** Percent of average throttle setting. */
    public short percentAverageThrottleSetting;
    /** Percent of total energy level remaining*/
    public float percentTotalEnergyLevel;
    /** The rate of energy consumption of the vehicle propulsion 
     * system.
     */
    public float energyUsageRate_pps;

    /**
     * Verify if this VehicleOperatingStates object is any different from the 
     * one provided.
     * 
     * @param vos another VehicleOperatingStates object with which it should 
     * be compared
     * 
     * @return true if any of the vos data fields differs from the provided
     * vos.
     */
    public boolean different(VehicleOperatingStates vos) {
        // Floats are compared exactly, so NaN always reports different. altitudeType and speedType
        // are enums and are compared by reference, which is exact for enum constants, and two
        // nulls count as equal. systemId is not compared.
        return commandedAltitude != vos.commandedAltitude
                || altitudeType != vos.altitudeType
                || commandedHeading != vos.commandedHeading
                || commandedCourse != vos.commandedCourse
                || commandedRoll != vos.commandedRoll
                || commandedSpeed != vos.commandedSpeed
                || speedType != vos.speedType
                || percentAverageThrottleSetting != vos.percentAverageThrottleSetting
                || percentTotalEnergyLevel != vos.percentTotalEnergyLevel
                || energyUsageRate_pps != vos.energyUsageRate_pps;
    }
}
