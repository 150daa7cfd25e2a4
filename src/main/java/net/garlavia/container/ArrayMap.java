/*
 * Pairs a caller-supplied list of values with an ArrayMapKeys mapping from indices to keys, and
 * exposes both through a List view and a Map view that are each built once per instance. The list
 * is stored by reference, so the views and any other holder of it see the same values. Inserting
 * through the List view at a position also inserts keyless slots into the mapping, which moves the
 * keys at and after that position so each key stays on its value. Appends leave the mapping
 * untouched, since indices past its end read as having no key.
 */
package net.garlavia.container;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.garlavia.util.TODOException;

/**
 * Associates keys with the values of a list by their list indices. The values
 * can be viewed as a {@link List} and as a {@link Map}.
 * 
 * @param <K>
 *            key type
 * @param <V>
 *            value type
 */
@SuppressWarnings("unused")
public class ArrayMap<K, V> {

	private final List<V> elements;
	private final ArrayMapKeys<K> arrayMapKeys;

	/**
	 * Starts with an empty key mapping, so every existing value begins without a key.
	 */
	public ArrayMap(List<V> elements) {
		Objects.requireNonNull(elements, "values");
		this.arrayMapKeys = new ArrayMapKeys<>();
		this.elements = elements;

	}

	/**
	 * The mapping is used as given, not copied, and the keys it already holds refer to indices of
	 * elements.
	 */
	public ArrayMap(ArrayMapKeys<K> arrayMapKeys, List<V> elements) {

		Objects.requireNonNull(arrayMapKeys, "key mapping");
		Objects.requireNonNull(elements, "values");
		this.arrayMapKeys = arrayMapKeys;
		this.elements = elements;
	}

	/**
	 * Gets the values viewed as a {@link List}.
	 */
	public List<V> viewAsList() {
		return asList;
	}

	/**
	 * Gets the key-value pairs viewed as a {@link Map}.
	 */
	public Map<K, V> viewAsMap() {
		return asMap;
	}

	/**
	 * List view of the values. Only the add operations are implemented; the
	 * others throw {@link TODOException}.
	 */
	private final List<V> asList = new List<V>() {
		@Override
		public boolean add(V value) {
			elements.add(value);
			return true;
		}

		@Override
		public void add(int index, V value) {
			elements.add(index, value);
			// Runs after the value insert, so an index the list rejects leaves the keys unchanged.
			// With key a at 0 and key b at 1, inserting at 1 leaves a at 0, no key at 1 and b at
			// 2.
			arrayMapKeys.add(index, null); // the new value has no key
		}

		@Override
		public boolean addAll(Collection<? extends V> values) {
			return elements.addAll(values);
		}

		@Override
		public boolean addAll(int index, Collection<? extends V> values) {
			boolean ret = elements.addAll(index, values);
			// Shifts the keys up by the number of inserted values and clears the opened slots;
			// keys a, b, c with two values inserted at 1 become a, none, none, b, c. An empty
			// collection shifts by 0 and changes nothing.
			arrayMapKeys.addNullKeys(index, values.size());
			return ret;
		}

		@Override
		public void clear() {
			throw new TODOException();

		}

		@Override
		public boolean contains(Object o) {
			throw new TODOException();
		}

		@Override
		public boolean containsAll(Collection<?> c) {
			throw new TODOException();
		}

		@Override
		public boolean equals(Object o) {
			// equals and hashCode also throw here, so this view can't be compared or placed in a
			// hash-based collection.
			throw new TODOException();
		}

		@Override
		public V get(int index) {
			throw new TODOException();
		}

		@Override
		public int hashCode() {
			throw new TODOException();
		}

		@Override
		public int indexOf(Object o) {
			throw new TODOException();
		}

		@Override
		public boolean isEmpty() {
			throw new TODOException();
		}

		@Override
		public Iterator<V> iterator() {
			throw new TODOException();
		}

		@Override
		public int lastIndexOf(Object o) {
			throw new TODOException();
		}

		@Override
		public ListIterator<V> listIterator() {
			throw new TODOException();
		}

		@Override
		public ListIterator<V> listIterator(int index) {
			throw new TODOException();
		}

		@Override
		public V remove(int index) {
			throw new TODOException();
		}

		@Override
		public boolean remove(Object o) {
			throw new TODOException();
		}

		@Override
		public boolean removeAll(Collection<?> c) {
			throw new TODOException();
		}

		@Override
		public boolean retainAll(Collection<?> c) {
			throw new TODOException();
		}

		@Override
		public V set(int index, V value) {
			throw new TODOException();
		}

		@Override
		public int size() {
			throw new TODOException();
		}

		@Override
		public List<V> subList(int fromIndex, int toIndex) {
			throw new TODOException();
		}

		@Override
		public Object[] toArray() {
			throw new TODOException();
		}

		@Override
		public <V> V[] toArray(V[] array) {
			throw new TODOException();
		}
	};

	/**
	 * Map view of the key-value pairs. No operation is implemented yet; all
	 * throw {@link TODOException}.
	 */
	private final Map<K, V> asMap = new Map<K, V>() {

		// Every method throws, including equals and hashCode, so no key can be read or written
		// through this view.
		@Override
		public void clear() {
			throw new TODOException();
		}

		@Override
		public boolean containsKey(Object key) {
			throw new TODOException();
		}

		@Override
		public boolean containsValue(Object value) {
			throw new TODOException();
		}

		@Override
		public Set<java.util.Map.Entry<K, V>> entrySet() {
			throw new TODOException();
		}

		@Override
		public boolean equals(Object o) {
			throw new TODOException();
		}

		@Override
		public V get(Object key) {
			throw new TODOException();
		}

		@Override
		public int hashCode() {
			throw new TODOException();
		}

		@Override
		public boolean isEmpty() {
			throw new TODOException();
		}

		@Override
		public Set<K> keySet() {
			throw new TODOException();
		}

		@Override
		public V put(K key, V value) {
			throw new TODOException();
		}

		@Override
		public void putAll(Map<? extends K, ? extends V> map) {
			throw new TODOException();

		}

		@Override
		public V remove(Object key) {
			throw new TODOException();
		}

		@Override
		public int size() {
			throw new TODOException();
		}

		@Override
		public Collection<V> values() {
			throw new TODOException();
		}
	};
}
