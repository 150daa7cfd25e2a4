package net.garlavia.container.array;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Objects;

/**
 * Mutable byte array.
 *
 */
public class MByteArray
	implements Comparable<MByteArray>, Serializable, ByteArray
{
	/**
	 * Create a null array.
	 */
	public MByteArray()
	{
		// Null data is allowed throughout; hashCode, equals, compareTo and toString each handle
		// it.
		data = null;
	}

	/**
	 * Constructor.
	 *
	 * @param bytes Bytes to wrap.
	 */
	public MByteArray(byte[] bytes)
	{
		// Wraps the caller's array without copying, so changes made on either side are shared.
		data = bytes;
	}

	/**
	 * Constructor.
	 *
	 * @param bytes Bytes to wrap.
	 * @param pretendConstant True to act as if this is a constant array,
	 * possibly resulting in caching methods.
	 */
	public MByteArray(byte[] bytes, boolean pretendConstant)
	{
		// When pretendConstant is true, hashCode caches its first result, and later edits to the
		// elements are not reflected in the hash.
		data = bytes;
		this.pretendConstant = pretendConstant;
	}

	@Override
	public byte[] toArrayOfBytes()
	{
		// Returns the internal array itself, not a copy.
		return data;
	}

	@Override
	public byte[] copyArrayOfBytes()
	{
		if (data == null)
			return null;

		int len = data.length;
		byte[] b = new byte[len];
		System.arraycopy(data, 0, b, 0, len);
		return b;
	}

	@Override
	public MByteArray toMByteArray()
	{
		return this;
	}

	@Override
	public IByteArray toIByteArray()
	{
		// The IByteArray constructor copies the bytes, and null data makes it throw
		// NullPointerException.
		return new IByteArray(data);
	}

	@Override
	public boolean isImmutable()
	{
		return false;
	}

	@Override
	public boolean isMutable()
	{
		return true;
	}

	@Override
	public byte get(int idx)
	{
		// Null data is reported as IndexOutOfBoundsException rather than NullPointerException.
		if (data == null) {
			throw new IndexOutOfBoundsException("unable to find value" +
				" at index " + idx + " because data is null");
		}

		return data[idx];
	}

	/**
	 * Writes the bytes to the given OutputStream via its
	 * write(byte[],int,int) method.
	 *
	 * @param out Output stream to write to.
	 * @param off Input array start position.
	 * @param len Length of array to write.
	 * @throws IOException if unable to write data to stream
	 * @throws NullPointerException if output stream is null
	 * @throws IndexOutOfBoundsException if position is out of bounds
	 */
	public void write(OutputStream out, int off, int len) throws IOException
	{
		Objects.requireNonNull(out);
		out.write(data, off, len);
	}

	/**
	 * Writes the bytes to the given OutputStream via its
	 * write(byte[]) method.
	 *
	 * @param out Output stream to write to.
	 * @throws IOException if unable to write data to stream
	 * @throws NullPointerException if output stream is null
	 */
	public void write(OutputStream out) throws IOException
	{
		Objects.requireNonNull(out);
		out.write(data);
	}

	/**
	 * Tell the MByteArray that it can/cannot assume it is
	 * constant.  Default at construction is false.  If true,
	 * the array may cache its hash code.
	 *
	 * @param b True if array can assume constant, false otherwise
	 */
	public void setAssumeConstant(boolean b)
	{
		pretendConstant = b;
		// Clearing the cache makes the next hashCode recompute under the new setting.
		cachedHashCode = 0;
	}

	/**
	 * Determine if the MByteArray can assume this array is constant.
	 *
	 * @return True if can, false otherwise
	 */
	protected boolean getAssumeConstant()
	{
		return pretendConstant;
	}

	/**
	 * Set data.           
	 *
	 * @param bytes Data to point to.
	 */
	public void setData(byte[] bytes)
	{
		data = bytes;
		// The cached hash belongs to the old array, so it is cleared.
		cachedHashCode = 0;
	}

	/**
	 * Return data.
	 *
	 * @return reference to internal array
	 */
	public byte[] getData()
	{
		return data;
	}

	/**
	 * Returns a string representation of this array.
	 * 
	 * @return string representation
	 */
	@Override
	public String toString()
	{
		if (data == null)
			return "null byte array";

		StringBuffer buf = new StringBuffer();
		final int LENGTH = data.length;
		// Uses ',' as the separator, so {1, 2} prints "byte[2]{1,2}".
		buf.append("byte[").append(LENGTH).append("]{");
		for (int i = 0; i < LENGTH; ++i)
			buf.append(data[i]).append(',');
		// replace the trailing separator, or close an empty body
		if (LENGTH == 0)
			buf.append('}');
		else
			buf.setCharAt(buf.length() - 1, '}');
		return buf.toString();
	}

	/**
	 * Generate hash code.  The resultant value is consistent
	 * with differing types that implement ByteArray, and
	 * equal arrays always produce the same hash value.
	 */
	protected int hashCodeHelper()
	{
		// Precondition: data is non-null, because hashCode handles null before calling this. An
		// override changes hashCode in both the cached and uncached modes.
		final int LENGTH = data.length;
		final int TEMP = -(LENGTH + 1);

		int h = TEMP;
		for (int i = 0; i < LENGTH; ++i) {
			h += (h << 1) ^ data[i];
		}
		return h;
	}

	/**
	 * Get a hash code for this object.
	 *
	 * @return hash code
	 */
	@Override
	public int hashCode()
	{
		// Integer.MIN_VALUE stands for null data.
		if (data == null)
			return Integer.MIN_VALUE;

		if (pretendConstant) {
			// Zero marks that no value is cached, so a hash of zero is recomputed on each call.
			if (cachedHashCode == 0)
				return (cachedHashCode = hashCodeHelper());
			else
				return cachedHashCode;
		}
		else {
			return hashCodeHelper();
		}
	}

	/**
	 * Determine if given object is equivalent to this object.
	 *
	 * @param obj Object to check.
	 * @return true if given is equivalent, false otherwise
	 */
	@Override
	public boolean equals(Object obj)
	{
		// Subclass instances can also match, but an IByteArray never does.
		if (!(obj instanceof MByteArray))
			return false;

		byte[] other = ((MByteArray) obj).data;

		// Two null arrays are equal; a null array and a non-null array are not.
		if (this.data == null)
			return (other == null);
		else if (other == null)
			return false;

		final int LENGTH = this.data.length;
		if (LENGTH != other.length)
			return false;

		for (int i = 0; i < LENGTH; ++i) {
			if (this.data[i] != other[i])
				return false;
		}
		return true;
	}

	/**
	 *   Signed byte lexicographical order comparison followed by
	 * length, where null < non-null.
	 **/
	@Override
	public int compareTo(MByteArray obj)
	{
		Objects.requireNonNull(obj);

		// Null data sorts before any non-null array, including an empty one.
		if (this.data == null)
			return (obj.data == null) ? 0 : -1;
		else if (obj.data == null)
			return +1;

		int len0 = this.data.length;
		int len1 = obj.data.length;

		int cmpLen = Math.min(len0, len1);
		for (int i = 0; i < cmpLen; ++i) {
			int b0 = this.data[i];
			int b1 = obj.data[i];
			if (b0 != b1)
				return b0 - b1;
		}

		if (len0 != len1)
			return (len0 > len1) ? +1 : -1;
		else
			return 0;
	}

	/** Data to wrap. */
	protected byte[] data;
	/** Pretend it's constant. */
	private boolean pretendConstant = false;
	/** Cached hash code. */
	private transient int cachedHashCode = 0;

	private static final long serialVersionUID = 20130516L;
}
