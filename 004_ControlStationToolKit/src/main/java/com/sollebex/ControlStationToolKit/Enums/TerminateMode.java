/*
 * Terminate modes with the same codes 0–2 as TerminateCommand.
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum TerminateMode
{
   RESET( 0 ), ARM( 1 ), EXECUTE( 2 );
    
   private TerminateMode( int val ) { value = (byte) val; }
   public byte value() { return value; }
   
   private byte value;
}
