/*
 * IFF system states OFF through EMERGENCY with byte codes 0–3.
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum IFFSystemState
{
   OFF( 0 ), STANDBY( 1 ), ON( 2 ), EMERGENCY( 3 );
    
   private IFFSystemState( int val ) { value = (byte) val; }
   public byte value() { return value; }
   
   private byte value;
}
