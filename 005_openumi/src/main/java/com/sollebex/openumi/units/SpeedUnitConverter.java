/*
 * Converts speeds between meters per second, the common unit, and a preferred unit, with constant
 * as preferred units per meter per second, and formats them by domain.
 */
package com.sollebex.openumi.units;

import java.text.DecimalFormat;

public class SpeedUnitConverter extends MeasurementTypeUnitConverter {
   
    public static final SpeedUnitConverter FEET_PER_SECOND = 
            new SpeedUnitConverter("feet/second", "ft/s", 3.280839895013123, 2);
    public static final SpeedUnitConverter KNOTS = 
            new SpeedUnitConverter("knots", "kn", 1.9438444910215564, 1);
    public static final SpeedUnitConverter METERS_PER_SECOND =
            new SpeedUnitConverter("meters/second", "m/s", 1, 2);
    public static final SpeedUnitConverter MILES_PER_HOUR = 
            new SpeedUnitConverter("miles/hour", "mph", 2.2369362920544025, 1);
    
    /**
     * A whole-number pattern used by formatByDomain; each converter holds its own copy.
     */
    protected DecimalFormat airFormat = new DecimalFormat ("#0");
    
    public SpeedUnitConverter(String name, String abbr, double constant, int precision) {
        
        super(name, abbr, constant, precision);
    }
    
    public double toMetersPerSecond(double value) {return value/constant;}
    public float toMetersPerSecond(float value) {return value/(float)constant;}
    
    public double fromMetersPerSecond(double value) {return value*constant;}
    public float fromMetersPerSecond(float value) {return value*(float)constant;}
    
    /**
     * Domain 4 uses the unit's precision and every other domain a whole number:
     * KNOTS.fromMetersPerSecond(10) is about 19.44, which gives "19.4" for domain 4 and "19"
     * otherwise.
     */
    public String formatByDomain (double value, int domain) {
        return domain != 4 ? airFormat.format (value) : format (value);
    }

    @Override
    public double toPreferredUnit(double value) { return fromMetersPerSecond (value); }
    @Override
    public double toCommonUnit(double value) { return toMetersPerSecond (value); }
    
}
