/*
 * Converts pressures between pascals, the common unit, and a preferred unit; constant is preferred
 * units per pascal, so toPascals divides by it and fromPascals multiplies.
 */
package com.sollebex.openumi.units;

public class PressureUnitConverter extends MeasurementTypeUnitConverter {
   
    public static final PressureUnitConverter ATMOSPHERES = 
            new PressureUnitConverter("atmospheres", "atm", 9.869232667160129E-6, 2); 
    public static final PressureUnitConverter INCHES_HG = 
            new PressureUnitConverter("inches of mercury", "inHg", 0.00029529971444517615, 2);
    public static final PressureUnitConverter KILOPASCALS = 
            new PressureUnitConverter("kilopascals", "kPa", 1.0E-3, 2);
    /**
     * For MILLIBARS, fromPascals(101325) is 1013.25, shown as "1013.25";
     * KILOPASCALS.toPascals(101.325) gives about 101325.
     */
    public static final PressureUnitConverter MILLIBARS = 
            new PressureUnitConverter("millibars", "mbar", 1.0E-2, 2); 
    /**
     * PASCALS has constant 1, so both conversions return the value unchanged; it is the common
     * unit for the PRESSURE measurement type.
     */
    public static final PressureUnitConverter PASCALS = 
            new PressureUnitConverter("pascals", "Pa", 1.0, 0); 
    public static final PressureUnitConverter POUNDS_PER_SQUARE_INCH = 
            new PressureUnitConverter("pounds per square inch", "psi", 0.0001450377377968587, 2);
    public static final PressureUnitConverter TORR = 
            new PressureUnitConverter("torr", "Torr", 0.007500616827041697, 2);
    
    public PressureUnitConverter(String name, String abbr, double constant, int precision) {
        
        super(name, abbr, constant, precision);
    }
    
    public double toPascals(double value) {return value/constant;}
    /**
     * The float forms divide or multiply by constant cast to float, so their results carry float
     * rounding.
     */
    public float toPascals(float value) {return value/(float)constant;}
    
    public double fromPascals(double value) {return value*constant;}
    public float fromPascals(float value) {return value*(float)constant;}

    @Override
    public double toPreferredUnit(double value) { return fromPascals (value); }
    @Override
    public double toCommonUnit(double value) { return toPascals (value); }
  
}
