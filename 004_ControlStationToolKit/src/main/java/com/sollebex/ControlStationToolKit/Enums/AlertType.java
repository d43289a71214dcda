/*
 * Kinds of alert clearing behaviour, each mapped to a byte code 0–3 through value().
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum AlertType
{
   CLEAR( 0 ), NOT_CLEARABLE_BY_OPERATOR( 1 ), CLEARABLE_BY_OPERATOR( 2 ),
   DISPLAY_FOR_FIXED_TIME_THEN_AUTOMATICALLY_CLEAR( 3 );
    
   private AlertType( int val ) { value = (byte) val; }
   public byte value() { return value; }
   
   private byte value;
}
