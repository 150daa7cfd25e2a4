package net.garlavia.util.array;

import net.garlavia.util.array.immutable.IByteArray;
import net.garlavia.util.array.mutable.MByteArray;

/**
 * Conversions to both IByteArray and MByteArray are declared, so every implementation must be able
 * to produce either form.
 */
@Deprecated
public interface ByteArray {

	public byte [] toArrayOfBytes();
	public byte [] copyArrayOfBytes();
	
	public IByteArray toIByteArray();

	public MByteArray toMByteArray();

	public boolean isImmutable();
	public boolean isMutable();

	/**
	 * Retrieves element of array with specified index
	 * @param index index of element to retrieve
	 * @return element with specified index
	 * @throws IndexOutOfBoundsException if index is out of range
	 */
	public byte get(final int index) throws IndexOutOfBoundsException;
	
}
