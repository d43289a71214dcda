/*
 * Vehicle modes with sparse byte codes 0, 2, 11, 12, 19 and 21.
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum VehicleMode 
{
   STANDBY( 0 ), MANUAL_CONTROL( 2 ), MISSION( 11 ), LOITER( 12 ), 
      RECOVER( 19 ), LAUNCH( 21 );
   
   private byte value;
   
   private VehicleMode( int val ) { value = (byte) val; }
   public byte value() { return value; }   
}
