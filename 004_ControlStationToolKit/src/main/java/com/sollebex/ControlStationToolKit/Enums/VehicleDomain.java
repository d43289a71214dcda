package com.sollebex.ControlStationToolKit.Enums;

/**
 * Class to represent the vehicle domain.  The values are powers of two so that
 * several domains can be combined in a single bit mask.
 *
 */
public class VehicleDomain
{
   /**
    * Combine domains with bitwise OR and test them with AND. For example, AIR | SURFACE = 3.
    */
   public static final int AIR = 1;
   public static final int SURFACE = 2;
   public static final int GROUND = 4;
   public static final int UNDERWATER = 8;
   public static final int SPACE = 16;
   public static final int UNDERGROUND = 32;
}
