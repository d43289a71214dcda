package com.sollebex.ControlStationToolKit.Enums;

/**
 * Class to represent valid values for a bit mask of vehicle lights.  These values
 * are powers of two such that they can be used to set multiple flags in a single
 * bit mask.
 *
 */
public class VehicleLight
{
   /**
    * Test a light with mask & value. For example, NAVIGATION | STROBE = 5.
    */
   public static final int NAVIGATION = 1;
   public static final int INFRARED_NAVIGATION = 2;
   public static final int STROBE = 4;
   public static final int INFRARED_STROBE = 8;
   public static final int NVD = 16;
   /**
    * Bit 32 is unused, so LANDING takes 64.
    */
   public static final int LANDING = 64;
   public static final int INFRARED_LANDING = 128;
}
