package net.garlavia.container;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.function.Predicate;

public final class CollectionUtil {

	private CollectionUtil() {
	}

	/**
	 * Adds the item to the collection if it is not <code>null</code>.
	 * 
	 * @param <E>
	 *            item type
	 * @param addTo
	 *            the collection to add to; not <code>null</code>
	 * @param added
	 *            the item to add
	 * @return <code>true</code> if the collection changed
	 */
	public static <E> boolean addIfNonNull(Collection<? super E> addTo, E added) {

		Objects.requireNonNull(addTo, "collection");
		// Short-circuits, so null is never passed to add and collections that reject null are
		// never reached with it.
		return added != null && addTo.add(added);
	}

	/**
	 * Adds the item to the collection if it passes the filter.
	 * 
	 * @param addTo
	 *            The collection instance to add the item to. Is not
	 *            <code>null</code>
	 * @param filter
	 *            The test condition. Is not <code>null</code>
	 * @param added
	 *            the item to add
	 * @return <code>true</code> if the collection changed
	 */
	public static <E> boolean addIf(Collection<? super E> addTo, Predicate<? super E> filter, E added) {

		Objects.requireNonNull(addTo, "collection");
		Objects.requireNonNull(filter, "filter");
		// The filter sees the item even when it is null. The item is added only if the filter
		// passes.
		return filter.test(added) && addTo.add(added);
	}

	/**
	 * Like {@link Collection#addAll(Collection)}, but accepts an
	 * {@link Iterable}.
	 * 
	 * @param addTo
	 *            collection; not <code>null</code>
	 * @param items
	 *            items to add; not <code>null</code>
	 * @return <code>true</code> if any change occurred; <code>false</code> if
	 *         none at all
	 */
	public static <E> boolean addAll(Collection<? super E> addTo, Iterable<E> items) {

		Objects.requireNonNull(addTo, "collection");
		Objects.requireNonNull(items, "items");

		boolean changed = false;
		for (var item : items) {
			// Uses |= rather than || so that every item is still added after the first change.
			changed |= addTo.add(item);
		}
		return changed;
	}

	/**
	 * Like {@link #addAll(Collection, Iterable)}, but only adds the items that
	 * pass the filter.
	 * 
	 * @param addTo
	 *            collection; not <code>null</code>
	 * @param filter
	 *            predicate; not <code>null</code>
	 * @param items
	 *            items to add; not <code>null</code>
	 * @return <code>true</code> if any change occurred; <code>false</code> if
	 *         none at all
	 */
	public static <E> boolean addIf(Collection<? super E> addTo, Predicate<? super E> filter, Iterable<E> items) {

		Objects.requireNonNull(addTo, "collection");
		Objects.requireNonNull(filter, "filter");
		Objects.requireNonNull(items, "items");

		boolean changed = false;
		for (var item : items) {
			if (filter.test(item)) {
				changed |= addTo.add(item);
			}
		}
		return changed;
	}

	/**
	 * Returns an iterator positioned at the given start index, like
	 * {@link List#listIterator(int)} but for any {@link Iterable}. Uses
	 * {@link List#listIterator(int)} for lists; otherwise advances a fresh
	 * iterator by {@code start} items.
	 * 
	 * @param iterable
	 *            to get the iterator of; not <code>null</code>
	 * @param start
	 *            index of the first item the iterator returns; non-negative
	 * @return an iterator whose next item is the item at {@code start}
	 * @throws IndexOutOfBoundsException
	 *             if {@code start} is negative or higher than the item count
	 */
	public static <E> Iterator<E> getIterator(Iterable<E> iterable, int start) throws IndexOutOfBoundsException {

		Objects.requireNonNull(iterable);
		if (start < 0) {
			throw new IndexOutOfBoundsException("starting index must be non-negative: " + start);
		}

		// Zero needs no positioning and works for any iterable.
		if (start == 0) {
			return iterable.iterator();
		}

		// start > 0
		if (iterable instanceof List) {
			// listIterator accepts a start equal to the size and returns an iterator already at
			// the end. Larger values throw from the list.
			return ((List<E>) iterable).listIterator(start);
		}

		// manual positioning
		var it = iterable.iterator();
		// Counts the items skipped. A start equal to the item count is allowed and returns an
		// exhausted iterator. For example, with 3 items, start 3 succeeds and start 4 throws,
		// reporting a count of 3.
		int skipped = 0;
		while (skipped < start) {

			if (it.hasNext()) {
				try {
					it.next();
					skipped++;
					continue;

				} catch (NoSuchElementException nsee) {
					throw new IndexOutOfBoundsException(
							"start index " + start + " higher than item count " + skipped);
				}
			}

			throw new IndexOutOfBoundsException("start index " + start + " higher than item count " + skipped);
		}

		return it;
	}

	/**
	 * Like {@link #getIterator(Iterable, int)}, but returns an empty iterator
	 * instead of throwing {@link IndexOutOfBoundsException} when the index is
	 * negative or out of range.
	 */
	public static <E> Iterator<E> getIteratorNoIOOBE(Iterable<E> it, int index) {

		Objects.requireNonNull(it);
		if (index < 0) {
			return Collections.emptyIterator();
		}

		if (index == 0) {
			return it.iterator();
		}

		if (it instanceof List) {

			// An index equal to the size passes and yields an iterator positioned at the end.
			if (index > ((List<E>) it).size()) {
				return Collections.emptyIterator();
			}

			try {

				return ((List<E>) it).listIterator(index);

			} catch (IndexOutOfBoundsException iooobe) {
				return Collections.emptyIterator();
			}
		}
		// not List
		else {

			// manual positioning
			var itObj = it.iterator();
			int skipped = 0;
			// Same positioning as getIterator, except every failure returns an empty iterator.
			while (skipped < index) {

				if (itObj.hasNext()) {
					try {
						itObj.next();
						skipped++;
						continue;

					} catch (NoSuchElementException nsee) {
						return Collections.emptyIterator();
					}
				}

				return Collections.emptyIterator();
			}

			return itObj;
		}
	}
}
