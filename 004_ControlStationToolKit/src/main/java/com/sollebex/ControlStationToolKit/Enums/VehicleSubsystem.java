/*
 * Vehicle subsystems with byte codes 0–11 and a display label chosen from that code by
 * toPrettyString. Each constant's code matches its declaration order, so the switch covers all
 * twelve.
 */
package com.sollebex.ControlStationToolKit.Enums;

public enum VehicleSubsystem
{
   ENGINE( 0 ), MECHANICAL( 1 ), ELECTRICAL( 2 ), 
      COMMS( 3 ), PROPULSION_ENERGY( 4 ), 
      NAVIGATION( 5 ), PAYLOAD( 6 ), 
      RECOVERY_SYSTEM( 7 ), ENVIRONMENTAL_CONTROL_SYSTEM( 8 ),
      VSM_STATUS( 9 ), VEHICLE_DATA_TERMINAL( 10 ), GROUND_DATA_TERMINAL( 11 );
   private byte value;
   private VehicleSubsystem( int val ) { value = (byte) val; }
   public byte value() { return value; }
   public String toPrettyString() {
      // Switches on the byte code, not the constant; code 10 (VEHICLE_DATA_TERMINAL) yields "Air
      // Data Terminal".
      switch ( value ) {
         case 0:
            return new String( "Engine" );
         case 1:
            return new String( "Mechanical" );
         case 2:
            return new String( "Electrical" );
         case 3:
            return new String( "Comms" );
         case 4:
            return new String( "Propulsion Energy" );
         case 5:
            return new String( "Navigation" );
         case 6:
            return new String( "Payload" );
         case 7:
            return new String( "Recovery System" );
         case 8:
            return new String( "Environmental Control" );
         case 9:
            return new String( "VSM Status" );
         case 10:
            return new String( "Air Data Terminal" );
         case 11:
            return new String( "Ground Data Terminal" );
      } //End switch
      // Reached only for a code with no case, which no current constant has.
      return new String( "Unknown Subsystem" );
   } //End toPrettyString()
}
