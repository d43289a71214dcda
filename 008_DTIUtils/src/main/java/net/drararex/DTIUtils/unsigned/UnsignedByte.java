package net.drararex.DTIUtils.unsigned;

import java.io.Serializable;

/**
 * An unsigned-byte number class.
 *
 * <P>
 * This class implements a wrapper for an <bold>unsigned</bold> 8-bit integer number/byte.
 * Note that the class is an immutable class holding values in the range
 * from <tt>0</tt> to <tt>255</tt>.
 *
 * <P>
 * Eight unsigned bits can also be represented by a single java byte (which is signed). Occassionally
 * this cast may be necessary in order to use unsigned values on network protocols. This class contains
 * convenience methods to facilitate this conversion
 *
 * @see Object#equals(Object)
 * @see Object#hashCode()
 *
 * @see   java.lang.Byte
 * @see   java.lang.Integer
 * @see   java.lang.Long
 */
public final class UnsignedByte extends Number implements Comparable, Serializable {
	/**
	 * The smallest representable value: <tt>0</tt>
	 */
	public static final short MIN_VALUE = 0;

	/**
	 * The largest representable value: <tt>255</tt> 
	 */
	public static final short MAX_VALUE = (1 << 8) - 1;

	/**
	 * The internal value
	 * @serial
	 */
	private final short value;

	/**
	 * Create a new instance with the specified value.
	 *
	 * @param	value the {@link String String} converted
	 *		to an unsigned-byte.
	 * @exception NumberFormatException if the string is <tt>null</tt>, empty,
	 * you attempt to set the value to something
	 * that will occupy more than 8 bits, something that is negative or
	 * is in some other way not an unsigned byte value.
	 *
	 * @see   java.lang.Short#parseShort(String)
	 */
	public UnsignedByte(final String value) throws NumberFormatException {
		// parse into a short, making sure range is correct
		// if out of the short range, parseShort will throw an exception
		short parsed = Short.parseShort(value);

		// Short.parseShort accepts -32768..32767, so "300" parses and is rejected here, while
		// "70000" is already rejected by parseShort.
		if (parsed < MIN_VALUE || parsed > MAX_VALUE) {
			throw new NumberFormatException("Value " + value + " outside valid range.");
		}

		this.value = parsed;
	}

	/**
	 * Create a new instance with the value specified as a parameter. 
	 *
	 * @param value the original value
	 * @throws IllegalArgumentException if you attempt to set the byte value to
	 * something that will occupy more than 8 bits, or is negative.
	 */
	public UnsignedByte(final short value) throws IllegalArgumentException {
		// These checks apply to the short after any narrowing by the int constructor. An int of
		// 65537 narrows to 1 and is accepted, and 65535 narrows to -1 and is rejected.
		if(value < MIN_VALUE)
			throw new IllegalArgumentException("Value " + value + " outside valid range.");

		if(value > MAX_VALUE)
			throw new IllegalArgumentException("Value " + value + " outside valid range.");

		this.value = value;
	}

	/**
	 * Create a new instance with the value specified as a parameter,
	 * narrowed to a short. 
	 *
	 * @param value the original value
	 * @throws IllegalArgumentException if the value, narrowed to a short,
	 * will occupy more than 8 bits or is negative.
	 */
	public UnsignedByte(final int value) throws IllegalArgumentException { this((short)value); }

	/**
	 * Create a new instance from the bit pattern of the java byte
	 * specified as a parameter. 
	 * @param value the original value
	 */
	public UnsignedByte(final byte value) {
		// careful - convert to short which is signed 
		// to avoid conversions to negative value

		short shortval = (short)value;

		// Reads the byte's bit pattern as unsigned: -1 (0xFF) becomes 255 and -128 (0x80) becomes
		// 128, while 0..127 are unchanged.
		if(shortval < 0) { // must be 'signed' as top bit set
			shortval += 256; // flip to unsigned value representation
		}

		this.value = shortval;
	}

	/**
	 * Retrieve the value of the instance.
	 *
	 * @return the value of this object.
	 */
	public int intValue() {
		return (int)	this.value;
	}

	/**
	 * Retrieve the value of the instance.
	 *
	 * @return the value of this object.
	 */
	public long longValue() {
		return (long)this.value;
	}

	/**
	 * Retrieve the value of the instance.
	 *
	 * @return the value of this object.
	 */
	public float floatValue() {
		return (float)	this.value;
	}	

	/**
	 * Retrieve the value of the instance.
	 *
	 * @return the value of this object.
	 */
	public double doubleValue() {
		return (double) this.value;
	}	

	/** 
	 * Represent the value of this unsigned-byte as an array of bytes, the array is 1 byte in length.
	 * @return byte array
	 */
	public byte[] toByteArray() 
		{
		byte[] array = new byte[1];
		// Values above 127 come back as negative java bytes with the same bits, e.g. 200 gives
		// -56.
		array[0] = (byte)(this.value & 0xFF);
		return array;
		}

	/**
	 * Compares this object to the specified object.
	 *
	 * @param   obj   the object to compare with.
	 * @return  a negative number, zero or a positive number if this value is
	 *          less than, equal to or greater than the other value.
	 * @throws ClassCastException if the supplied argument is not an UnsignedByte
	 */
	public int compareTo(final Object obj)
		{
		// An argument that is not an UnsignedByte throws ClassCastException here; null throws
		// NullPointerException in the private compareTo.
		return compareTo((UnsignedByte)obj);
		}
	/**
	 * Subtraction cannot overflow because both values lie in 0..255, so the result is within
	 * -255..255.
	 */
	private int compareTo(final UnsignedByte obj) { return this.value - obj.value; }

	/**
	 * Compares this object to the specified object.
	 * The result is <tt>true</tt> if and only if the argument is
	 * <tt>UnsignedByte</tt> object that contains the same
	 * value as this object.
	 *
	 * @param   obj   the object to compare with.
	 * @return  <code>true</code> if the objects are the same;
		*          <code>false</code> otherwise.
	*/
	public boolean equals(final Object obj)
		{
		// Any other type, including null, is unequal. hashCode returns the value itself, so equal
		// objects hash alike.
		if(obj instanceof UnsignedByte)
		return (this.value == ((UnsignedByte)obj).value);

		return false;
		}

	/**
	 * Returns a hashcode for this UnsignedByte object.
	 * @return Integer as hash code
	 */
	public int hashCode() { return this.value; }

	/**
	 * Returns the decimal representation of this value.
	 * 
	 * @return String representation of this value
	*/
	public String toString() { return Integer.toString(this.value); }

	}
