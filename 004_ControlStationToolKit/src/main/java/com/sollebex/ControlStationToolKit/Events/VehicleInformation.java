package com.sollebex.ControlStationToolKit.Events;

import java.net.InetAddress;

/**
 * This event represents adding a new vehicle that has been found on the
 * network with associated configuration details.
 *
 */
public class VehicleInformation extends UVEvent {
    /** Default vehicle domain type */
    public int vehicleDomain;
    /** Optional description of the vehicle */
    public String description;
    /** IP address of the vehicle */
    public InetAddress ipAddress;
    /** false if vehicle does not support monitoring */
    public boolean allowsMonitoring;
    /** false if vehicle does not support control */
    public boolean allowsControl;

    /** The government identification number of the vehicle. */
    public String tailNumber;
    /** The Air Traffics Controller call sign intended for exchange between air 
    traffic control and a pilot that is never used by another aircraft nor with 
    the aircraft type designation in radiotelephony. It is valid for a flight 
    from origin to destination but may be reused for another flight later in 
    the same day.    
     */
    public String atcCallSign;
    /** Identifies the owner of the vehicle.*/
    public String owner;

    /**
     * Identifier of the vehicle's current mission.*/
    public String currentMissionId;

    /**
     * Capacity of the vehicle's propulsion system fuel
     */
    public double capacityPropulsionFuel;
    /**
     * Capacity of the vehicle's propulsion system battery    
     */
    public double capacityPropulsionBattery;
    /**
     * Maximum speed of the vehicle
     */
    public double maximumSpeed;
    /**
     * Minimum speed of the vehicle
     */
    public double minimumSpeed;
    /**
     * Optimal cruise speed of the vehicle
     */
    public double optimalCruiseSpeed;
    /**
     * Optimal endurance speed of the vehicle
     */
    public double optimalEnduranceSpeed;
    /**
     * Gross weight of the vehicle
     */
    public double grossWeight;
    /**
     * Number of engines the vehicle has
     */
    public short numberOfEngines;

    /**
     * Constructor.
     */
    public VehicleInformation() {
        // Only the reference fields are set here, to null. The numeric fields keep their Java
        // default of 0, and allowsMonitoring and allowsControl stay false, so a new object reports
        // no support for monitoring or control until it is filled in.
        super();
        
        description = null;
        ipAddress = null;
        tailNumber = null;
        atcCallSign = null;
        owner = null;
        currentMissionId = null;
    }
}
