/*
 * Converts temperatures between Celsius, the common unit, and a preferred unit with a linear map:
 * preferred = celsius * constant + offset.
 */
package com.sollebex.openumi.units;

public class TemperatureUnitConverter extends MeasurementTypeUnitConverter {
    
    public static final TemperatureUnitConverter CELSIUS = 
            new TemperatureUnitConverter("Celsius", "C", 1, 0, 1);
    public static final TemperatureUnitConverter FAHRENHEIT = 
            new TemperatureUnitConverter("Fahrenheit", "F", 1.8, 32, 1);
    public static final TemperatureUnitConverter KELVIN = 
            new TemperatureUnitConverter ("Kelvin", "K", 1, 273.15, 1);
    
    /**
     * The offset is added after scaling in fromCelsius and removed before unscaling in toCelsius,
     * so the order of these steps matters.
     */
    private final double mOffset;

    public TemperatureUnitConverter(String name, String abbr, double constant, 
            double offset, int precision) {
        
        super(name, abbr, constant, precision);
        mOffset = offset;
    }
    
    /**
     * FAHRENHEIT.toCelsius(212) is (212 - 32) / 1.8 = 100, and fromCelsius(100) is 100 * 1.8 + 32
     * = 212; KELVIN.fromCelsius(0) is 273.15.
     */
    public double toCelsius(double value) {return (value-mOffset)/constant;}
    public float toCelsius(float value) {return (float) ((value-mOffset)/constant);}
    
    public double fromCelsius(double value) {return value*constant+mOffset;}
    public float fromCelsius(float value) {return (float) (value*constant+mOffset);}

    @Override
    public double toPreferredUnit(double value) { return fromCelsius (value); }
    @Override
    public double toCommonUnit(double value) { return toCelsius (value); }
}
