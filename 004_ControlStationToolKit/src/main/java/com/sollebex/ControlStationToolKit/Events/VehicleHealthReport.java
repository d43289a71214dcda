package com.sollebex.ControlStationToolKit.Events;

/**
 * Reports current Health status of the vehicle.  This is an internal test 
 * result, not an operator controllable thing.
 *
 */
public class VehicleHealthReport  extends UVEvent {

    /**
     * Meanings if string values are:
     * - FUNCTIONAL 
     *   - Healthy, will not be handicapped in completing
     * any steps of the mission
     * - NONFUNCTIONAL
     *   - Unusable, will not be able to operate.  Vehicle 
     * should not be controllable.
     * - MARGINAL
     *   - Healthy, but may not be able to complete all 
     * steps of the mission
     */
    public String HealthState;

    /**
     * Constructor.
     */
    public VehicleHealthReport() {
        // HealthState stays null until a report fills it in. The expected values are FUNCTIONAL,
        // NONFUNCTIONAL and MARGINAL, but the field does not enforce them.
        super();
        
        HealthState = null;
    }
}
