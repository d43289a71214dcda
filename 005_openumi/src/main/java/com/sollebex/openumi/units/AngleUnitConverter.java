/*
 * Converts angles between radians, the common unit, and a preferred unit, where constant is the
 * number of preferred units per radian.
 */
package com.sollebex.openumi.units;

public class AngleUnitConverter extends MeasurementTypeUnitConverter {

    /**
     * One radian is about 57.2958 degrees, so fromRadians(Math.PI) gives 180 and toRadians(90)
     * gives about 1.5708; degrees print with no decimals.
     */
    public static final AngleUnitConverter DEGREES = 
            new AngleUnitConverter ("degrees", "deg", 57.2957795130823208768, 0);
    
    public static final AngleUnitConverter RADIANS = 
            new AngleUnitConverter ("radians", "rad", 1, 2); 
    
    public AngleUnitConverter(String name, String abbr, double constant, int precision) {
        
        super(name, abbr, constant, precision);
    }
    
    public double toRadians(double value) {return value/constant;}
    public float toRadians(float value) {return value/(float)constant;}
    
    public double fromRadians(double value) {return value*constant;}
    public float fromRadians(float value) {return value*(float)constant;}
    
    @Override
    public double toPreferredUnit (double value) { return fromRadians (value); }
    @Override
    public double toCommonUnit (double value) { return toRadians (value); }
    
}
