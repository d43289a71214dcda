/*
 * Loiter turn directions with byte codes 0–3, where 0 leaves the choice vehicle-dependent.
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum LoiterDirection
{
   VEHICLE_DEPENDENT( 0 ), CLOCKWISE( 1 ), COUNTER_CLOCKWISE( 2 ), 
      INTO_THE_WIND( 3 );
    
   private LoiterDirection( int val ) { value = (byte) val; }
   public byte value() { return value; }
   
   private byte value;
}
