/*
 * Wraps a byte array that is copied on the way in and on every way out, so callers never hold the
 * array this instance reads. Equality, ordering and the hash all work on the byte contents. The
 * hash is computed on first use and then cached, which relies on the contents never changing after
 * construction.
 */
package net.garlavia.util.array.immutable;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Objects;

import net.garlavia.util.array.ByteArray;
import net.garlavia.util.array.mutable.MByteArray;

@Deprecated
public final class IByteArray
    implements Comparable<IByteArray>, Serializable, ByteArray
{
	private final byte[] data;
	
	/**
	 * Zero means "not yet computed", so a contents hash of zero is recomputed on each call. Being
	 * transient, it restarts at zero after deserialization and is rebuilt on demand.
	 */
	private transient int cachedHashCode = 0;

	private static final long serialVersionUID = 20130516L;
	
	public IByteArray(final byte[] data) {
		Objects.requireNonNull(data);
		// Copying here keeps later writes to the caller's array from changing this instance.
		this.data = duplicate(data);
	}

	@Override
	public byte[] toArrayOfBytes() {
		return duplicate(data);
	}

	@Override
	public byte[] copyArrayOfBytes() {
		return duplicate(data);
	}
	
	@Override
	public MByteArray toMByteArray() {
		return new MByteArray(duplicate(data));
	}

	@Override
	public IByteArray toIByteArray() {
		return this;
	}

	@Override
	public boolean isImmutable() {
		return true;
	}

	@Override
	public boolean isMutable() {
		return false;
	}

	@Override
	public byte get(final int index) {
		return data[index];
	}
	
	private static byte[] duplicate(final byte[] data) {
		if(data == null)
			return null;
		final int len = data.length;
		final byte[] copy = new byte[len];
		System.arraycopy(data, 0, copy, 0, len);		
		return copy;
	}
	
	public void write(final OutputStream out, final int offset, final int len) throws IOException {
		Objects.requireNonNull(out);
		out.write(data, offset, len);
	}
	
	public void write(final OutputStream out) throws IOException {
		Objects.requireNonNull(out);
		out.write(data);
	}

	@Override
	public String toString() {
		final int count = this.data.length;
		final StringBuffer sb = new StringBuffer();
		sb.append("byte(immutable)[").append(count).append("]{");
		for(int i=0; i<count; ++i)
			sb.append(data[i]).append(' ');
		// Overwrites the trailing space: {1,2} gives "byte(immutable)[2]{1 2}", and an empty array
		// gives "byte(immutable)[0]{}".
		if(count == 0)
			sb.append('}');
		else
			sb.setCharAt(sb.length()-1, '}');
		return sb.toString();
	}

	@Override
	public int hashCode() {
		if(this.cachedHashCode == 0) {
			final int len = this.data.length;
			// The seed depends on length, so an empty array hashes to -1. For example, {1}: seed
			// -2, then (-4 ^ 1) = -3, then -2 + -3 = -5.
			int hc = -len-1;
			for(int i=0; i<len; ++i) {
				hc = hc + (hc+hc ^ this.data[i]); // double, xor with the byte, then add
			}
			this.cachedHashCode = hc;
		}
		return this.cachedHashCode;
	}

	@Override
	public boolean equals(final Object o) {
		if( ! (o instanceof IByteArray))
			return false;
		if(this == o)
			return true;
		final byte[] other = ((IByteArray)o).data;
		final int len = this.data.length;
		if(len != other.length)
			return false;
		for(int i=0; i<len; ++i) {
			if(this.data[i] != other[i])
				return false;
		}
		return true;
	}
	
	/**
	 * Picked at compile time for IByteArray arguments. It runs the same contents test as
	 * equals(Object), but returns false for null explicitly.
	 */
	public boolean equals(final IByteArray o) {
		if(o == null)
			return false;
		if(this == o)
			return true;
		final byte[] other = o.data;
		final int len = this.data.length;
		if(len != other.length)
			return false;
		for(int i=0; i<len; ++i) {
			if(this.data[i] != other[i])
				return false;
		}
		return true;
	}
	
	@Override
	public int compareTo(final IByteArray o) {
		Objects.requireNonNull(o);
		final int len1 = this.data.length;
		final byte[] other = o.data;
		final int len2 = other.length;
		final int len = len1 < len2 ? len1 : len2;
		for(int i=0; i<len; ++i) {
			if(this.data[i] != other[i]) {
				// Bytes are signed, so 5 against -3 gives 8; only the sign of the result matters.
				return this.data[i] - other[i];
			}
		}
		// When one array is a prefix of the other, the longer one sorts later: {1,2} against {1}
		// gives +1.
		if(len1 != len2)
			return len1 > len2 ? +1 : -1; // if 1 has more elements it's greater
		return 0;
	}
}
