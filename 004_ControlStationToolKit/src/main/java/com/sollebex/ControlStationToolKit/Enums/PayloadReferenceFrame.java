/*
 * Two payload slew reference frames carrying byte codes 2 and 3; codes 0 and 1 are unused.
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum PayloadReferenceFrame
{
   SLEW_RATE_RELATIVE_TO_VEHICLE( 2 ), SLEW_RATE_RELATIVE_TO_PAYLOAD( 3 );
    
   private PayloadReferenceFrame( int val ) { value = (byte) val; }
   public byte value() { return value; }
   
   private byte value;
   
}
