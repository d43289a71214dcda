/*
 * Converts weights between kilograms and another unit, where constant is how many of that unit
 * make one kilogram. toCommonUnit yields kilograms, and toPreferredUnit takes kilograms despite
 * its parameter name.
 */
package com.sollebex.openumi.units;

public class WeightUnitConverter extends MeasurementTypeUnitConverter
{
  public static final WeightUnitConverter KILOGRAMS = new WeightUnitConverter("kilograms", "kg", 1.0D, 1);

  public static final WeightUnitConverter POUNDS = new WeightUnitConverter("pounds", "lbs", 2.204623D, 0);

  public WeightUnitConverter(String name, String abbrev, double constant, int precision)
  {
    super(name, abbrev, constant, precision);
  }

  @Override
  public double toPreferredUnit(double prefValue)
  {
    return fromKilograms(prefValue);
  }

  @Override
  public double toCommonUnit(double prefValue)
  {
    return toKilograms(prefValue);
  }

  /**
   * Divides by units per kilogram. For example, 10 lbs / 2.204623 gives about 4.536 kg, and
   * KILOGRAMS passes values through unchanged.
   */
  public double toKilograms(double value)
  {
    return value / constant;
  }

  /**
   * The float overloads cast the constant to float, so their results have only float precision.
   */
  public float toKilograms(float value)
  {
    return value / (float) constant;
  }

  public double fromKilograms(double value)
  {
    return value * constant;
  }

  public float fromKilograms(float value)
  {
    return value * (float) constant;
  }
}
