package net.garlavia.container.array;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Objects;

/**
 * Immutable byte array.
 *
 */
public final class IByteArray
	implements Comparable<IByteArray>, Serializable, ByteArray
{
	/**
	 * Constructor.
	 *
	 * @param bytes Bytes to wrap.
	 * @throws NullPointerException if given array is null
	 */
	public IByteArray(byte[] bytes)
	{
		// Rejects null up front, so data is never null and no other method needs to check for it.
		Objects.requireNonNull(bytes);
		// Copies so that later changes to the caller's array cannot alter this object.
		data = duplicate(bytes);
	}

	@Override
	public byte[] toArrayOfBytes()
	{
		// Returns a fresh copy on each call; writing into it leaves this object unchanged.
		return duplicate(data);
	}

	@Override
	public byte[] copyArrayOfBytes()
	{
		return duplicate(data);
	}

	@Override
	public MByteArray toMByteArray()
	{
		return new MByteArray(duplicate(data));
	}

	@Override
	public IByteArray toIByteArray()
	{
		return this;
	}

	@Override
	public boolean isImmutable()
	{
		return true;
	}

	@Override
	public boolean isMutable()
	{
		return false;
	}

	@Override
	public byte get(int idx)
	{
		return data[idx];
	}

	private static byte[] duplicate(byte[] a)
	{
		if (a == null)
			return null;

		int len = a.length;
		byte[] b = new byte[len];
		System.arraycopy(a, 0, b, 0, len);
		return b;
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
	 * Returns a string representation of this object.
	 *
	 * @return string representation
	 */
	@Override
	public String toString()
	{
		// Example: {1, 2} prints "byte(immutable)[2]{1 2}", and an empty array prints
		// "byte(immutable)[0]{}".
		final int LENGTH = data.length;
		StringBuffer buf = new StringBuffer();
		buf.append("byte(immutable)[").append(LENGTH).append("]{");
		for (int i = 0; i < LENGTH; ++i) {
			buf.append(data[i]).append(' ');
		}
		// replace the trailing separator, or close an empty body
		if (LENGTH == 0)
			buf.append('}');
		else
			buf.setCharAt(buf.length() - 1, '}');
		return buf.toString();
	}

	/**
	 * Get hash code.
	 *
	 * @return hash code
	 */
	@Override
	public int hashCode()
	{
		// Zero means not yet computed, so contents whose hash is zero are rehashed on every call.
		// The formula is the same as MByteArray.hashCodeHelper, so equal bytes hash alike in both
		// types. Example: {} gives -1 and {1} gives -2.
		if (cachedHashCode == 0) {
			final int LENGTH = data.length;
			final int TEMP = -(LENGTH + 1);

			int h = TEMP;
			for (int i = 0; i < LENGTH; ++i) {
				h += (h << 1) ^ data[i];
			}
			cachedHashCode = h;
		}

		return cachedHashCode;
	}

	/**
	 * Determine if given object is IByteArray equivalent to this one.
	 *
	 * @param obj Object to check.
	 * @return true if given is equivalent, false otherwise
	 */
	@Override
	public boolean equals(Object obj)
	{
		// Only an IByteArray can match; an MByteArray with the same bytes is not equal.
		if (!(obj instanceof IByteArray))
			return false;

		if (this == obj)
			return true;

		byte[] other = ((IByteArray) obj).data;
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
	 * Determine if given object is ByteArray equivalent to this one.
	 *
	 * @param obj Object to check.
	 * @return true if given is equivalent, false otherwise
	 */
	public boolean equals(IByteArray obj)
	{
		// This overload is chosen only when the argument's static type is IByteArray; otherwise
		// equals(Object) runs.
		if (obj == null)
			return false;

		if (this == obj)
			return true;

		byte[] other = obj.data;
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
	 *   Signed byte lexicographical order comparison followed by length.
	 **/
	@Override
	public int compareTo(IByteArray obj)
	{
		Objects.requireNonNull(obj);

		int len0 = this.data.length;
		int len1 = obj.data.length;

		int cmpLen = Math.min(len0, len1);
		for (int i = 0; i < cmpLen; ++i) {
			// Bytes compare signed, so 0x80 (-128) sorts before 0. The difference stays within
			// -255..255 and cannot overflow.
			if (this.data[i] != obj.data[i])
				return this.data[i] - obj.data[i];
		}

		// When one array is a prefix of the other, the shorter one sorts first.
		if (len0 != len1)
			return (len0 > len1) ? +1 : -1;
		else
			return 0;
	}

	/** Data to wrap. */
	private final byte[] data;
	/** Cached hash code. */
	private transient int cachedHashCode = 0;

	private static final long serialVersionUID = 20130516L;
}
