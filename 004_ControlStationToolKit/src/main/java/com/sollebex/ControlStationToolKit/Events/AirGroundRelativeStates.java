package com.sollebex.ControlStationToolKit.Events;

/**
 * Encapsulates information about the Air vehicle's position and airspeed
 * relative to the ground (and air mass).
 *
 */
public class AirGroundRelativeStates extends UVEvent {

    /** angle of attack of the vehicle, in degrees */
    public float angleOfAttack;
    /** angle of sideslip of the vehicle, in degrees */
    public float angleOfSideslip;
    /** speed of the vehicle relative to the air mass, in meters/second */
    public float trueAirspeed;
    /** airspeed as read by the vehicle's pitot tube, in meters/second */
    public float indicatedAirspeed;
    /** measured temperature of the air surrounding the vehicle, in Celsius */
    public float outsideAirTemperature;
    /** Locally observed barometric pressure appropriate for setting barometric 
    gauges to the current altitude above the nearest local airport. Used by 
    landing controller to set "ground level" pressure. This value is set by 
    the vehicle pilot based on locally observed barometric pressure. Measured 
    in pascals.*/
    public float localAltimeterSetting;
    /** altitude above local mean sea level (MSL), barometrically adjusted by pilot, in meters */
    public float barometricAltitude;
    /** rate of change of barometric altitude, in meters/second */
    public float barometricAltitudeRate;
    /** altitude measured by the barometric device, in meters */
    public float pressureAltitude;
    /** altitude measured by a radar or similar altitude device, in meters */
    public float aboveGroundLevelAltitude;
    /** altitude above the wgs84 ellipsoidal representation of the Earth, in meters */
    public float wgs84Altitude;
    /** measured wind speed, pointing north, in meters/second */
    public float windSpeedTrueNorth;
    /** measured wind speed, pointing east, in meters/second */
    public float windSpeedTrueEast;
    /** ground speed of the vehicle, pointing north, in meters/second */
    public float groundSpeedTrueNorth;
    /** ground speed of the vehicle, pointing east, in meters/second */
    public float groundSpeedTrueEast;

    /**
     * Compare this AirGroundRelativeStates to the new one provided to see if
     * it describes a different situation than this one.
     * 
     * @param agrs another AirGroundRelativeStates to compare to
     * 
     * @return true if the new AirGroundRelativeStates updates any of the
     * variables currently recorded.
     */
    public boolean different(AirGroundRelativeStates agrs) {
        // Floats are compared exactly with no tolerance, so any change in the last bit counts as
        // different. A NaN field always reports different, because NaN != NaN is true, while 0.0f
        // and -0.0f compare equal. systemId is not compared, so two vehicles reporting identical
        // readings are not reported as different.
        return angleOfAttack != agrs.angleOfAttack
                || angleOfSideslip != agrs.angleOfSideslip
                || trueAirspeed != agrs.trueAirspeed
                || indicatedAirspeed != agrs.indicatedAirspeed
                || outsideAirTemperature != agrs.outsideAirTemperature
                || localAltimeterSetting != agrs.localAltimeterSetting
                || barometricAltitude != agrs.barometricAltitude
                || barometricAltitudeRate != agrs.barometricAltitudeRate
                || pressureAltitude != agrs.pressureAltitude
                || aboveGroundLevelAltitude != agrs.aboveGroundLevelAltitude
                || wgs84Altitude != agrs.wgs84Altitude
                || windSpeedTrueNorth != agrs.windSpeedTrueNorth
                || windSpeedTrueEast != agrs.windSpeedTrueEast
                || groundSpeedTrueNorth != agrs.groundSpeedTrueNorth
                || groundSpeedTrueEast != agrs.groundSpeedTrueEast;
    }
}
