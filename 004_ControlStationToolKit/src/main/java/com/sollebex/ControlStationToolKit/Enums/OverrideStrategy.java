/*
 * Override strategies with byte codes 0–2 read through value() for transmission.
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum OverrideStrategy
{
   CONFIGURATION( 0 ), MANUAL_OVERRIDE_UNTIL_REACHING_WAYPOINT( 1 ), 
      MANUAL_OVERRIDE( 2 );
    
   private OverrideStrategy( int val ) { value = (byte) val; }
   public byte value() { return value; }
   
   private byte value;
}
