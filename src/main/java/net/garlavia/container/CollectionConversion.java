package net.garlavia.container;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

/**
 * A Collection view of a wrapped collection of unknown element type: every operation passes
 * straight through to the wrapped collection, and its elements are cast unchecked to E.
 */
public class CollectionConversion<E> implements Collection<E> {
	
	/**
	 * Raw type, so the unchecked calls in add, toArray and the like compile.
	 */
	private final java.util.Collection wrapped;
	
	public CollectionConversion(Collection<?> wrapped) {
		this.wrapped = Objects.requireNonNull(wrapped);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public boolean add(E element) {
		return wrapped.add(element);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public boolean addAll(Collection<? extends E> collection) {
		return wrapped.addAll(collection);
	}
	
	@Override
	public void clear() {
		wrapped.clear();
	}
	
	@Override
	public boolean contains(Object object) {
		return wrapped.contains(object);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public boolean containsAll(Collection<?> collection) {
		return wrapped.containsAll(collection);
	}
	
	@Override
	public boolean equals(Object object) {
		// Equality is the wrapped collection's, as in MapConversion, so a SetConversion equals any
		// Set with the same elements.
		if (!(object instanceof CollectionConversion)) {
			return wrapped.equals(object);
		}
		
		CollectionConversion collectionConversion = (CollectionConversion)object;
		
		return wrapped.equals(collectionConversion.wrapped);
	}
	
	@Override
	public int hashCode() {
		return wrapped.hashCode();
	}
	
	@Override
	public boolean isEmpty() {
		return wrapped.isEmpty();
	}
	
	@Override
	public Iterator<E> iterator() {
		return new IteratorConversion<E>(wrapped.iterator());
	}
	
	@Override
	public boolean remove(Object object) {
		return wrapped.remove(object);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public boolean removeAll(Collection<?> collection) {
		return wrapped.removeAll(collection);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public boolean retainAll(Collection<?> collection) {
		return wrapped.retainAll(collection);
	}
	
	@Override
	public int size() {
		return wrapped.size();
	}
	
	@Override
	public Object[] toArray() {
		return wrapped.toArray();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] toArray(T[] array) {
		return (T[])wrapped.toArray(array);
	}
	
	@Override
	public String toString() {
		return wrapped.toString();
	}
}
