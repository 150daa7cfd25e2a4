package net.garlavia.container;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * adapter class to convert between iterator and enumeration
 * 
 * @param <T>
 *            the element type
 * 
 */
public class IterEnumAdapter<T> {

	private final Enumeration<T> formEnum;
	private final Iterator<T> formIter;

	/**
	 * adapt an enumeration
	 * 
	 * @param enumeration
	 *            the base enumeration
	 */
	public IterEnumAdapter(final Enumeration<T> enumeration) {

		// The enumeration stays the source, and the iterator reads through it, so elements taken
		// via either form are gone from the other.
		this.formEnum = Objects.requireNonNull(enumeration);

		this.formIter = new Iterator<T>() {

			@Override
			public boolean hasNext() {
				return IterEnumAdapter.this.formEnum.hasMoreElements();
			}

			@Override
			public T next() throws NoSuchElementException {
				// Past the end this throws the enumeration's own NoSuchElementException.
				return IterEnumAdapter.this.formEnum.nextElement();
			}

			/**
			 * an enumeration cannot remove elements
			 */
			@Override
			public void remove() throws UnsupportedOperationException {
				throw new UnsupportedOperationException("underlying form is an enumeration, which has no way of removing elements");
			}
		};

	} // end constructor

	/*------------------------------------------------------------------------*/
	/**
	 * adapt an iterator
	 * 
	 * @param iterator
	 *            the base iterator
	 */
	public IterEnumAdapter(final Iterator<T> iterator) {
		// The iterator is handed out as is, so remove through getIterator() works exactly as far
		// as the base iterator allows.
		this.formIter = Objects.requireNonNull(iterator);

		this.formEnum = new Enumeration<T>() {

			@Override
			public boolean hasMoreElements() {
				return IterEnumAdapter.this.formIter.hasNext();
			}

			@Override
			public T nextElement() throws NoSuchElementException {
				return IterEnumAdapter.this.formIter.next();
			}
		};
	} // end constructor

	/*------------------------------------------------------------------------*/
	/** 
	 * get the iterator form
	 * @return the iterator form
	 */
	public Iterator<T> getIterator() {
		return this.formIter;
	} // end method getIterator

	/*------------------------------------------------------------------------*/
	/** 
	 * get the enumeration form
	 * @return the enumeration form
	 */
	public Enumeration<T> getEnumeration() {
		return this.formEnum;
	} // end method getEnumeration
	
} // end class IterEnumAdapter
