package com.sollebex.ControlStationToolKit.CommonObjects;

import com.sollebex.ControlStationToolKit.Enums.AltitudeType;
import com.sollebex.ControlStationToolKit.Enums.LoiterDirection;
import com.sollebex.ControlStationToolKit.Enums.LoiterType;
import com.sollebex.ControlStationToolKit.Enums.OverrideStrategy;
import com.sollebex.ControlStationToolKit.Enums.SpeedType;

/**
 * A plain value holder for one loiter command. Every field is a primitive or an enum, so the
 * field-by-field clone yields a fully independent copy.
 */
public class Loiter implements Cloneable {
    private LoiterType loiterType;
    private LoiterDirection loiterDirection;
    private float radius;
    private float length;
    private float bearing; // orbit bearing
    private float altitude;
    private OverrideStrategy altitudeMode;
    private AltitudeType altitudeType;
    private OverrideStrategy speedMode;
    private float speed;
    private SpeedType speedType;
    /**
     * This is a signed 16-bit value, so times above 32767 s cannot be stored; casting 40000 to
     * short gives 40000 - 65536 = -25536.
     */
    private short timeToLoiter; // time to loiter in seconds

    /**
     * Position stays at 0.0, 0.0 until setPosition is called. Zero is documented as a valid
     * location, so an unset position reads the same as a real one at that point.
     */
    private double latitude;
    private double longitude;

    /**
     * Only the type and the enum fields get defaults here. Radius, length, bearing, altitude,
     * speed and time stay at zero, which the setters document as valid for all of them except
     * speed.
     */
    public Loiter(LoiterType lType) {
        loiterType = lType;
        loiterDirection = LoiterDirection.VEHICLE_DEPENDENT;
        altitudeMode = OverrideStrategy.CONFIGURATION;
        altitudeType = AltitudeType.BAROMETRIC_ALTITUDE;
        speedMode = OverrideStrategy.CONFIGURATION;
        speedType = SpeedType.INDICATED_SPEED;
    }

    /**
     * Builds the copy through the constructor rather than super.clone(), so the type is carried by
     * the constructor argument and every other field must be copied explicitly. A field added
     * later but left out here keeps its constructor default in the copy.
     */
    @Override
    public Loiter clone() {
        Loiter loiter = new Loiter(loiterType);
        loiter.loiterDirection = loiterDirection;
        loiter.radius = radius;
        loiter.length = length;
        loiter.bearing = bearing;
        loiter.altitude = altitude;
        loiter.altitudeMode = altitudeMode;
        loiter.altitudeType = altitudeType;
        loiter.speedMode = speedMode;
        loiter.speed = speed;
        loiter.speedType = speedType;
        loiter.timeToLoiter = timeToLoiter;
        loiter.latitude = latitude;
        loiter.longitude = longitude;

        return loiter;
    }

    /**
     * The loiter type has no setter; it is fixed at construction and carried into clones.
     */
    public LoiterType getType() { return loiterType; }

    /**
     * <P>Optional</P>. Altering the position of the Loiter
     * 0 is a valid location for these fields.
     *
     * @param lat_d <I>OPTIONAL</I> (9): The latitude of the loiter, in degrees. &nbsp
     * Positive values for north of the Equator, negative values for south.
     * @param lon_d <I>OPTIONAL</I> (9): The longitude of the loiter, in degrees.&nbsp
     * Positive values are east of the Prime Meridian (Greenwich), negative values are west.
     */
    public void setPosition(double lat_d, double lon_d) {
        // Both coordinates are stored exactly as given, with no range check on latitude or
        // longitude.
        latitude = lat_d;
        longitude = lon_d;
    }

    /**
     * <P>Optional</P>. Alters the orbit radius of the Loiter
     * 0 is a valid location for this field.
     *
     * @param radius_m <I>OPTIONAL</I>(10): The radius of the orbit, in meters
     */
    public void setRadius(float radius_m) {
        radius = radius_m;
    }

    public float getRadius() {
        return radius;
    }

    /**
     * <P>Optional</P>. Alters the race length value of the Loiter
     *
     * @param length_m <I>OPTIONAL</I>(11): The length of the race, in meters
     */
    public void setLength(float length_m) {
        length = length_m;
    }

    public float getLength() {
        return length;
    }

    /**
     * <P>Optional</P>. Alters the orbit bearing of the Loiter
     * 0 is a valid value for this field.
     *
     * @param bearing_d <I>OPTIONAL</I>(12): The bearing of the orbit, in degrees,
     * where 0 corresponds true north and bearing increases in the clockwise direction.
     */
    public void setBearing(float bearing_d) {
        bearing = bearing_d;
    }

    public float getBearing() {
        return bearing;
    }

    /**
     * <P>Optional</P>. Alters the orbit direction of the Loiter
     *
     * @param direction <I>OPTIONAL</I>(13): The direction of the orbit normal. Note the following:
     * DIRECTION LOITER_DIRECTION ORBIT_DIRECTION 
     * 1 VEHICLE_DEPENDENT	Explicitly identifies however the vehicle is configured to fly the maneuver (‘no preference’).
     *	2 CLOCKWISE	A clockwise orbit around the loiter center point
     *	3 COUNTERCLOCKWISE	A counter-clockwise orbit around the loiter center point.
     */
    public void setDirection(LoiterDirection direction) { loiterDirection = direction; }

    public LoiterDirection getDirection() { return loiterDirection; }

    /**
     * <P>Optional</P>. Alters the altitude of the Loiter
     * 0 is a valid value for this field.
     *
     * @param altitude_m <I>OPTIONAL</I>(14): The altitude, in meters (per the Altitude Type), with which the UAS should be rated. &nbsp
     * This value could be ignored by the UAS if it is outside the normal operating envelope.
     */
    public void setAltitude(float altitude_m) { altitude = altitude_m; }

    public float getAltitude() { return altitude; }

    /**
     * Alters the altitude mode of the Loiter.&nbsp
     * <P>Mandatory</P> if the altitude is valid, starting from the when the altitude field is set from invalid to valid.&nbsp
     * This field is ignored if the altitude field is invalid.&nbsp
     *
     * @param mode <I>OPTIONAL</I>(15): The UAS behavior with which the UAS should treat the altitude field.
     */
    public void setAltitudeMode(OverrideStrategy mode) { altitudeMode = mode; }

    public OverrideStrategy getAltitudeMode() { return altitudeMode; }

    /**
     * Alters the type of altitude for the Loiter field.&nbsp
     *
     * @param altType <I>OPTIONAL</I>(15): The altitude type
     */
    public void setAltitudeType(AltitudeType altType) { altitudeType = altType; }

    public AltitudeType getAltitudeType() { return altitudeType; }

    /**
     * Alters the speed mode of the Loiter.&nbsp
     * <P>Mandatory</P> if the specified speed is valid, starting from the when the mode field is set from invalid to valid
     * This field is ignored if the speed field is invalid.&nbsp
     *
     * @param mode <I>OPTIONAL</I>(16): Directs the UAS how to treat the value in the speed field.
     */
    public void setSpeedMode(OverrideStrategy mode) { speedMode = mode; }

    public OverrideStrategy getSpeedMode() { return speedMode; }

    /**
     * <P>Optional</P>. Alters the speed of the Loiter.
     * 0 is NOT a valid value for this field.
     *
     * @param speed_mps <I>OPTIONAL</I>(17): The speed with which the UAS should be rated while on the loiter, in meters per second.
     */
    public void setSpeed(float speed_mps) { speed = speed_mps; }

    /**
     * Returns 0 until setSpeed is called, a value the setter's documentation lists as not valid.
     */
    public float getSpeed() { return speed; }

    /**
     * <P>Mandatory</P> If the specified speed/freq field is valid, otherwise this field is ignored.
     * Sets the types of the speed
     *
     * @param spdType <I>MANDATORY</I>(18): The type of the speed reported in the Speed field.
     */
    public void setSpeedType(SpeedType spdType) { speedType = spdType; }

    public SpeedType getSpeedType() { return speedType; }

    /**
     * <P>Optional</P>. Alters the amount of time the vehicle is supposed to spend on the loiter point after it reaches its loiter (vs. transiting) altitude.&nbsp
     * This time is relative to the arrival at the loiter point (vs. altitude).&nbsp
     * 0 is a valid location for this field.
     *
     * @param time_s <I>OPTIONAL</I>(19): The amount of time to loiter at the loiter point, in seconds.&nbsp
     * The vehicle transits to, but does not necessarily arrive at, the loiter at the required mission leg/Target altitude.&nbsp
     * Therefore, the timing for this field is based on the vehicle arriving at the loiter point (vs. the loiter altitude).&nbsp
     * For example, if the plane arrives at the loiter point ten seconds before (or after) it reaches the requisite altitude, then this amount of time applies at the point it reaches the loiter point physically (vs. the loiter altitude).
     */
    public void setTimeToLoiter(short time_s) { timeToLoiter = time_s; }

    /**
     * May be negative if a caller cast an int above 32767 into the short.
     */
    public short getTimeToLoiter() { return timeToLoiter; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }
}
