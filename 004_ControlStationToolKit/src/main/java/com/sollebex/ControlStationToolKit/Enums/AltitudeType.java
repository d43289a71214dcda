/*
 * Altitude reference kinds, each with a byte code 0–3 and a display name.
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum AltitudeType
{
   PRESSURE_ALTITUDE( 0, "Pressure Altitude" ),
   BAROMETRIC_ALTITUDE( 1, "Barometric Altitude" ),
   ABOVE_GROUND_LEVEL( 2, "Above Ground Level" ),
   WGS_84( 3, "WGS-84" );
    
   private AltitudeType( int val, String name ) { 
      value = (byte) val;
      prettyName = name;
   } //End constructor
   public byte value() { return value; }
   /**
    * Returns the display name, so valueOf cannot parse toString output, e.g. "WGS-84".
    */
   public String toString(){ return prettyName; }
   
   private byte value;
   private String prettyName;
}
