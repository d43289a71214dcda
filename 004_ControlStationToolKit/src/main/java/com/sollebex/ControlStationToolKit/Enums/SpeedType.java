/*
 * Speed reference kinds with byte codes 0–3 and display names.
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum SpeedType
{
   INDICATED_SPEED( 0, "Indicated Speed" ), TRUE_SPEED( 1, "True Speed" ),
   GROUND_SPEED( 2, "Ground Speed" ), ARRIVAL_TIME( 3, "Arrival Time" );
    
   private SpeedType( int val, String name ) { 
      value = (byte) val;       
      mPrettyName = name;
   } //End constructor
   public byte value() { return value; }
   /**
    * Returns the display name rather than the constant name, so it cannot be fed back to valueOf.
    */
   public String toString(){ return mPrettyName; }
   
   private byte value;
   private String mPrettyName;
}
