package net.garlavia.util;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Creates a <code>Comparator</code> from the natural
 * ordering of the generic type, which extends
 * {@link Comparable}. This comparator
 * has a total ordering, with <code>null</code> being
 * treated both as smaller than a non-<code>null</code>
 * object and equivalent as another <code>null</code>
 * object.
 * 
 * @see CollectionUtil#createComparator()
 */
class ComparatorFromComparable<T extends Comparable<T>>
implements Comparator<T>, Serializable
{
	/**
	 * Compares the objects.
	 * <code>null</code> is smaller than
	 * non-<code>null</code> objects, and a
	 * <code>null</code>-<code>null</code>
	 * call will return 0 (equal).
	 */
	@Override
	public int compare(T o1, T o2)
	{
		if (o1 == null) {
			// Only the sign of the result matters. The extreme values just mark null as smaller
			// here, or as larger in the branch below.
			return (o2 == null ? 0 : Integer.MIN_VALUE);
		}
		if (o2 == null) {
			return Integer.MAX_VALUE;
		}
		
		return o1.compareTo(o2);
	}
	
}
