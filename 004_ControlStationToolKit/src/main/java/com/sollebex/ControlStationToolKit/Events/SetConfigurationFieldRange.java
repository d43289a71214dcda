package com.sollebex.ControlStationToolKit.Events;

import com.sollebex.ControlStationToolKit.Enums.ConfigurationFields;

/**
 * Notification of a change in the range of data values 
 * that is valid for the payload or vehicle.
 *
 */
public class SetConfigurationFieldRange extends UVEvent {

    /** System that this config field is for. */
    public int payloadId;
    /** Configuration field whose range of valid values is reported. */
    public ConfigurationFields configField;
    /** The low end of the range. */
    public Number minValue;
    /**  The high end of the range. */
    public Number maxValue;
}
