/*
 * Vehicle action kinds such as lights and data links, with byte codes 1–9; none uses 0.
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum VehicleActions
{
   NAVIGATION_LIGHTS( 1 ), STROBE_LIGHTS( 2 ), 
      PRIMARY_DATA_LINK( 3 ), SECONDARY_DATA_LINK( 4 ),
      INFRARED_NAVIGATION_LIGHTS( 5 ), INFRARED_STROBE_LIGHTS( 6 ),
      NVD_COMPATIBLE( 7 ), LANDING_LIGHTS( 8 ), INFRARED_LANDING_LIGHTS( 9 );
   private VehicleActions( int val ) { value = (byte) val; }
   public byte value() { return value; }
   
   private byte value;
}
