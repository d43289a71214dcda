package net.drararex.DTIUtils.unsigned;

import java.io.Serializable;

/**
 * An unsigned-integer number class.
 *
 * <P>
 * This class implements a wrapper for an <bold>unsigned</bold> 32-bit integer number.
 * Note that the class is an immutable class holding values in the range
 * from <tt>0</tt> to <tt>4294967295</tt>.
 *
 * <P>
 * <bold>CAUTION:</bold>
 * The value is held in a java long. Narrowing it to a (signed) java int, e.g. via
 * {@link #intValue()}, yields a negative number for values above <tt>2<sup>31</sup>-1</tt>.
 *
 * @see Object#equals(Object)
 * @see Object#hashCode()
 *
 * @see	  java.lang.Integer
 * @see   java.lang.Long
 */
public final class UnsignedInteger extends Number implements Comparable, Serializable {
	/**
	 * The smallest representable value.
	 */
	public static final long MIN_VALUE = 0;

	/**
	 * The largest representable value.
	 */
	public static final long MAX_VALUE = (1l << 32) - 1l;

	/**
	 * The internal value
	 * @serial
	 */
	private final long value;

	/**
	 * Create a new instance with the specified value.
	 *
	 * @param	value the {@link String String} converted
	 *		to an unsigned-integer.
	 * @exception NumberFormatException if the value is <tt>null</tt>, empty,
	 * you attempt to set the value to something that is negative or
	 * is in some other way not an unsigned int.
	 *
	 * @see   java.lang.Long#parseLong(String)
	 */
	public UnsignedInteger(final String value) throws NumberFormatException {
		// parse into a long, making sure range is correct
		// if out of the long range, parseLong will throw an exception
		long parsed = Long.parseLong(value);

		// Long.parseLong takes any long, so "4294967296" parses and is rejected here, as is "-1".
		if (parsed < MIN_VALUE || parsed > MAX_VALUE) {
			throw new NumberFormatException("Value " + value + " outside valid range.");
		}

		this.value = parsed;
	}

	/**
	 * Create a new instance with the value specified as a parameter. 
	 *
	 * @param value the original value
	 * @throws IllegalArgumentException if you attempt to set the integer value to
	 * something that will occupy more than 32 bits, or is negative.
	 */
	public UnsignedInteger(final long value) throws IllegalArgumentException {
		if(value < MIN_VALUE)
			throw new IllegalArgumentException("Value " + value + " outside valid range.");

		if(value > MAX_VALUE)
			throw new IllegalArgumentException("Value " + value + " outside valid range.");

		this.value = value;
	}

	/**
	 * Create a new instance from the bit pattern of the java int
	 * specified as a parameter. 
	 * @param value the original value
	 */
	public UnsignedInteger(final int value) {
		// Adding 2^32 restores the unsigned reading of the bit pattern: -1 becomes 4294967295 and
		// -2147483648 becomes 2147483648.
		long longval = (long)value;

		// if left-most bit is set the int appears as a signed value
		if(longval < 0) {
			longval += 4294967296l; // flip to unsigned value representation
		}

		this.value = longval;
	}


	/**
	 * Retrieve the value of the instance.
	 *
	 * @return the value of this object.
	 */
	public int intValue() {
		// Keeps the low 32 bits, so 4294967295 returns -1 and 2147483648 returns -2147483648.
		return (int)this.value;
	}

	/**
	 * Retrieve the value of the instance.
	 *
	 * @return the value of this object.
	 */
	public long longValue() {
		return this.value;
	}

	/**
	 * Retrieve the value of the instance.
	 *
	 * @return the value of this object.
	 */
	public float floatValue() {
		return (float)this.value;
	}	

	/**
	 * Retrieve the value of the instance.
	 *
	 * @return the value of this object.
	 */
	public double doubleValue() {
		return (double)this.value;
	}	

	/** 
	 * Represent the value of this unsigned-integer as an array of bytes, the array is 4 bytes in length.
	 * @return byte array
	 */
	public byte[] toByteArray() 
		{
		byte[] array = new byte[4];
		// The bytes are written most significant first. The upper two come from intValue, which
		// keeps all 32 bits of the value, so 0x01020304 gives {1, 2, 3, 4}.
		array[0] = (byte)(((this.intValue() >> 16) >> 8) & 0xFF);   
		array[1] = (byte)((this.intValue() >> 16) & 0xFF);
		array[2] = (byte)((this.value >> 8) & 0xFF);
		array[3] = (byte)(this.value & 0xFF);
		return array;
		}

	/**
	 * Compares this object to the specified object.
	 *
	 * @param   obj   the object to compare with.
	 * @return  -1, 0 or 1 if this value is less than, equal to or
	 *          greater than the other value.
	 * @throws ClassCastException if the supplied argument is not an UnsignedInteger
	 */
	public int compareTo(final Object obj) { return compareTo((UnsignedInteger)obj); }
	private int compareTo(final UnsignedInteger obj) {  
		// compare explicitly rather than subtracting, which could overflow an int
		long thisVal = this.value;
		long anotherVal = obj.value;
		return (thisVal < anotherVal ? -1 : (thisVal == anotherVal ? 0 : 1));
	}

	/**
	 * Compares this object to the specified object.
	 * The result is <tt>true</tt> if and only if the argument is
	 * <tt>UnsignedInteger</tt> object that contains the same
	 * value as this object.
	 *
	 * @param   obj   the object to compare with.
	 * @return  <code>true</code> if the objects are the same;
		*          <code>false</code> otherwise.
	*/
	public boolean equals(final Object obj)
		{
		// Any other type, including null, is unequal. hashCode truncates to int, so equal values
		// still hash alike.
		if(obj instanceof UnsignedInteger)
		return (this.value == ((UnsignedInteger)obj).longValue());

		return false;
		}

	/**
	 * Returns a hashcode for this UnsignedInteger object.
	 * @return Integer as hash code
	 */
	public int hashCode() { return (int)this.value; }

	/**
	 * Returns the decimal representation of this value.
	 * 
	 * @return String representation of this value
	*/
	public String toString() { return Long.toString(this.value); }

	}
