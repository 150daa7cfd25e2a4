package net.garlavia.container;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Uses the natural ordering of {@link Comparable} items as a
 * {@link Comparator}; {@code null} is ordered before any other item.
 */
class ComparatorFromComparable<T extends Comparable<T>>
implements Comparator<T>, Serializable {

	@Override
	public int compare(T t1, T t2) {

		if (t1 == null) {
			// Nulls sort first and two nulls are equal. Only the sign of these extreme values
			// matters.
			return t2 != null ? Integer.MIN_VALUE : 0;
		}
		return t2 == null ? Integer.MAX_VALUE : t1.compareTo(t2);
	}
}
