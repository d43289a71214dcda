/*
 * Converts lengths between meters, the common unit, and a preferred unit: constant is preferred
 * units per meter, so toMeter divides by it and fromMeter multiplies.
 */
package com.sollebex.openumi.units;

public class LengthUnitConverter extends MeasurementTypeUnitConverter {
    
    public static final LengthUnitConverter FEET = 
            new LengthUnitConverter("feet", "ft", 3.280839895013123, 0); // 0.305 m
    /**
     * For KM, toMeter(2.5) is 2.5 / 0.001 = 2500, and fromMeter(1500) is 1.5, printed with three
     * decimals as "1.500".
     */
    public static final LengthUnitConverter KM = 
            new LengthUnitConverter("kilometers", "km", 1E-3, 3);
    public static final LengthUnitConverter METER = 
            new LengthUnitConverter("meters", "m", 1, 0);
    public static final LengthUnitConverter MILE =
            new LengthUnitConverter("miles", "mi", 0.0006213711922373339, 4);
    public static final LengthUnitConverter NM = 
            new LengthUnitConverter("nautical miles", "nm", 0.0005399568034557236, 4);


    public LengthUnitConverter(String name, String abbr, double constant, int precision) {
        
        super(name, abbr, constant, precision);
    }

    public double toMeter(double value) {return value/constant;}
    /**
     * The float forms cast constant to float first, so their results carry float rounding.
     */
    public float toMeter(float value) {return value/(float)constant;}
    
    public double fromMeter(double value) {return value*constant;}
    public float fromMeter(float value) {return value*(float)constant;}
    
    @Override
    public double toPreferredUnit(double value) { return fromMeter (value); }
    @Override
    public double toCommonUnit(double value) { return toMeter (value); }   
}
