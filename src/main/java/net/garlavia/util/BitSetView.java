/*
 * Presents a BitSet that reads through to a wrapped set while refusing changes: each query method
 * overridden here delegates to the wrapped set, and each overridden mutator throws
 * UnsupportedOperationException. Since the view holds the wrapped reference rather than a copy,
 * changes made to that set directly show through the view.
 */
package net.garlavia.util;

import java.util.BitSet;
import java.util.Objects;
import java.util.stream.IntStream;

/**
 * Read-only view of another {@link BitSet}; modifying methods throw
 * {@link UnsupportedOperationException}.
 */
final class BitSetView extends BitSet
{
	
	/**
	 * The wrapped set that the query methods here read from; the bits this object inherits from
	 * BitSet are not consulted by them.
	 */
	private final BitSet real;
	
	
	/**
	 * Package-private, so instances are made only inside net.garlavia.util.
	 */
	BitSetView(BitSet real)
	{
		// A null set is rejected here so that later delegated calls cannot fail on a null
		// reference.
		this.real = Objects.requireNonNull(real);
	}
	
	
	@Override
	public void and(BitSet bs)
	{
		throw new UnsupportedOperationException();
	}
	
	
	@Override
	public void andNot(BitSet bs)
	{
		throw new UnsupportedOperationException();
	}
	
	
	@Override
	public int cardinality()
	{
		return real.cardinality();
	}
	
	
	@Override
	public void clear()
	{
		throw new UnsupportedOperationException();
	}
	
	
	@Override
	public void clear(int bitIndex)
	{
		throw new UnsupportedOperationException();
	}
	
	
	@Override
	public void clear(int fromIndex, int toIndex)
	{
		throw new UnsupportedOperationException();
	}
	
	
	@Override
	public BitSet clone()
	{
		// Returns a clone of the wrapped set rather than a new view, so the result is not guarded
		// by this class's read-only checks.
		return (BitSet)real.clone();
	}
	
	
	/**
	 * @return
	 *      {@code true} if {@code obj} is this view or
	 *      {@code real.equals(obj)}, with another view's real set in place of that view
	 */
	@Override
	public boolean equals(Object obj)
	{
		// Unwrapping a view argument lets two views compare by their wrapped sets, for example a
		// view over {1, 3} equals another view over a distinct set that also holds {1, 3}.
		return ((this == obj) || real.equals((obj instanceof BitSetView) ? ((BitSetView)obj).real : obj));
	}
	
	
	@Override
	public void flip(int bitIndex)
	{
		throw new UnsupportedOperationException();
	}
	
	
	@Override
	public void flip(int fromIndex, int toIndex)
	{
		throw new UnsupportedOperationException();
	}
	
	
	@Override
	public boolean get(int bitIndex)
	{
		return real.get(bitIndex);
	}
	
	
	@Override
	public BitSet get(int fromIndex, int toIndex)
	{
		return real.get(fromIndex, toIndex);
	}
	
	
	@Override
	public int hashCode()
	{
		// Using the wrapped set's hash keeps hashCode consistent with equals, which also compares
		// the wrapped sets.
		return real.hashCode();
	}
	
	
	@Override
	public boolean intersects(BitSet set)
	{
		// A view argument is unwrapped so the test runs against its wrapped bits.
		return real.intersects((set instanceof BitSetView) ? ((BitSetView)set).real : set);
	}
	
	
	@Override
	public boolean isEmpty()
	{
		return real.isEmpty();
	}
	
	
	@Override
	public int length()
	{
		return real.length();
	}
	
	
	@Override
	public int nextClearBit(int fromIndex)
	{
		return real.nextClearBit(fromIndex);
	}
	
	
	@Override
	public int nextSetBit(int fromIndex)
	{
		return real.nextSetBit(fromIndex);
	}
	
	
	@Override
	public void or(BitSet bs)
	{
		throw new UnsupportedOperationException();
	}
	
	
	@Override
	public int previousClearBit(int fromIndex)
	{
		return real.previousClearBit(fromIndex);
	}
	
	
	@Override
	public int previousSetBit(int fromIndex)
	{
		return real.previousSetBit(fromIndex);
	}
	
	
	@Override
	public void set(int bitIndex)
	{
		throw new UnsupportedOperationException();
	}
	
	
	@Override
	public void set(int bitIndex, boolean value)
	{
		throw new UnsupportedOperationException();
	}
	
	
	@Override
	public void set(int fromIndex, int toIndex)
	{
		throw new UnsupportedOperationException();
	}
	
	
	@Override
	public void set(int fromIndex, int toIndex, boolean value)
	{
		throw new UnsupportedOperationException();
	}
	
	
	@Override
	public int size()
	{
		return real.size();
	}
	
	
	@Override
	public IntStream stream()
	{
		return real.stream();
	}
	
	
	@Override
	public byte[] toByteArray()
	{
		return real.toByteArray();
	}
	
	
	@Override
	public long[] toLongArray()
	{
		return real.toLongArray();
	}
	
	
	@Override
	public String toString()
	{
		return real.toString();
	}
	
	
	@Override
	public void xor(BitSet set)
	{
		throw new UnsupportedOperationException();
	}
	
}
