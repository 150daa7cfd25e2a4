package net.garlavia.util;

import java.util.BitSet;
import java.util.Objects;

/**
 * Utility class for {@link BitSet}s.
 */
public final class BitSetUtil
{
	
	private BitSetUtil()
	{}
	
	
	/**
	 * Clears all the <code>indices</code> in <code>bitset</code>.
	 * Does nothing if <code>indices == null</code> or
	 * <code>indices.length == 0</code>.
	 * 
	 * @param bs
	 * @param indices Can have duplicate indices.
	 */
	public static void clear (BitSet bs, int[] indices)
	{
		Objects.requireNonNull (bs);
		
		// An empty array needs no separate check, because the loop below simply runs zero times.
		if (indices == null) {
			return;
		}
		
		for (int i : indices) {
			// A negative index makes BitSet throw IndexOutOfBoundsException. Indices that come
			// before it in the array are already cleared by then.
			bs.clear (i);
		}
	}
	
	
	/**
	 * Clears all the <code>indices</code> in <code>bitset</code>.
	 * Does nothing if <code>indices == null</code> or
	 * <code>indices.length == 0</code>.
	 * 
	 * @param bs
	 * @param indices Can have duplicate indices.
	 */
	public static void clear (BitSet bs, char[] indices)
	{
		Objects.requireNonNull (bs);
		
		if (indices == null) {
			return;
		}
		
		// Each char widens to a value from 0 through 65535, so the char variants never pass a
		// negative index.
		for (int i : indices) {
			bs.clear (i);
		}
	}
	
	
	/**
	 * Flips all the <code>indices</code> in <code>bitset</code>.
	 * Does nothing if <code>indices == null</code> or
	 * <code>indices.length == 0</code>.
	 * 
	 * @param bs
	 * @param indices Can have duplicate indices.
	 */
	public static void flip (BitSet bs, int[] indices)
	{
		Objects.requireNonNull (bs);
		
		if (indices == null) {
			return;
		}
		
		for (int i : indices) {
			// A duplicate index toggles the bit again, so {3, 3} leaves bit 3 as it was. Only an
			// odd count of an index changes its bit.
			bs.flip (i);
		}
	}
	
	
	/**
	 * Flips all the <code>indices</code> in <code>bitset</code>.
	 * Does nothing if <code>indices == null</code> or
	 * <code>indices.length == 0</code>.
	 * 
	 * @param bs
	 * @param indices Can have duplicate indices.
	 */
	public static void flip (BitSet bs, char[] indices)
	{
		Objects.requireNonNull (bs);
		
		if (indices == null) {
			return;
		}
		
		for (int i : indices) {
			bs.flip (i);
		}
	}
	
	
	/**
	 * Gets all the <code>indices</code> in <code>bitset</code>.
	 * 
	 * @param bs
	 * @param indices Can have duplicate indices.
	 * 
	 * @return If <code>indices</code> is <code>null</code> or empty, returns an empty
	 *     <code>BitSet</code>.
	 *     Else, returns a new <code>BitSet</code>
	 *     that has the bits of the requested <code>indices</code>
	 *     from <code>bs</code> that were <code>true</code>.
	 *     Indices in <code>indices</code> that do not have a bit set, or
	 *     are beyond the length of <code>bs.length()</code>, stay
	 *     <code>false</code>.
	 */
	public static BitSet get (BitSet bs, int[] indices)
	{
		Objects.requireNonNull (bs);
		
		// Unlike clear, flip and set, this method also returns early on an empty array, giving a
		// new empty BitSet rather than touching bs.
		if (indices == null || indices.length == 0) {
			return new BitSet (0);
		}
		
		// Sized from bs.length() so every copied bit fits without growing. Indices at or past that
		// length read false and are not copied.
		BitSet newSet = new BitSet (bs.length ());
		
		for (int i : indices) {
			// A negative index makes bs.get throw IndexOutOfBoundsException.
			if (bs.get (i)) {
				newSet.set (i);
			}
		}
		
		return newSet;
	}
	
	
	/**
	 * Gets all the <code>indices</code> in <code>bitset</code>.
	 * 
	 * @param bs
	 * @param indices Can have duplicate indices.
	 * 
	 * @return If <code>indices</code> is <code>null</code> or empty, returns an empty
	 *     <code>BitSet</code>.
	 *     Else, returns a new <code>BitSet</code>
	 *     that has the bits of the requested <code>indices</code>
	 *     from <code>bs</code> that were <code>true</code>.
	 *     Indices in <code>indices</code> that do not have a bit set, or
	 *     are beyond the length of <code>bs.length()</code>, stay
	 *     <code>false</code>.
	 */
	public static BitSet get (BitSet bs, char[] indices)
	{
		Objects.requireNonNull (bs);
		
		if (indices == null || indices.length == 0) {
			return new BitSet (0);
		}
		
		BitSet newSet = new BitSet (bs.length ());
		
		for (int i : indices) {
			if (bs.get (i)) {
				newSet.set (i);
			}
		}
		
		return newSet;
	}
	
	
	/**
	 * Sets all the <code>indices</code> in <code>bitset</code>.
	 * Does nothing if <code>indices == null</code> or
	 * <code>indices.length == 0</code>.
	 * 
	 * @param bs
	 * @param indices Can have duplicate indices.
	 */
	public static void set (BitSet bs, int[] indices)
	{
		Objects.requireNonNull (bs);
		
		if (indices == null) {
			return;
		}
		
		for (int i : indices) {
			// Setting a bit grows bs as needed, so a large index enlarges it.
			bs.set (i);
		}
	}
	
	
	/**
	 * Sets all the <code>indices</code> in <code>bitset</code>.
	 * Does nothing if <code>indices == null</code> or
	 * <code>indices.length == 0</code>.
	 * 
	 * @param bs
	 * @param indices Can have duplicate indices.
	 */
	public static void set (BitSet bs, char[] indices)
	{
		Objects.requireNonNull (bs);
		
		if (indices == null) {
			return;
		}
		
		for (int i : indices) {
			bs.set (i);
		}
	}
	
}
