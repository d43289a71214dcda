/*
 * Converts durations between seconds, the common unit, and a preferred unit; constant is preferred
 * units per second, so toSeconds divides and fromSeconds multiplies.
 */
package com.sollebex.openumi.units;

public class TimeUnitConverter extends MeasurementTypeUnitConverter {
        
    /**
     * HOURS.fromSeconds(5400) is 1.5, shown as "1.50"; MINUTES.toSeconds(2) divides by 1/60 and
     * gives about 120, shown with no decimals.
     */
    public static final TimeUnitConverter HOURS = 
            new TimeUnitConverter("hours", "hr", 2.7777777777777777778E-4, 2);
    public static final TimeUnitConverter MINUTES = 
            new TimeUnitConverter("minutes", "min", 1.666666666666666666666E-2, 0);
    public static final TimeUnitConverter SECONDS = 
            new TimeUnitConverter("seconds", "s", 1, 0);
    
    public TimeUnitConverter(String name, String abbr, double constant, int precision) {
        
        super(name, abbr, constant, precision);
    }
    
    public double toSeconds(double value) {return value/constant;}
    public float toSeconds(float value) {return value/(float)constant;}
    
    public double fromSeconds(double value) {return value*constant;}
    public float fromSeconds(float value) {return value*(float)constant;}

    @Override
    public double toPreferredUnit(double value) { return fromSeconds (value); }
    @Override
    public double toCommonUnit(double value) { return toSeconds (value); }

    
}
