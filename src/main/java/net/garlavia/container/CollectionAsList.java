/*
 * Presents any Collection through the List interface by passing each call on to the wrapped
 * collection. Operations that exist on Collection delegate directly, so their results, iteration
 * order and errors are the wrapped collection's. Positional operations first check whether the
 * wrapped object is a List and cast it; since the field is final, that check gives the same answer
 * on every call. equals and hashCode are computed here from iteration order rather than delegated,
 * so a wrapped Set still compares as a List.
 */
package net.garlavia.container;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Spliterator;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

/**
 * Wraps a {@link Collection} as a {@link List}. The index-based operations
 * are only supported when the wrapped collection is itself a {@link List};
 * otherwise they throw {@link UnsupportedOperationException}.
 */
public class CollectionAsList<E> implements List<E> {

	/**
	 * Protected so subclasses can reach the wrapped collection directly; no copy is made, so
	 * changes through either side show in both.
	 */
	protected final Collection<E> wrapped;

	/**
	 * @throws NullPointerException
	 *             if {@code wrapped} {@code null}.
	 */
	public CollectionAsList(Collection<E> wrapped) {
		Objects.requireNonNull(wrapped);
		this.wrapped = wrapped;
	}

	@Override
	public boolean equals(Object obj) {
		// Any List holding equal items in the same iteration order counts as equal, as the List
		// contract requires.
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof List<?>)) {
			return false;
		}
		Iterator<E> it1 = iterator();
		Iterator<?> it2 = ((List<?>) obj).iterator();
		// Walks both lists in step, comparing with Objects.equals so null items match. E.g. [1, 2]
		// against [1, 2, 3] passes two pairs, then the second iterator still has an item and the
		// result is false.
		while (it1.hasNext() && it2.hasNext()) {
			if (!Objects.equals(it1.next(), it2.next())) {
				return false;
			}
		}
		return !(it1.hasNext() || it2.hasNext());
	}

	@Override
	public int hashCode() {
		// Follows the List hash rule, so equal lists hash alike.
		int h = 1;
		for (E e : wrapped) {
			// E.g. items 1 and 2 give 31*1+1 = 32, then 31*32+2 = 994; a null item contributes 0,
			// and overflow wraps.
			h = 31 * h + Objects.hashCode(e);
		}
		return h;
	}

	@Override
	public String toString() {
		// The text is the wrapped collection's own format.
		return wrapped.toString();
	}

	@Override
	public boolean add(E e) {
		// Returns whatever the wrapped collection reports; for a wrapped Set, adding an item
		// already present returns false.
		return wrapped.add(e);
	}

	@Override
	public boolean addAll(Collection<? extends E> c) {
		return wrapped.addAll(c);
	}

	@Override
	public void clear() {
		wrapped.clear();
	}

	@Override
	public boolean contains(Object o) {
		return wrapped.contains(o);
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		return wrapped.containsAll(c);
	}

	@Override
	public boolean isEmpty() {
		return wrapped.isEmpty();
	}

	@Override
	public Iterator<E> iterator() {
		return wrapped.iterator();
	}

	@Override
	public Stream<E> parallelStream() {
		return wrapped.parallelStream();
	}

	@Override
	public boolean remove(Object o) {
		return wrapped.remove(o);
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		return wrapped.removeAll(c);
	}

	@Override
	public boolean removeIf(Predicate<? super E> filter) {
		return wrapped.removeIf(filter);
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		return wrapped.retainAll(c);
	}

	@Override
	public int size() {
		return wrapped.size();
	}

	@Override
	public Spliterator<E> spliterator() {
		return wrapped.spliterator();
	}

	@Override
	public Stream<E> stream() {
		return wrapped.stream();
	}

	@Override
	public Object[] toArray() {
		return wrapped.toArray();
	}

	@Override
	public <T> T[] toArray(T[] a) {
		return wrapped.toArray(a);
	}

	@Override
	public void add(int i, E item) {
		// The List check runs on each call, so a non-List wrapped collection fails here before any
		// index is looked at.
		if (!(wrapped instanceof List)) {
			throw new UnsupportedOperationException();
		}
		((List<E>) wrapped).add(i, item);
	}

	@Override
	public boolean addAll(int i, Collection<? extends E> c) {
		if (!(wrapped instanceof List)) {
			throw new UnsupportedOperationException();
		}
		return ((List<E>) wrapped).addAll(i, c);
	}

	@Override
	public E get(int index) {

		if (!(wrapped instanceof List)) {
			throw new UnsupportedOperationException();
		}

		return ((List<E>) wrapped).get(index);
	}

	/**
	 * @throws UnsupportedOperationException
	 *             if the wrapped collection is not a {@link List}
	 */
	@Override
	public int indexOf(Object obj) {
		if (!(wrapped instanceof List)) {
			throw new UnsupportedOperationException();
		}
		// The result follows the wrapped list and is -1 when no item equals obj.
		return ((List<E>) wrapped).indexOf(obj);
	}

	/**
	 * @throws UnsupportedOperationException
	 *             if the wrapped collection is not a {@link List}
	 */
	@Override
	public int lastIndexOf(Object obj) {
		if (!(wrapped instanceof List)) {
			throw new UnsupportedOperationException();
		}
		return ((List<E>) wrapped).lastIndexOf(obj);
	}

	@Override
	public ListIterator<E> listIterator() {
		if (!(wrapped instanceof List)) {
			throw new UnsupportedOperationException();
		}
		return ((List<E>) wrapped).listIterator();
	}

	@Override
	public ListIterator<E> listIterator(int index) {
		if (!(wrapped instanceof List)) {
			throw new UnsupportedOperationException();
		}
		return ((List<E>) wrapped).listIterator(index);
	}

	@Override
	public E remove(int index) {
		if (!(wrapped instanceof List)) {
			throw new UnsupportedOperationException();
		}
		return ((List<E>) wrapped).remove(index);
	}

	@Override
	public void replaceAll(UnaryOperator<E> operator) {
		if (!(wrapped instanceof List)) {
			throw new UnsupportedOperationException();
		}
		((List<E>) wrapped).replaceAll(operator);
	}

	@Override
	public E set(int index, E element) {
		if (!(wrapped instanceof List)) {
			throw new UnsupportedOperationException();
		}
		return ((List<E>) wrapped).set(index, element);
	}

	@Override
	public void sort(Comparator<? super E> c) {
		if (!(wrapped instanceof List)) {
			throw new UnsupportedOperationException();
		}
		((List<E>) wrapped).sort(c);
	}

	@Override
	public List<E> subList(int fromIndex, int toIndex) {
		if (!(wrapped instanceof List)) {
			throw new UnsupportedOperationException();
		}
		// Returns the wrapped list's own sub-list view, not a CollectionAsList, so changes made
		// through it write into the wrapped list.
		return ((List<E>) wrapped).subList(fromIndex, toIndex);
	}

	/**
	 * @return the {@link Collection} wrapped
	 */
	public Collection<E> getWrapped() {
		// This is the same reference passed to the constructor, so changes made through it show in
		// this view.
		return wrapped;
	}
}
