/*
 * Lists the kinds of measured quantity, each with a display name returned by toString and one
 * converter instance designated as its common unit.
 */
package com.sollebex.openumi.units;

public enum MeasurementType {
    
    ANGLE ("Angle", AngleUnitConverter.RADIANS),
    LENGTH ("Length", LengthUnitConverter.METER),
    /**
     * POSITION's common unit is a formatter, and calling toPreferredUnit or toCommonUnit on it
     * throws UnsupportedOperationException.
     */
    POSITION ("Position", PositionUnitFormatter.DMS),
    PRESSURE ("Pressure", PressureUnitConverter.PASCALS),
    SPEED ("Speed", SpeedUnitConverter.METERS_PER_SECOND),
    TEMPERATURE("Temperature", TemperatureUnitConverter.CELSIUS),
    TIME ("Time", TimeUnitConverter.SECONDS),
    VERTICAL_DIST ("Vertical Distance", VerticalDistanceUnitConverter.METER),
    WEIGHT ("Weight", WeightUnitConverter.KILOGRAMS);
    
    
    private String typeName;
    private MeasurementTypeUnitConverter commonUnit;
    
    MeasurementType (String typeName, MeasurementTypeUnitConverter unit) {
        
        this.typeName = typeName;
        this.commonUnit = unit;
    }
    
    public MeasurementTypeUnitConverter getCommonUnit() { return commonUnit; }
    
    @Override
    public String toString() { return typeName; }
}
