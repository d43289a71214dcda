/*
 * Twelve single-bit subsystem flags from 0x0001 to 0x0800 that can be ORed into one mask.
 */
package com.sollebex.ControlStationToolKit.Enums;

public class VehicleSubsystems
{
   /**
    * These are instance fields, not static ones, so reading them needs a VehicleSubsystems object.
    */
   public final int ENGINE = 0x0001;
   public final int MECHANICAL = 0x0002;
   public final int ELECTRICAL = 0x0004;
   public final int COMMS = 0x0008;
   public final int PROPULSION_ENERGY = 0x0010;
   public final int NAVIGATION = 0x0020;
   public final int PAYLOAD = 0x0040;
   public final int RECOVERY_SYSTEM = 0x0080;
   public final int ENVIRONMENTAL_CONTROL_SYSTEM = 0x0100;
   public final int VSM_STATUS = 0x0200;
   public final int VEHICLE_DATA_TERMINAL = 0x0400;
   public final int GROUND_DATA_TERMINAL = 0x0800;
}
