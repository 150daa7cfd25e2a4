package net.garlavia.container;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

/**
 * utilities for Lists
 *
 */
public final class ListUtil {

	/**
	 * no public constructor
	 */
	private ListUtil() {
		super();
	}


	/*------------------------------------------------------------------------*/
	/**
	 * ensures that the list has at least the expected capacity. ArrayList and
	 * Vector only reserve the capacity; any other list is padded with nulls
	 * up to that size
	 * 
	 * @param list
	 *            the list
	 * @param capacity
	 *            the capacity to make sure it has
	 * @throws NullPointerException
	 *             if list is null
	 * @throws IllegalArgumentException
	 *             if capacity is negative
	 */
	public static void ensureCapacity(final List<?> list, final int capacity) {
		Objects.requireNonNull(list);
		if (capacity < 0) {
			throw new IllegalArgumentException("capacity must be non-negative");
		}
		// Subclasses of ArrayList or Vector also take the reserve-only path, so their size stays
		// as it was.
		if (list instanceof ArrayList) {
			((ArrayList<?>) list).ensureCapacity(capacity);
		} else if (list instanceof Vector) {
			((Vector<?>) list).ensureCapacity(capacity);
		} else {
			while (list.size() < capacity) {
				// This path grows the size, and add may throw for fixed-size lists or for lists
				// that reject null.
				list.add(null);
			}
		}
	} // end method ensureCapacity

	/*------------------------------------------------------------------------*/
	/**
	 * performs List.set, but ensures that the element can be set. if the list
	 * is too short, it'll be padded with nulls first. this ensures that if
	 * something wants to "set" value 3 but there are no elements, it'll add
	 * them before setting
	 * 
	 * @param list
	 *            the list
	 * @param index
	 *            the index to set its value to
	 * @param element
	 *            the element to set it to
	 * @param <E>
	 *            element type
	 * 
	 * @return as List.set
	 */
	public static <E> E set(final List<E> list, final int index, final E element) {

		Objects.requireNonNull(list, "list");

		if (index < 0) {
			throw new IllegalArgumentException("index must be non-negative: " + index);
		}

		// For index Integer.MAX_VALUE, index + 1 wraps to Integer.MIN_VALUE, so ensureCapacity
		// throws IllegalArgumentException.
		ensureCapacity(list, index + 1);
		// This loop is needed because reserving capacity in an ArrayList does not change its size.
		// Example: for an empty list and index 3, the size becomes 4 with nulls at 0 to 3, then
		// index 3 is set and null is returned.
		while (list.size() <= index) {
			list.add(null);
		}

		return list.set(index, element);

	} // end method set

	/*------------------------------------------------------------------------*/
	/**
	 * a .equals test for two objects that are both Lists. if strict, then the
	 * lists must have the same length; if it is not strict, then elements
	 * past the end of the shorter list are considered null.
	 * 
	 * @param one
	 *            one list
	 * @param two
	 *            other list
	 * @param strict
	 *            if strict, then the length of the collections must be the
	 *            same. otherwise, <"a", "bc", null> == <"a", "bc"> and so
	 *            on
	 * @return true iff all the elements are equal
	 */
	public static boolean equals(final List<?> one, final List<?> two, final boolean strict) {

		if (one == null) {
			return two == null;
		}
		if (two == null) {
			return false;
		}

		// SAME SIZE REQUIREMENT ON STRICT
		if (strict && one.size() != two.size()) {
			// Strict mode rejects unequal sizes before any walking.
			return false;
		}

		// Both lists are walked once with iterators, so linked lists are not indexed element by
		// element.
		final Iterator<?> valueIterFirst = one.iterator();
		final Iterator<?> valueIterSecond = two.iterator();

		for (;;) {

			if (!valueIterFirst.hasNext()) {

				if (!valueIterSecond.hasNext()) {
					/**
					 * both ended at the same time --> done
					 */
					return true;
				}

				/**
				 * case: "one" ended
				 */
				if (strict) {
					return false;
				}

				/**
				 * at this point, there are still elements for all the non-present.
				 * basically, everything's just got to be null
				 */
				while (valueIterSecond.hasNext()) {
					// Non-strict example: <"a", "bc", null> equals <"a", "bc">, but <"a", "bc",
					// "d"> does not.
					if (valueIterSecond.next() != null) {
						return false;
					}
				}

				return true;

			} else { // fi other not has-next

				/**
				 * case: "one" has more
				 */
				if (!valueIterSecond.hasNext()) {
					// ended w/ "strict" --> not the same
					if (strict) {
						return false;
					}
					/**
					 * at this point, there are still elements for all the
					 * non-present. basically, everything's just got to be null
					 */
					do {
						if (valueIterFirst.next() != null) {
							return false;
						}
					} while (valueIterFirst.hasNext());

					// ended everything --> same
					return true;
				}
				/**
				 * case: similar size
				 */
				final Object curr1 = valueIterFirst.next();
				final Object curr2 = valueIterSecond.next();

				// Elements are compared null-safely; otherwise curr1.equals(curr2) decides, so the
				// first list's elements define equality.
				if (curr1 == null)
				{
					if (curr2 != null) {
						return false;
					}
					continue;
				}
				if (curr2 == null) {
					return false;
				}

				if (!curr1.equals(curr2)) {
					return false;
				}

			} // fi this has next

		} // end for all in "one"

	} // end method equals

} // end class ListUtil
