/*
 * Loiter patterns with byte codes 1–4; no constant uses code 0.
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum LoiterType
{
   CIRCULAR( 1 ), RACETRACK( 2 ), FIGURE_8( 3 ), HOVER( 4 );
    
   private LoiterType( int val ) { value = (byte) val; }
   public byte value() { return value; }
   
   private byte value;
}
