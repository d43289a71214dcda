package com.sollebex.ControlStationToolKit.Events;

/**
 * Notification of changes in configuration elements controlling a steerable
 * payload, such as a camera, laser, etc.  Sensors are not considered steerable
 * payloads.
 *
 */
abstract public class SteerablePayloadOperatingState extends UVEvent {

    /** steerable payload to which this state applies */
    public int payloadId;

    /** The current operating mode of the payload */
    public SystemOperatingMode sysOpMode; 
    /** The current elevation angle expressed in degrees, pos angle below
     * the horizon.  
     */
    public float centrelineElevationAngleDegrees;
    /** The actual vertical field-of-view of the spherical.*/
    public float verticalFieldOfViewDegrees;
    /** The current azimuth angle expressed in degrees angle off the nose, 
     * right is positive. 
     */
    public float centrelineAzimuthAngleDegrees;
    /** The actual horizontal field-of-view of the spherical.*/
    public float horizontalFieldOfViewDegrees;
    /** The angle on the xy-plane of the sensor-fixed coordinate system
     * measured from the sensor TOP, positive towards  sensor  RIGHT, -180 non-repeating.
     */
    public float sensorRotationAngleDegrees;
    /** True if the actual latitude, longitude and altitude of the boresight of this sensor are known.  
     * If TRUE, they are reported in the following fields.  
     */
    public boolean latLongAltValid;
    /** Latitude of the subject imaged by the sensor. */
    public double latitudeDecDegrees;
    /** Longitude of the subject imaged by the sensor. */
    public double longitudeDecDegrees;
    /** Altitude of the subject imaged by the sensor.*/
    public float altitudeMeters;
    /** The current pointing mode of the payload */ 
    public PointingMode pointingMode;

    /** Possible system operating modes:
     * - Stowed
     * - Off
     * - Caged
     * - Initializing
     * - Standby
     * - Active
     * - Calibrating
     */
    public enum SystemOperatingMode { STOWED, OFF, CAGED, INITIALIZING,
        /**
         * Declaration order sets the ordinals, from STOWED = 0 to CALIBRATING = 6. Inserting or
         * reordering constants changes the ordinal of every later mode.
         */
        STANDBY, ACTIVE, CALIBRATING }
    /** Possible pointing modes of the payload.
     */
    public enum PointingMode { VOID, ANGLE, SLEW_VEHICLE_RELATIVE, 
        /**
         * The ordinals run from VOID = 0 to TARGET = 5. latitudeDecDegrees, longitudeDecDegrees
         * and altitudeMeters have meaning only while latLongAltValid is true, whatever the
         * pointing mode.
         */
        SLEW_INERTIAL_RELATIVE, LAT_LONG, TARGET }
}
