package com.sollebex.ControlStationToolKit.Utils;

public class Utils
{

	public static double radians(double angle_d)
	{
		return (angle_d * Math.PI) / 180.0;
	}

	public static float radians(float angle_d)
	{
		// Computed in double, then narrowed to float.
		return (float) ((angle_d * Math.PI) / 180.0);
	}

	public static double degrees(double angle_r)
	{
		return (angle_r * 180.0) / Math.PI;
	}

	public static float degrees(float angle_r)
	{
		return (float) ((angle_r * 180.0) / Math.PI);
	}

	/**
	 * Assumes min <= max.
	 */
	public static double bound(double value, double min, double max)
	{
		if (value < min)
		{
			return min;
		}
		else if (value > max)
		{
			return max;
		}
		return value;
	}

	public static float bound(float value, float min, float max)
	{
		if (value < min)
		{
			return min;
		}
		else if (value > max)
		{
			return max;
		}
		return value;
	}

	public static int bound(int value, int min, int max)
	{
		if (value < min)
		{
			return min;
		}
		else if (value > max)
		{
			return max;
		}
		return value;
	}

	/**
	 * Wraps value into [min, max). With 0 and 360, 370 gives 10 and -30 gives 330, since Java %
	 * keeps the sign of value.
	 */
	public static double periodicBound(double value, double min, double max)
	{
		if ((value < min) || (value >= max))
		{
			double normalizedValue = min + (value - min) % (max - min);
			if (normalizedValue < min)
			{
				return normalizedValue + (max - min);
			}
			else if (normalizedValue >= max)
			{
				return normalizedValue - (max - min);
			}
			return normalizedValue;
		}
		else
		{
			return value;
		}
	}

	public static float metersPerSecond(float knots)
	{
		// There are 1.94384449 knots per m/s, so 10 knots is about 5.14 m/s.
		return (float) (knots / 1.94384449);
	}

	public static double metersPerSecond(double knots)
	{
		return knots / 1.94384449;
	}

	public static float knots(float mps)
	{
		return (float) (mps * 1.94384449);
	}

	public static double knots(double mps)
	{
		return mps * 1.94384449;
	}
}
