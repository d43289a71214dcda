/*
 * Lists action states, each carrying a byte code 0–4 read via value().
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum ActionState
{
   OFF( 0 ), ON( 1 ), STANDBY( 2 ), RECEIVE_ONLY( 3 ), TRANSMIT_ONLY( 4 );
    
   private ActionState( int val ) { value = (byte) val; }
   public byte value() { return value; }
   
   private byte value;
}
