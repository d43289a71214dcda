package net.drararex.DTIUtils.unsigned;

/**
* <b>Allows for converting between (unsigned) scaled integer and real values</b>
*
* <p/>
*
* This class provides flexible conversion between scaled integers and real values. 
* The integer range used for the conversion is given by the caller; the constants
* below cover the ranges of different integer bitwidths.
 */
public class UnsignedScaledInteger
{
public static final long BYTE_RANGE 	= 0xFF;
public static final long USHORT_INT_RANGE     = 0xFFFF;
public static final long UINT_RANGE 	= 0xFFFFFFFFL;

/**
 * After any setter, i and r describe the same point, because each setter recomputes the other from
 * the current scaling.
 */
private long i;
private long br; // integer range
private double r;
private double min;
private double max;

public	UnsignedScaledInteger(double minval, double maxval, long bitrange)
	{
        SetScalingParameters(minval, maxval, bitrange);
	}

/**
 * Changing the scaling leaves i and r as they are; call a setter afterwards to bring them in line.
 */
public	void	SetScalingParameters(double minval, double maxval, long bitrange)
	{
        min = minval;
        max = maxval;
        br = bitrange;
	}


public void	SetIntegerValue(long v)
	{
        i = v;
        r = IntToReal();
	}

/**
 * @param v {@link Number} whose long value is used as the integer value.
 */
public void	SetIntegerValue(Number v)
	{
        // A non-integral Number is truncated by longValue, e.g. 2.7 becomes 2.
        i = v.longValue();
        r = IntToReal();
	}

public void	SetRealValue(double v)
	{
        r = v;
        i = RealToInt();
	}


public long GetIntegerValue()
	{
        return i;
	}


public double GetRealValue()
	{
        return r;
	}


private double	IntToReal()
	{
        // Maps 0..br linearly onto min..max. With min 0, max 100 and br 255, an i of 51 gives
        // 20.0; integers outside 0..br map outside min..max.
        return (min + (i * ((max-min)/br)));
	}

private long	RealToInt()
	{
		// This is the inverse of IntToReal, truncated toward zero by the long cast. With the
		// scaling above, r 20.1 gives 51.255 and so 51, and reals slightly below min still give 0.
		return (long)((r-min)*(br/(max-min)));
	}

}
