package com.sollebex.ControlStationToolKit.Events;

/**
 * Notification of a change in one of the configuration elements controlling a 
 * laser range finder steerable payload.
 *
 */
public class LaserRangefinderOperatingState extends SteerablePayloadOperatingState {

    /** Current state of the laser range finder:
     * - OFF		- laser is off
     * - NOT_FIRING	- laser is armed, not firing
     * - RECHARGING	- capacitors are charging, laser not firing
     * - LASING		- firing 
     * - MASKED		- Laser is masked and will not fire
     */
    public LaserState laserState;

    /**
     * If true, the algorithm for determining range to the object 
     * viewed by the camera will be based on the first pulse received
     * after the laser fires.  If false, the last pulse received will be used.
     */
    public boolean firstPulseSelected;

    /** Reported range of the most recent laser firing, in meters */
    public float reportedRangeMeters;

    /** States for the laser rangefinder device (ON/OFF/etc). */
 public enum LaserState {
        /** laser is off */
        OFF,
        /** laser is armed, not firing */
        NOT_FIRING,
        /** capacitors are charging, laser not firing */
        RECHARGING,
        /** Firing */
        LASING,
        /** Laser is masked and will not fire */
        MASKED
    }
}
