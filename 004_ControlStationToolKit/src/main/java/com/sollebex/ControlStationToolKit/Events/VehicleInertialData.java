package com.sollebex.ControlStationToolKit.Events;

/**
 * Encapsulates recent inertial data for the vehicle, providing details about
 * the vehicle's position, heading, velocity and other derivative inertial
 * properties. This class differs from VehicleStateData in that the values in
 * this case refer to vehicle properties rather than to operator commanded
 * values.
 *
 */
public class VehicleInertialData extends UVEvent {
    /** vehicle latitude, in decimal degrees */
    public double latitude;
    /** vehicle longitude, in decimal degrees */
    public double longitude;
    /** vehicle altitude, in meters */
    public float altitude;
    /** North component of the ground speed, in meters/second */
    public float speedTrueNorth;
    /** East component of the ground speed, in meters/second */
    public float speedTrueEast;
    /** Down component of the ground speed, in meters/second */
    public float speedDown;
    /** North component of the ground acceleration, in meters/second<sup>2</sup> */
    public float accelerationTrueNorth;
    /** East component of the ground acceleration, in meters/second<sup>2</sup> */
    public float accelerationTrueEast;
    /** Down component of the ground acceleration, in meters/second<sup>2</sup> */
    public float accelerationDown;
    /** Orientation roll, in degrees */
    public float roll;
    /** Orientation pitch, in degrees */
    public float pitch;
    /** Orientation yaw, in degrees */
    public float yaw;
    /** Orientation roll rate, in degrees/second */
    public float rollRate;
    /** Orientation pitch rate, in degrees/second */
    public float pitchRate;
    /** Orientation yaw rate, in degrees/second */
    public float yawRate;

    /**
     * Verify if this VehicleInertialData object is any different from the one
     * provided.
     * 
     * @param vid another VehicleInertialData object with which it should be
     * compared
     * 
     * @return true if any of the internal data differs from the other
     * VehicleInertialData object.
     */
    public boolean different(VehicleInertialData vid) {
        // Every one of the 15 fields is compared exactly, with no tolerance, so even sensor noise
        // in the last bit counts as a change. A NaN in any field always reports different. The
        // comparison short-circuits at the first field that differs. systemId is not compared, so
        // identical data from two vehicles is not reported as different.
        return latitude != vid.latitude || longitude != vid.longitude
                || altitude != vid.altitude || roll != vid.roll
                || pitch != vid.pitch || yaw != vid.yaw
                || rollRate != vid.rollRate || pitchRate != vid.pitchRate
                || yawRate != vid.yawRate || speedTrueNorth != vid.speedTrueNorth
                || speedTrueEast != vid.speedTrueEast
                || speedDown != vid.speedDown
                || accelerationTrueNorth != vid.accelerationTrueNorth
                || accelerationTrueEast != vid.accelerationTrueEast
                || accelerationDown != vid.accelerationDown ;
    }
}
