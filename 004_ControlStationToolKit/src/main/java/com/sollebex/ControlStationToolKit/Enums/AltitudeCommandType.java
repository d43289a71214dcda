/*
 * Altitude command kinds with byte codes 0–3, where 0 means no valid command.
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum AltitudeCommandType 
{
   NO_VALID_ALTITUDE_COMMAND( 0 ), ALTITUDE( 1 ), VERTICAL_SPEED( 2 ), 
      RATE_LIMITED_ALTITUDE( 3 );
   
   private byte value;
   
   private AltitudeCommandType( int val ) { value = (byte) val; }
   public byte value() { return value; }   
}
