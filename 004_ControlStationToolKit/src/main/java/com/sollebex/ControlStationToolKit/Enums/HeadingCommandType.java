/*
 * Heading command kinds with byte codes 0–5, where 0 means no valid heading command.
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum HeadingCommandType 
{
   NO_VALID_HEADING_COMMAND( 0 ), HEADING( 1 ), COURSE( 2 ), 
      HEADING_AND_COURSE( 3 ), ROLL( 4 ), HEADING_RATE( 5 );
   
   private byte value;
   
   private HeadingCommandType( int val ) { value = (byte) val; }
   public byte value() { return value; }   
}
