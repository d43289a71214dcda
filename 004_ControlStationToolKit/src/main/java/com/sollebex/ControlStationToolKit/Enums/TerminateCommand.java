/*
 * Terminate commands RESET, ARM and EXECUTE with byte codes 0–2.
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum TerminateCommand
{
   RESET( 0 ), ARM( 1 ), EXECUTE( 2 );
    
   private TerminateCommand( int val ) { value = (byte) val; }
   public byte value() { return value; }
   
   private byte value;
}
