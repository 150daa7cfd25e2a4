package net.garlavia.container;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * iterator decorator, which performs an unchecked cast for each element. the
 * intended use case here is for someone to create a Collection<?>, populate
 * it with elements of a particular class, then turn it into Collection<E>
 * for some E.
 * 
 * @param <E>
 *            the intended element class (this is, of course, incorrect for
 *            generic signatures, but it lets the the caller attempt
 *            element-type conversion without an unchecked cast)
 * 
 */
public class IteratorConversion<E> implements Iterator<E> {

	private final Iterator<?> wrapped;
	private final boolean ignoreInvalidClass;

	/**
	 * wrap around an iterator to perform element-type conversion. the cast is
	 * unchecked, so an element of the wrong type only fails where the caller
	 * uses it
	 * 
	 * @param iterator
	 *            the base iterator
	 */
	public IteratorConversion(final Iterator<?> iterator) {
		this(iterator, false);
	} // end constructor

	/*------------------------------------------------------------------------*/
	/**
	 * wrap around an iterator to perform element-type conversion
	 * 
	 * @param iterator
	 *            the base iterator
	 * @param ignoreInvalidClass
	 *            stored flag; either way each element is returned with an
	 *            unchecked cast
	 */
	public IteratorConversion(final Iterator<?> iterator, final boolean ignoreInvalidClass) {
		this.wrapped = Objects.requireNonNull(iterator);
		this.ignoreInvalidClass = ignoreInvalidClass;
	} // end constructor

	/*------------------------------------------------------------------------*/
	/**
	 * pass-through convenience method
	 */
	@Override
	public boolean hasNext() {
		return this.wrapped.hasNext();
	} // end method hasNext

	/*------------------------------------------------------------------------*/
	/**
	 * pass-through, but cast every element to the element type (unchecked)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public E next() throws NoSuchElementException, ClassCastException {
		if (this.ignoreInvalidClass) {
			// Generic casts are erased, so next() checks no type; a wrong element raises
			// ClassCastException only where the caller uses it as E.
			final Object n = this.wrapped.next();
			// Null elements are passed through unchanged.
			if (n == null) {
				return null;
			} else {
				return (E) n;
			}
		} else {
			return (E) this.wrapped.next();
		}
	} // end method next

	/*------------------------------------------------------------------------*/
	/**
	 * pass-through
	 */
	@Override
	public void remove() {
		// Exceptions from the base iterator, such as UnsupportedOperationException or
		// IllegalStateException, reach the caller directly.
		this.wrapped.remove();
	} // end method remove

} // end class IteratorConversion
