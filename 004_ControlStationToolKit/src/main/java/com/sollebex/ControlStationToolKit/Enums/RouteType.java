/*
 * Route kinds launch, approach and mission with byte codes 0–2.
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum RouteType
{
   LAUNCH( 0 ), APPROACH( 1 ), MISSION( 2 );
    
   private RouteType( int value ) { mValue = (byte) value; }
   public byte value() { return mValue; }
   
   private byte mValue;
}
