package net.garlavia.container;

import java.util.Collection;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.Set;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

/**
 * an empty container that cannot be modified: it never holds elements, and
 * all instances are equal to each other.
 * 
 * clone returns the same instance.
 * 
 * @param <E>
 *            the element type
 *
 */
public final class ImmutableEmptyContainer<E> implements Iterable<E>, Collection<E>,
		List<E>, Set<E>, Queue<E>, Deque<E> {

	@Override
	protected Object clone() {
		// This returns this without calling super.clone(), so no CloneNotSupportedException is
		// raised although the class does not implement Cloneable. An instance holds no elements,
		// only its lazily built iterator and spliterator.
		return this;
	} // end method clone

	/*------------------------------------------------------------------------*/
	/**
	 * same class --> equal
	 */
	@Override
	public boolean equals(final Object other) {

		// Any two instances are equal regardless of E, and null gives false.
		return other instanceof ImmutableEmptyContainer;

	} // end method equals

	/*------------------------------------------------------------------------*/
	/**
	 * all hashcodes are the same
	 */
	@Override
	public int hashCode() {
		// Every instance shares the class's hash, which keeps hashCode consistent with equals
		// above.
		return ImmutableEmptyContainer.class.hashCode();
	}

	/*------------------------------------------------------------------------*/
	/**
	 * prints the class
	 */
	@Override
	public String toString() {

		// The output is "class net.garlavia.container.ImmutableEmptyContainer", not "[]".
		return ImmutableEmptyContainer.class.toString();

	} // end method toString

	/*------------------------------------------------------------------------*/
	/**
	 * created on first use, then reused
	 */
	private ListIterator<E> iterator;

	/*------------------------------------------------------------------------*/
	/**
	 * creates the list iterator
	 * @param <T> iterator type
	 * 
	 * @return empty list iterator
	 */
	private static <T> ListIterator<T> createIterator() {
		// The iterator carries no position, so one instance can serve iterator(), listIterator()
		// and descendingIterator() and be handed out repeatedly.
		return new ListIterator<T>() {

			@Override
			public boolean hasNext() {
				return false;
			}

			@Override
			public T next() {
				throw new NoSuchElementException();
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}

			@Override
			public void add(final T e) {
				throw new UnsupportedOperationException();
			}

			@Override
			public boolean hasPrevious() {
				return false;
			}

			@Override
			public int nextIndex() {
				// The indices describe a cursor before position 0 of an empty list: next would be
				// 0, previous -1.
				return 0;
			}

			@Override
			public T previous() {
				throw new NoSuchElementException();
			}

			@Override
			public int previousIndex() {
				return -1;
			}

			@Override
			public void set(final T e) {
				throw new UnsupportedOperationException();
			}

		};
	} // end method createIterator

	/*------------------------------------------------------------------------*/
	/**
	 * no elements, so nothing to do
	 */
	@Override
	public void forEach(Consumer<? super E> action) {
		// no elements
	}

	/*------------------------------------------------------------------------*/
	/**
	 * one instance of iterator will work fine, since it's also immutable
	 */
	@Override
	public ListIterator<E> iterator() {
		// Creation here is unsynchronized; two threads may each build one, which costs only an
		// extra object since they behave alike.
		if (iterator == null) {
			iterator = createIterator();
		}
		return iterator;
	} // end method iterator

	/*------------------------------------------------------------------------*/
	/**
	 * created on first use, then reused
	 */
	private Spliterator<E> spliterator;

	/*------------------------------------------------------------------------*/
	/**
	 * creates the spliterator
	 * @param <T> spliterator type
	 * 
	 * @return the spliterator
	 */
	private static <T> Spliterator<T> createSpliterator() {
		return new Spliterator<T>() {

			@Override
			public int characteristics() {
				// SORTED together with a null getComparator means natural order. SIZED and
				// SUBSIZED go with the exact size 0 returned below.
				return Spliterator.DISTINCT | Spliterator.IMMUTABLE | Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.SIZED | Spliterator.SORTED | Spliterator.SUBSIZED;
			}

			@Override
			public long estimateSize() {
				return 0;
			}

			@Override
			public void forEachRemaining(Consumer<? super T> action) {
				// no elements
			}

			@Override
			public Comparator<? super T> getComparator() {
				return null;
			}

			@Override
			public long getExactSizeIfKnown() {
				return 0;
			}

			@Override
			public boolean tryAdvance(Consumer<? super T> action) {
				return false;
			}

			@Override
			public Spliterator<T> trySplit() {
				// Null signals that this spliterator cannot be split.
				return null;
			}
		};
	} // end method createSpliterator

	/*------------------------------------------------------------------------*/
	/**
	 * shares the spliterator instance
	 */
	@Override
	public Spliterator<E> spliterator() {
		if (spliterator == null) {
			spliterator = createSpliterator();
		}
		return spliterator;
	} // end method spliterator

	/*------------------------------------------------------------------------*/
	@Override
	public boolean add(final E e) {

		// Additions throw, unlike the removals below. Those return false because there is never a
		// matching element to remove.
		throw new UnsupportedOperationException();

	} // end method add

	/*------------------------------------------------------------------------*/
	@Override
	public boolean addAll(final Collection<? extends E> c) {
		throw new UnsupportedOperationException();
	} // end method addAll

	/*------------------------------------------------------------------------*/
	/**
	 * already empty
	 */
	@Override
	public void clear() {
		// nothing to clear
	} // end method clear

	/*------------------------------------------------------------------------*/
	@Override
	public boolean contains(final Object o) {
		return false;
	} // end method contains

	/*------------------------------------------------------------------------*/
	@Override
	public boolean containsAll(final Collection<?> c) {
		return c.isEmpty();
	} // end method containsAll

	/*------------------------------------------------------------------------*/
	/**
	 * by definition
	 */
	@Override
	public boolean isEmpty() {
		return true;
	} // end method isEmpty

	/*------------------------------------------------------------------------*/
	@Override
	public boolean remove(final Object e) {
		// This returns false rather than throwing, since with no elements nothing would change.
		return false;
	} // end method remove

	/*------------------------------------------------------------------------*/
	@Override
	public boolean removeAll(final Collection<?> c) {
		return false;
	} // end method removeAll

	/*------------------------------------------------------------------------*/
	@Override
	public boolean removeIf(Predicate<? super E> filter) {
		return false;
	} // end method removeIf

	/*------------------------------------------------------------------------*/
	@Override
	public boolean retainAll(final Collection<?> c) {
		return false;
	} // end method retainAll

	/*------------------------------------------------------------------------*/
	/**
	 * zero
	 */
	@Override
	public int size() {
		return 0;
	} // end method size

	/*------------------------------------------------------------------------*/
	/**
	 * shared and persisted
	 */
	private static final Object[] EMPTY_ARRAY = new Object[0];

	/*------------------------------------------------------------------------*/
	/**
	 * returns the shared empty array
	 */
	@Override
	public Object[] toArray() {
		// The shared array has length 0, so handing it to every caller lets nobody store anything
		// in it.
		return EMPTY_ARRAY;
	} // end method toArray

	/*------------------------------------------------------------------------*/
	/**
	 * returns the shared empty array if the argument is null
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] toArray(final T[] a) {
		if (a == null) {
			// A null argument gets the shared Object[] back instead of a NullPointerException.
			return (T[]) EMPTY_ARRAY;
		}

		if (a.length != 0) {
			// Per the Collection.toArray(T[]) contract, when the array has room the slot after the
			// last element, here index 0, is set to null. The caller's array is returned.
			a[0] = null;
		}
		return a;
	} // end method toArray

	/*------------------------------------------------------------------------*/
	@Override
	public void add(int index, E element) {
		throw new UnsupportedOperationException();
	}

	/*------------------------------------------------------------------------*/
	@Override
	public boolean addAll(int index, Collection<? extends E> c) {
		throw new UnsupportedOperationException();
	} // end method addAll

	/*------------------------------------------------------------------------*/
	@Override
	public E get(final int index) {
		// Every index is out of range for size 0.
		throw new IndexOutOfBoundsException();
	} // end method get

	/*------------------------------------------------------------------------*/
	@Override
	public int indexOf(final Object o) {
		return -1;
	} // end method indexOf

	/*------------------------------------------------------------------------*/
	@Override
	public int lastIndexOf(final Object o) {
		return -1;
	} // end method lastIndexOf

	/*------------------------------------------------------------------------*/
	/**
	 * instance will work just fine, since everything else is constant
	 */
	@Override
	public ListIterator<E> listIterator() {
		if (iterator == null) {
			iterator = createIterator();
		}
		return iterator;
	} // end method listIterator

	/*------------------------------------------------------------------------*/
	/**
	 * throws for any index but zero
	 */
	@Override
	public ListIterator<E> listIterator(final int index) {
		if (index != 0) {
			throw new IndexOutOfBoundsException();
		}
		return listIterator();
	} // end method listIterator

	/*------------------------------------------------------------------------*/
	@Override
	public E remove(final int index) {
		throw new UnsupportedOperationException();
	}

	/*------------------------------------------------------------------------*/
	/**
	 * no elements to replace
	 */
	@Override
	public void replaceAll(final UnaryOperator<E> operator) {
		// no elements
	} // end method replaceAll

	/*------------------------------------------------------------------------*/
	@Override
	public E set(final int index, final E element) {
		throw new UnsupportedOperationException();
	}

	/*------------------------------------------------------------------------*/
	/**
	 * no elements to sort
	 */
	@Override
	public void sort(final Comparator<? super E> c) {
		// no elements
	} // end method sort

	/*------------------------------------------------------------------------*/
	/**
	 * throws for any range but the empty one at zero
	 */
	@Override
	public List<E> subList(final int fromIndex, final int toIndex) {
		if (fromIndex != 0 || toIndex != 0) {
			throw new IndexOutOfBoundsException();
		}
		return this;
	} // end method sublist

	/*------------------------------------------------------------------------*/
	@Override
	public E element() {
		throw new NoSuchElementException();
	}

	/*------------------------------------------------------------------------*/
	@Override
	public boolean offer(final E e) {
		// The Queue and Deque offer methods report failure with false, where the add-style methods
		// throw.
		return false;
	} // end method offer

	/*------------------------------------------------------------------------*/
	@Override
	public E peek() {
		// The peek and poll forms return null when empty; element, remove(), getFirst and the like
		// throw NoSuchElementException.
		return null;
	} // end method peek

	/*------------------------------------------------------------------------*/
	@Override
	public E poll() {
		return null;
	} // end method poll

	/*------------------------------------------------------------------------*/
	@Override
	public E remove() {
		throw new NoSuchElementException();
	}

	/*------------------------------------------------------------------------*/
	@Override
	public void addFirst(E e) {
		// Deque uses IllegalStateException for an insertion refused for capacity. This is how
		// addFirst, addLast and push report the zero capacity here.
		throw new IllegalStateException();
	}

	/*------------------------------------------------------------------------*/
	@Override
	public void addLast(E e) {
		throw new IllegalStateException();
	}

	/*------------------------------------------------------------------------*/
	/**
	 * shares the iterator instance
	 */
	@Override
	public ListIterator<E> descendingIterator() {
		// Direction makes no difference with no elements, so the shared iterator is returned.
		if (iterator == null) {
			iterator = createIterator();
		}
		return iterator;
	}

	/*------------------------------------------------------------------------*/
	@Override
	public E getFirst() {
		throw new NoSuchElementException();
	}

	/*------------------------------------------------------------------------*/
	@Override
	public E getLast() {
		throw new NoSuchElementException();
	}

	/*------------------------------------------------------------------------*/
	@Override
	public boolean offerFirst(E e) {
		return false;
	} // end method offerFirst

	/*------------------------------------------------------------------------*/
	@Override
	public boolean offerLast(E e) {
		return false;
	} // end method offerLast

	/*------------------------------------------------------------------------*/
	@Override
	public E peekFirst() {
		return null;
	} // end method peekFirst

	/*------------------------------------------------------------------------*/
	@Override
	public E peekLast() {
		return null;
	} // end method peekLast

	/*------------------------------------------------------------------------*/
	@Override
	public E pollFirst() {
		return null;
	} // end method pollFirst

	/*------------------------------------------------------------------------*/
	@Override
	public E pollLast() {
		return null;
	} // end method pollLast

	/*------------------------------------------------------------------------*/
	@Override
	public E pop() {
		throw new NoSuchElementException();
	} // end method pop

	/*------------------------------------------------------------------------*/
	@Override
	public void push(E e) {
		throw new IllegalStateException();
	}

	/*------------------------------------------------------------------------*/
	@Override
	public E removeFirst() {
		throw new NoSuchElementException();
	}

	/*------------------------------------------------------------------------*/
	@Override
	public boolean removeFirstOccurrence(Object o) {
		return false;
	} // end method removeFirstOccurrence

	/*------------------------------------------------------------------------*/
	@Override
	public E removeLast() {
		throw new NoSuchElementException();
	}

	/*------------------------------------------------------------------------*/
	@Override
	public boolean removeLastOccurrence(final Object o) {
		return false;
	} // end method removeLastOccurrence

	/*------------------------------------------------------------------------*/
	/**
	 * get the given collection if not null, else instance of empty collection
	 * 
	 * @param collection
	 *            the nullable collection
	 * @param <T> collection type
	 * 
	 * @return the unNulled collection
	 */
	public static <T> Collection<T> unNullCollection(final Collection<T> collection) {

		// A fresh instance is made on each call. The toNull methods test by class, so any instance
		// counts as the empty one.
		return collection != null ? collection : new ImmutableEmptyContainer<>();

	} // end method unNullCollection

	/*------------------------------------------------------------------------*/
	/**
	 * get the given collection to-null if it's the empty collection
	 * 
	 * @param collection
	 *            the collection
	 * @param <T> collection type
	 * 
	 * @return its null version
	 */
	public static <T> Collection<T> toNullCollection(final Collection<T> collection) {

		// Only instances of this class become null; an empty ArrayList or other empty collection
		// is returned unchanged. Example: toNullCollection(unNullCollection(null)) gives null.
		return collection instanceof ImmutableEmptyContainer ? null
				: collection;

	} // end method toNullCollection

	/*------------------------------------------------------------------------*/
	/**
	 * get the given set if not null, else instance of empty set
	 * 
	 * @param set
	 *            the nullable set
	 * @param <T> set type
	 * 
	 * @return the unNulled set
	 */
	public static <T> Set<T> unNullSet(final Set<T> set) {

		return set != null ? set : new ImmutableEmptyContainer<>();

	} // end method unNullSet

	/*------------------------------------------------------------------------*/
	/**
	 * get the given set to-null if it's the empty set
	 * 
	 * @param set
	 *            the set
	 * @param <T> set type
	 * 
	 * @return its null version
	 */
	public static <T> Set<T> toNullSet(final Set<T> set) {

		// This uses the same class test as toNullCollection; other empty sets pass through.
		return set instanceof ImmutableEmptyContainer ? null : set;

	} // end method toNullSet

	/*------------------------------------------------------------------------*/
	/**
	 * get the given list if not null, else instance of empty list
	 * 
	 * @param list
	 *            the nullable list
	 * @param <T> list type
	 * 
	 * @return the unNulled list
	 */
	public static <T> List<T> unNullList(final List<T> list) {

		return list != null ? list : new ImmutableEmptyContainer<>();

	} // end method unNullList
	
	/*------------------------------------------------------------------------*/
	/**
	 * get the given list to-null if it's the empty list
	 * 
	 * @param list
	 *            the list
	 * @param <T> list type
	 * 
	 * @return its null version
	 */
	public static <T> List<T> toNullList(final List<T> list) {

		return list instanceof ImmutableEmptyContainer ? null : list;

	} // end method toNullList

	/*------------------------------------------------------------------------*/
	/**
	 * get the given queue if not null, else instance of empty queue
	 * 
	 * @param queue
	 *            the nullable queue
	 * @param <T> queue type
	 * 
	 * @return the unNulled queue
	 */
	public static <T> Queue<T> unNullQueue(final Queue<T> queue) {

		return queue != null ? queue : new ImmutableEmptyContainer<>();

	} // end method unNullQueue
	
	/*------------------------------------------------------------------------*/
	/**
	 * get the given to queue to null if it's the empty queue
	 * 
	 * @param queue
	 *            the queue
	 * @param <T> queue type
	 * 
	 * @return its null version
	 */
	public static <T> Queue<T> toNullQueue(final Queue<T> queue) {

		return queue instanceof ImmutableEmptyContainer ? null : queue;

	} // end method toNullQueue

	/*------------------------------------------------------------------------*/
	/**
	 * get the given deque if not null, else instance of empty deque
	 * 
	 * @param deque
	 *            the nullable deque
	 * @param <T> deque type
	 * 
	 * @return the unNulled deque
	 */
	public static <T> Deque<T> unNullDeque(final Deque<T> deque) {

		return deque != null ? deque : new ImmutableEmptyContainer<>();

	} // end method unNullDeque

	/*------------------------------------------------------------------------*/
	/**
	 * get the given deque to null if it's the empty deque
	 * 
	 * @param deque
	 *            the deque
	 * @param <T> deque type
	 * 
	 * @return its null version
	 */
	public static <T> Deque<T> toNullDeque(final Deque<T> deque) {

		return deque instanceof ImmutableEmptyContainer ? null : deque;

	} // end method toNullDeque

} // end class ImmutableEmptyContainer
