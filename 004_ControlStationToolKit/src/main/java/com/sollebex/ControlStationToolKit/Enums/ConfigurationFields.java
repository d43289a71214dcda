/*
 * Names two camera slew-rate configuration fields; no numeric codes are attached.
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum ConfigurationFields
{
   CAMERA_HORIZONTAL_SLEW_RATE,
   CAMERA_VERTICAL_SLEW_RATE   
}
