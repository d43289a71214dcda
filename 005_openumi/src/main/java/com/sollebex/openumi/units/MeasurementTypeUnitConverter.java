/*
 * Base for unit converters: holds a unit's name, abbreviation, scale constant and display
 * precision, and formats numbers to that precision. The two conversion methods throw
 * UnsupportedOperationException unless a subclass overrides them.
 */
package com.sollebex.openumi.units;

import java.text.DecimalFormat;

public abstract class MeasurementTypeUnitConverter {
    
    protected final double constant;
    protected final String name;
    protected final String abbreviation;
    protected final int precision;

    protected MeasurementTypeUnitConverter(String name, String abbr, double constant, int precision) {
        
        this.name = new String (name);
        this.abbreviation = new String (abbr);
        this.constant = constant;
        this.precision = precision;
    }
    
    @Override
    public String toString() {return name;}
    
    public String getAbbr() { return abbreviation; }
    
    public double toPreferredUnit (double value) { throw new UnsupportedOperationException("Not supported yet."); }
    public double toCommonUnit (double value) { throw new UnsupportedOperationException("Not supported yet."); }
    
    public int getPrecision () { return this.precision; }
    
    /**
     * Prints exactly precision fraction digits with half-even rounding: precision 2 turns 3.14159
     * into "3.14" and 2.5 into "2.50", while precision 0 turns 2.5 into "2".
     */
    public String format (double value) {
        
        DecimalFormat format = new DecimalFormat ("#.#");
        format.setMinimumFractionDigits (precision);
        format.setMaximumFractionDigits (precision);
        
        return format.format (value);
    }
}
