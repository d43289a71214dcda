/*
 * Orders alert severities from CLEARED to FAILED, each with a byte code 0–5.
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum AlertLevel
{
   CLEARED( 0 ), NOMINAL( 1 ), CAUTION( 2 ), WARNING( 3 ), EMERGENCY( 4 ),
   FAILED( 5 );
    
   private AlertLevel( int val ) { value = (byte) val; }
   public byte value() { return value; }
   
   private byte value;
}
