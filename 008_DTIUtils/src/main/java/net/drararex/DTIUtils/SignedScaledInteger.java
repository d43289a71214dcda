package net.drararex.DTIUtils;

/**
 * A class to allow one to easily convert between signed integers and real
 * numbers with a fixed range. Real number ranges centered around zero always
 * split into signed integers perfectly, e.g. range -1.0 to 1.0 becomes 0 to
 * 65536 for a 2-byte integer (with the initial 0th bit being the sign bit).
 * But real number ranges not centered around zero, e.g. -1.0 to +4.0, are
 * awkward when converted to integer ranges (especially when there are an odd
 * number of integers present). Anything over +/- 1.0 with an even number of
 * integers present results in a range of <br>
 * <em>(-scale, scale)</em> where <em>scale = -2<sup>n-1</sup>
 * /(max-min)</em>. <br>
 * Anything over +/- 1.0 with an odd number of integers present results in a
 * range of <br>
 * <em>(-scale-1, scale)</em> where <em>scale = -2<sup>n-1</sup>
 * /(max-min)</em>. <br>
 * This makes it difficult to relate real and integer space without accounting
 * for the offset. This class makes that easier to do without the hassle.
 */

public class SignedScaledInteger {
	// Convenience variables for size of signed integers, for when we don't care
	// about the exact number of bytes the variable represents
	/** The upper limit for a signed 2-byte integer */
	public static final long SHORT_INT_RANGE = 32767;
	/** The upper limit for a signed 4-byte integer */
	public static final long INT_RANGE = 2147483647;
	/** The upper limit for a signed 8-byte integer */
	public static final long LONG_INT_RANGE = 9223372036854775807L;

	/** Current value in integer world */
	private long i;
	/** Scaled value in real world */
	private double r;

	/** Lower end of real range */
	private double min;
	/** Upper end of real range */
	private double max;
	/** Upper limit of signed integer range */
	private long br;

	/**
	 * Create a new SIS using the real number range <em>min</em> to <em>max</em>
	 * and the given upper limit for the signed integer range.
	 * 
	 * @param min
	 *            Lowest value in the real number range
	 * @param max
	 *            Highest value in the real number range
	 * @param br
	 *            Upper limit for the integer range
	 */
	public SignedScaledInteger(double min, double max, long br) {
		this.SetScalingParameters(min, max, br);
	}

	/**
	 * Set the range of integer and real values.
	 * 
	 * @param min
	 *            Lowest value in the real number range
	 * @param max
	 *            Highest value in the real number range
	 * @param range
	 *            Upper limit for the integer range
	 */
	public void SetScalingParameters(double min, double max, long range) {
		// i and r are not recomputed here; set a value afterwards to bring them in line with the
		// new range. Equal min and max, or a zero range, make the conversions divide by zero.
		this.min = min;
		this.max = max;
		this.br = range;
	}

	/**
	 * Set the integer value. Scaled value will update automatically.
	 * 
	 * @param val
	 *            Integer value to be set
	 */
	public void SetIntegerValue(long val) {
		// Each setter recomputes the other side, so i and r always agree as of the last set.
		this.i = val;
		this.r = IntToReal();
	}

	/**
	 * Set the real value. Integer value will update automatically.
	 * 
	 * @param val
	 *            Real value to be set
	 */
	public void SetRealValue(double val) {
		this.r = val;
		this.i = RealToInt();
	}

	/** Get the current integer value */
	public long GetIntegerValue() {
		return i;
	}

	/** Get the current real value */
	public double GetRealValue() {
		return r;
	}

	/** Internal routine to convert integer to real value */
	private double IntToReal() {
		// Integer 0 maps to the centre of the real range and +/-br to the ends. With min -1, max
		// 4, br 32767: i 32767 gives 2.5 + 1.5 = 4.0, and i 0 gives 1.5.
		return i / 2.0 * ((max - min) / br) + (max + min) / 2.0;
	}

	/** Internal routine to convert real to integer value */
	private long RealToInt() {
		// Inverse of IntToReal. The cast truncates toward zero, so a real value between steps
		// loses its fraction. With min -1, max 4, br 32767: r 4.0 gives 2.5 * 2 * 6553.4 = 32767.
		return (long) ((r - (max + min) / 2.0) * 2.0 * (br / (max - min)));
	}
}
