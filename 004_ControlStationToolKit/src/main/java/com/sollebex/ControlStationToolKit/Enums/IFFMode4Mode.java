/*
 * Two IFF Mode 4 modes, A and B, with byte codes 0 and 1.
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum IFFMode4Mode
{
   A( 0 ), B( 1 );
    
   private IFFMode4Mode( int val ) { value = (byte) val; }
   public byte value() { return value; }
   
   private byte value;
}
