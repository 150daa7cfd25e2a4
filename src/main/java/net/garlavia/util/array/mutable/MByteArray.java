/*
 * Wraps a byte array by reference, so the caller and this object share it, and setData can swap in
 * another array or null. Null data is a valid state: two nulls are equal, null sorts first, and
 * the hash is Integer.MIN_VALUE. The hash is recomputed on every call unless the assume-constant
 * flag is set. In that case the first result is cached until setData or setAssumeConstant clears
 * it.
 */
package net.garlavia.util.array.mutable;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Objects;

import net.garlavia.util.array.ByteArray;
import net.garlavia.util.array.immutable.IByteArray;

@Deprecated
public class MByteArray
    implements Comparable<MByteArray>, Serializable, ByteArray
{
	/**
	 * While this is true, writes made directly into the shared array after the first hashCode call
	 * are not reflected in the hash.
	 */
	private boolean pretendConstant = false;
	protected byte[] data;

	private transient int cachedHashCode = 0;

	private static final long serialVersionUID = 20130516L;

	public MByteArray() {
		this.data = null;
	}

	public MByteArray(final byte[] data) {
		// Stores the caller's array itself, so later changes the caller makes show through get,
		// equals and hashCode.
		this.data = data;
	}
	
	public MByteArray(final byte[] data, final boolean pretendConstant) {
		this.data = data;
		this.pretendConstant = pretendConstant;
	}

	@Override
	public byte[] toArrayOfBytes() {
		// Returns the internal array itself, unlike copyArrayOfBytes, so writes to the result
		// change this object.
		return data;
	}

	@Override
	public byte[] copyArrayOfBytes() {
		if(data == null)
			return null;
		final int len = data.length;
		final byte[] copy = new byte[len];
		System.arraycopy(data, 0, copy, 0, len);		
		return copy;
	}
	
	@Override
	public MByteArray toMByteArray() {
		return this;
	}

	@Override
	public IByteArray toIByteArray() {
		// The new IByteArray holds its own copy, unaffected by later changes here. With null data
		// its constructor throws NullPointerException.
		return new IByteArray(data);
	}

	@Override
	public boolean isImmutable() {
		return false;
	}

	@Override
	public boolean isMutable() {
		return true;
	}
	
	@Override
	public byte get(final int index) {
		if(data == null)
			throw new IndexOutOfBoundsException("unable to find value at index "+index+" because data is null");
		return data[index];
	}
	
	public void write(final OutputStream out, final int offset, final int len) throws IOException {
		Objects.requireNonNull(out);
		out.write(data, offset, len);
	}
	
	public void write(final OutputStream out) throws IOException {
		Objects.requireNonNull(out);
		out.write(data);
	}
	
	public void setAssumeConstant(final boolean flag) {
		this.pretendConstant = flag;
		// Clearing the cache makes the next hashCode call work from the current contents.
		this.cachedHashCode = 0;
	}

	protected boolean getAssumeConstant() {
		return pretendConstant;
	}
	
	public void setData(final byte[] data) {
		this.data = data;
		this.cachedHashCode = 0;
	}

	public byte[] getData() {
		return data;
	}
	
	@Override
	public String toString() {
		if(data == null)
			return "null byte array";
		final StringBuffer sb = new StringBuffer();
		final int len = this.data.length;
		sb.append("byte[").append(len).append("]{");
		for(int i=0; i<len; ++i)
			sb.append(data[i]).append(',');
		// {1,2} gives "byte[2]{1,2}", and an empty array gives "byte[0]{}".
		if(len == 0)
			sb.append('}');
		else
			sb.setCharAt(sb.length()-1, '}');
		return sb.toString();
	}

	/**
	 * Uses the same mixing as IByteArray.hashCode, so equal bytes give equal hashes in both forms.
	 * Requires non-null data, which hashCode checks first.
	 */
	protected int hashCodeHelper() {
		final int len = this.data.length;
		int hc = -len-1;
		for(int i=0; i<len; ++i) {
			hc = hc + (hc+hc ^ this.data[i]); // double, xor with the byte, then add
		}
		return hc;
	}
	
	@Override
	public int hashCode() {
		if(data == null)
			return Integer.MIN_VALUE;
		if(pretendConstant) {
			// Zero marks an empty cache, so a hash that is itself zero is recomputed each time.
			if(cachedHashCode == 0)
				return cachedHashCode = hashCodeHelper();
		} else
			return hashCodeHelper();
		return cachedHashCode;
	}

	@Override
	public boolean equals(final Object o) {
		if( ! (o instanceof MByteArray))
			return false;
		final byte[] other = ((MByteArray)o).data;
		if(this.data == null)
			return other == null;
		if(other == null)
			return false;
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
	public int compareTo(final MByteArray o) {
		Objects.requireNonNull(o);
		final byte[] data1 = this.data;
		final byte[] data2 = o.data;
		if(data1 == null)
			return data2 == null ? 0 : -1;
		if(data2 == null)
			return +1;
		final int len1 = data1.length;
		final int len2 = data2.length;
		final int len = len1 < len2 ? len1 : len2;
		for(int i=0; i<len; ++i) {
			if(data1[i] != data2[i]) {
				// This is a signed difference: -128 against 127 gives -255.
				return data1[i] - data2[i];
			}
		}
		if(len1 != len2)
			return len1 > len2 ? +1 : -1; // if 1 has more elements it's greater
		return 0;
	}
}
