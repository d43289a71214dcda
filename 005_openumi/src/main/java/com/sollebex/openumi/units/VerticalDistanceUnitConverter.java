/*
 * Converts vertical distances between meters and another unit, where constant is how many of that
 * unit make one meter. toCommonUnit yields meters, and toPreferredUnit takes meters, whatever its
 * parameter name.
 */
package com.sollebex.openumi.units;

public class VerticalDistanceUnitConverter extends MeasurementTypeUnitConverter
{
  public static final VerticalDistanceUnitConverter FEET = new VerticalDistanceUnitConverter("feet", "ft", 3.280839895013123D);

  public static final VerticalDistanceUnitConverter METER = new VerticalDistanceUnitConverter("meters", "m", 1.0D);

  public VerticalDistanceUnitConverter(String name, String abbrev, double constant)
  {
    super(name, abbrev, constant, 0);
  }

  @Override
  public double toPreferredUnit(double prefValue)
  {
    return fromMeter(prefValue);
  }

  @Override
  public double toCommonUnit(double prefValue)
  {
    return toMeter(prefValue);
  }

  /**
   * Divides by units per meter. For example, 10 ft / 3.28084 gives about 3.048 m, and METER passes
   * values through unchanged.
   */
  public double toMeter(double value)
  {
    return value / constant;
  }

  /**
   * The float overloads cast the constant to float, so their results have only float precision.
   */
  public float toMeter(float value)
  {
    return value / (float) constant;
  }

  public double fromMeter(double value)
  {
    return value * constant;
  }

  public float fromMeter(float value)
  {
    return value * (float) constant;
  }
}
