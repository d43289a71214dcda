package com.sollebex.ControlStationToolKit.Events;

/**
 * Notification of changes in configuration elements controlling the operating 
 * state of a EO/IR/Laser Payload.
 *
 */
public class EOIRLaserPayloadOperatingState extends UVEvent {

    /**
     * Identifier for the unique payload sending the data.
     */
    public int Station_Number;
    /** Identifier for the particular sensor whose parameters are
     * being set / adjusted
     */
    public byte Addressed_Sensor;
    /** Current operating mode of the sensor. */
    public byte System_Operating_Mode_State;
    /** State of the EO camera: on or off. */
    public byte EO_Camera_Status;
    /** Current state of the IR polarity. */
    public byte IR_Polarity_Status;
    /** Output configuration of the image stream. */
    public byte Image_Output_State;
    /** The current sensor centreline elevation angle, in degrees. */
    public float Actual_Centreline_Elevation_Angle_d;
    /** The actual vertical field-of-view of the sensor, in degrees. */
    public float Actual_Vertical_Field_of_View_d;
    /** The current sensor centreline azimuth angle, in degrees. */
    public float Actual_Centreline_Azimuth_Angle_d;
    /** The actual horizontal field-of-view of the sensor, in degrees. */
    public float Actual_Horizontal_Field_of_View_d;
    /** The current rotation angle of the sensor, in degrees. */
    public float Actual_Sensor_Rotation_Angle_d;
    /** Indicates, on a per sensor basis, the location of the sensor's viewed 
     * subject to attributes of the live image.
     */
    public byte Image_Position;
    /** Latitude of the subject imaged by the sensor.  North
     * latitudes are signed positive.  South latitudes are signed
     * negative.
     */
    public double Latitude_dd;
    /** Longitude of the subject imaged by the sensor.  East
     * longitudes are signed positive.  West longitudes are
     * signed negative.
     */
    public double Longitude_dd;
    /** Altitude of the subject imaged by the sensor. */
    public float Altitude;
    /** Current pointing mode of the sensor. */
    public byte Pointing_Mode_State;
    /** Preplanned targeting mode of the sensor. */
    public byte Preplan_Mode;
    /** Slant range to ground target in (m).  Result
     * from a fired laser range finding system or previous laser designation.
     */
    public float Reported_Range;
    /** Firing status of the laser range finder. */
    public byte Fire_Laser_Rangefinder_Status;
    /** defines whether to process the first or last return of a pulsed laser designator
     */
    public byte Selected_Laser_Rangefinder_First_Last_Pulse;
    /** Pulse repetition code of the laser designator. */
    public short Laser_Designator_Code;
    /** Status of the laser designator. */
    public byte Laser_Designator_Status;
}
