/*
 * System health states with byte codes 1–6; code 0 is not used.
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum SystemState
{
   NO_STATUS( 1 ), NOMINAL( 2 ), CAUTION( 3 ), WARNING( 4 ),
   EMERGENCY( 5 ), FAILED( 6 );
    
   private SystemState( int val ) { value = (byte) val; }
   public byte value() { return value; }
   
   private byte value;
}
