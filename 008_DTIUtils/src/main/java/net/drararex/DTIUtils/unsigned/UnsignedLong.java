package net.drararex.DTIUtils.unsigned;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * An unsigned-long number class. 
 *
 * <P> 
 * This class implements a wrapper for an unsigned 64 bit integer number. Note that the class is an immutable
 * class, holding its value in a {@link java.math.BigInteger BigInteger}.   
 *
 * <p/> 
 *
 * Values above <tt>2<sup>63</sup>-1</tt> are not representable in a (signed) java primitive long;
 * narrowing them via {@link #longValue()} yields only the least significant bits.
 *
 * @see Object#equals(Object)
 * @see Object#hashCode()
 *
 * @see java.lang.Byte
 * @see java.lang.Short
 * @see java.lang.Integer
 * @see java.lang.Long
 */
public final class UnsignedLong extends Number implements Comparable, Serializable {
	/**
	 * The smallest representable value: <tt>0</tt> (Zero)
	 */
	public static final BigInteger MIN_VALUE = BigInteger.ZERO;

	/**
	 * The largest representable value: <tt>18446744073709551615</tt>
	 */
	public static final BigInteger MAX_VALUE = new BigInteger("18446744073709551615");

	/**
	 * The internal value
	 */
	private final BigInteger value;

	/**
	 * Create a new instance with the specified value.
	 * @param	value the {@link String String} convertible
	 *		to an unsigned-long.
	 * @exception NumberFormatException if the value is <tt>null</tt>, empty,
	 * you attempt to set the value to something that is negative or
	 * is in some other way not an unsigned long or can't be converted to a bigInteger representation by java.
	 * @see   java.math.BigInteger#BigInteger(String)
	 */
	public UnsignedLong(final String value) throws NumberFormatException 
		{
        // Null is rejected with a NumberFormatException, the same type as the other parse
        // failures.
        if(value == null)
			throw new NumberFormatException("value string was null");

		try 
			{
            // A malformed string makes BigInteger throw NumberFormatException, which is itself an
            // IllegalArgumentException. Range failures are converted as well, so callers only ever
            // see NumberFormatException.
            this.value = boundedBigInteger(new BigInteger(value));
			}
		catch(IllegalArgumentException iax)
			{ throw new NumberFormatException(iax.getMessage()); }
		}

	/**
	 * Create a new instance with the value specified as a parameter. 
	 * @param value the original value to hold.
	 */
	public UnsignedLong(final BigInteger value) throws IllegalArgumentException
		{
		if(value == null)
			throw new IllegalArgumentException("value object is null");

        this.value = boundedBigInteger(value);
		}

	/**
	 * Create a new instance from the bit pattern of the java long
	 * specified as a parameter. 
	 * @param value the original value to hold
	 */
	public UnsignedLong(final long value)
		{
		// Adding MAX_VALUE + 1, i.e. 2^64, gives the unsigned reading: -1 becomes
		// 18446744073709551615 and Long.MIN_VALUE becomes 9223372036854775808. The result is
		// always in range, so no bound check is needed.
		BigInteger big = BigInteger.valueOf(value);

		if(big.signum() < 0) // it's a signed value printed into java
			big = big.add(MAX_VALUE).add(BigInteger.valueOf(1L)); // make unsigned

        this.value = big;
		}

	/**
	 * A poor-man's AOP aspect
	 * @param value a BigInteger to bound
	 * @return BigInteger bounded, i.e. if the input is within the value-limits then <tt>value</tt> 
     * is returned, else an {@link IllegalArgumentException IllegalArgumentException} is thrown.
	 */
	private final static BigInteger boundedBigInteger(final BigInteger value) throws IllegalArgumentException
		{
		// Both bounds are inclusive: 0 and 18446744073709551615 are accepted, while -1 and 2^64
		// are not.
		if((value.compareTo(MIN_VALUE) < 0) || (value.compareTo(MAX_VALUE) > 0))
			throw new IllegalArgumentException("value is outside unsigned long number range.");

        return value;
		}

	/**
	 * Retrieve the value of the instance.
	 * 
	 * <p/>
	 *
	 * <B>WARNING:</B>
	 * Since no unsigned integer type exists in java
	 * it is possible that a downwards cast of an unsigned-long
     * may return a value that <i>may not</i> be representatable in 
     * a (signed) java integer.
	 *
	 * @return an <i>int</i> representing the least significant bits.
	 */
	public int intValue() {
		return this.value.intValue();
	}

	/**
	 * Retrieve the value of the instance.
	 * 
	 * <p/>
	 *
	 * <B>WARNING:</B>
     * Since no unsigned integer type exists in java
     * it is possible that a downwards cast of an unsigned-long
	 * may return a value that <i>may not</i> be representatable in a
	 * (signed) java long.
	 *
	 * @return a <i>long</i> representing the least significant bits.
	 */
	public long longValue() {
		// Keeps the low 64 bits, so MAX_VALUE returns -1.
		return this.value.longValue();
	}

	/**
	 * Retrieve the value of the instance.
	 *
	 * @return the value as a <i>float</i>, possibly losing precision.
	 */
	public float floatValue() {
		return this.value.floatValue();
	}

	/**
	 * Retrieve the value of the instance.
	 *
	 * @return the value as a <i>double</i>, possibly losing precision.
	 */
	public double doubleValue() {
		return this.value.doubleValue();
	}

	/** 
	 * Represent the value of this unsigned-long as an array of bytes, the array is 8 bytes in length.
	 * @return byte array
	 */
	public byte[] toByteArray() {
		// Going through longValue always yields exactly 8 bytes, e.g. 1 gives seven zeros then 1.
		// BigInteger.toByteArray would give a minimal two's-complement form of 1 to 9 bytes
		// instead.
		return toByteArray(this.longValue());
	}

	/**
	 * Throws ClassCastException for other types and NullPointerException for null.
	 */
	public int compareTo(final Object obj) { return compareTo((UnsignedLong)obj); }
	private int compareTo(final UnsignedLong obj) {  
		return this.value.compareTo(obj.value);
	}

	public boolean equals(final Object obj) {
		// Both equality and hashCode defer to BigInteger, so they stay consistent.
		if (obj instanceof UnsignedLong) {
			return this.value.equals(((UnsignedLong) obj).value);
		}

		return false;
	}

	public int hashCode() { return this.value.hashCode(); }	

	/**
	 * @return the value as the decimal string representation of the wrapped
	 * java BigInteger. 
	 */
	public String toString() { this.value.toByteArray(); return this.value.toString(); }

	/**
	 * Converts long value to an 8 byte array, most significant byte first
	 */
	private final static byte[] toByteArray(long val) {
		byte[] array = new byte[8];

		// Fills from index 7 down, so the least significant byte lands last: 258 gives
		// {0,0,0,0,0,0,1,2}.
		for(int i = 8; --i >= 0; ) {
			array[i] = (byte)(val & 0xFF);
			val >>>= 8;
		}

		return array;
	}

	/** 
	 * For serialisation this class replaces itself with a serialisable
     * substitute and is restored from the same substitute.
	 */
	private Object writeReplace() { return new Substitute(this); }

	/**
	 * A serializable class holding the state of the object as a java long.
	 */
	private static final class Substitute implements Serializable {
		/**
		 * Holds the 64-bit pattern, so values above Long.MAX_VALUE are stored as negative longs.
		 */
		private final long value;

		Substitute(final UnsignedLong original) {
			this.value = original.longValue();
		}

		private Object readResolve() {
			// Positive longs convert directly. Zero and negative ones are read as 8 unsigned
			// big-endian bytes, so -1 restores 18446744073709551615 and 0 restores 0.
			BigInteger mine = (value > 0) ? BigInteger.valueOf(value) : new BigInteger(1, UnsignedLong.toByteArray(value));
			// The restored value is always within range, so the bound check in the constructor
			// passes.
			return new UnsignedLong(mine);
		}
	}
}
