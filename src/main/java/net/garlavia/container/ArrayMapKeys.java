package net.garlavia.container;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.garlavia.util.TODOException;

/**
 * Two-way mapping between list indices and keys. An index may have no key
 * ({@code null}).
 * 
 * <p>
 * When constructed from a {@link List}, array or {@link Iterable}, indices
 * begin at 0 and {@code null} elements leave their index without a key. When
 * constructed from a {@link Map}, only non-null keys with non-negative
 * {@link Integer} values are used.
 * 
 * @param <K>
 *            type for the keys
 */
public class ArrayMapKeys<K> {

	/** Creates an empty instance. */
	public ArrayMapKeys() {
		this.indexToKey = new ArrayList<K>();
	}

	public ArrayMapKeys(List<K> keys) {
		Objects.requireNonNull(keys);
		this.indexToKey = new ArrayList<K>(keys.size());

		{
			// Starts at -1 so that the first increment gives index 0. A null key is skipped but
			// still uses up its index, so [a, null, b] puts b at 2.
			int next = -1;
			for (K key : keys) {
				// the unconditional increment must be
				// done before any "continue" statement
				next++;
				if (key == null) {
					continue;
				}
				setKeyAtIndex(next, key);
			}
		}
	}

	public ArrayMapKeys(K[] keys) {

		Objects.requireNonNull(keys);
		this.indexToKey = new ArrayList<K>(keys.length);

		{
			// Same index counting as the List constructor.
			int next = -1;
			for (K key : keys) {
				// the unconditional increment must be
				// done before any "continue" statement
				next++;
				if (key != null) {
					setKeyAtIndex(next, key);
				}
			}
		}
	}

	public ArrayMapKeys(Iterable<K> keys) {
		Objects.requireNonNull(keys);
		this.indexToKey = new ArrayList<K>();

		{
			// Same index counting as the List constructor.
			int next = -1;
			for (K key : keys) {
				// the unconditional increment must be
				// done before any "continue" statement
				next++;
				if (key == null) {
					continue;
				}
				setKeyAtIndex(next, key);
			}
		}
	}

	public ArrayMapKeys(Map<K, Integer> indexMapping) {
		Objects.requireNonNull(indexMapping);
		this.indexToKey = new ArrayList<K>(indexMapping.size());

		{
			// Entries with a null key, a null index or a negative index are skipped. When two keys
			// share an index, the one iterated later replaces the earlier one, so the result
			// follows the map's iteration order.
			for (Map.Entry<K, Integer> next : indexMapping.entrySet()) {
				K key = next.getKey();
				if (key == null) {
					continue;
				}
				Integer index = next.getValue();
				if (index == null) {
					continue;
				}
				int i = index;
				if (i < 0) {
					continue;
				}
				setKeyAtIndex(i, key);
			}
		}
	}

	/**
	 * Copies the key assignments of another instance.
	 */
	public ArrayMapKeys(ArrayMapKeys<K> amk) {
		Objects.requireNonNull(amk);

		// Reads through the other instance's unmodifiable view. The keys themselves are shared,
		// not copied.
		List<K> amkIndexToKey = amk.getViewIndexToKey();
		if (amkIndexToKey == null) {
			throw new NullPointerException("in instance to copy, list of index to key");
		}
		this.indexToKey = new ArrayList<K>(amkIndexToKey.size());

		{
			int next = -1;
			for (K key : amkIndexToKey) {
				next++;
				if (key == null) {
					continue;
				}
				setKeyAtIndex(next, key);
			}
		}
	}

	@Override
	public boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}

		if (!(obj instanceof ArrayMapKeys<?>)) {
			return false;
		}

		if (!getClass().equals(obj.getClass())) {
			return false;
		}

		@SuppressWarnings("unchecked")
		ArrayMapKeys<K> amk = (ArrayMapKeys<K>) obj;

		// Only indexToKey is compared, because keyToIndex is kept as its reverse.
		return ListUtil.equals(this.indexToKey, amk.indexToKey, false);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(indexToKey);
	}

	@Override
	public String toString() {
		throw new TODOException();
	}

	/**
	 * Returns the index of the key, or -1 if the key is {@code null} or not
	 * found.
	 */
	public Integer getIndex(K key) {
		if (key == null) {
			return INDEX_NOT_FOUND;
		}
		// Unknown keys also give -1.
		return keyToIndex.getOrDefault(key, INDEX_NOT_FOUND);
	}

	/**
	 * Returns the key at the index, or {@code null} if the index has no key.
	 */
	public K getKey(int index) {
		if (index < 0) {
			throw new IndexOutOfBoundsException("index must be non-negative; given " + index);
		}
		// An index past the end reads as having no key rather than being an error. Only negative
		// indices throw.
		if (index >= indexToKey.size()) {
			return null;
		}
		return indexToKey.get(index);
	}

	/**
	 * Sets the key at the index. If the key is null, the index is left
	 * without a key.
	 */
	public void setKeyAtIndex(int index, K key) {

		if (index < 0) {
			throw new IndexOutOfBoundsException("index must be non-negative; given " + index);
		}

		// remove whatever already mapped on that index
		if (index < indexToKey.size()) {
			// Drops the reverse entry of the key being replaced, so that key no longer resolves to
			// this index.
			keyToIndex.remove(indexToKey.get(index));
		}

		if (key == null) {
			// MUST do the boundary check manually
			if (index < indexToKey.size()) {
				indexToKey.set(index, null);
			}
			// ignored for index >= size()
		} else {
			keyToIndex.put(key, index);
			ListUtil.set(indexToKey, index, key);
		}
	}

	public void add(K key) {
		setKeyAtIndex(indexToKey.size(), key);
	}

	public void add(int index, K key) {

		if (index < 0) {
			throw new IndexOutOfBoundsException("index must be non-negative; given " + index);
		}
		int size = indexToKey.size();
		// At or past the end nothing needs to move, so this is a plain set.
		if (index >= size) {
			setKeyAtIndex(index, key);
			return;
		}
		// index < size: the keys from index onward move up by one
		{
			// The reverse indices are bumped before the insert, because afterwards this walk would
			// also reach the new key. For example, with keys [a, b], add(1, x) moves b from 1 to
			// 2, then x lands at 1.
			var it = indexToKey.listIterator(index);
			while (it.hasNext()) {
				K elem = it.next();
				if (elem == null) {
					continue;
				}
				keyToIndex.put(elem, 1 + keyToIndex.get(elem));
			}
		}
		indexToKey.add(index, key);
		if (key != null) {
			keyToIndex.put(key, index);
		}
	}

	public void addAll(Collection<? extends K> keys) {
		Objects.requireNonNull(keys);
		addCapacity(keys.size());
		int next = indexToKey.size();
		for (var each : keys) {
			setKeyAtIndex(next++, each);
		}
	}

	public void addAll(int index, Collection<? extends K> keys) {

		if (index < 0) {
			throw new IndexOutOfBoundsException("starting index must be non-negative; given " + index);
		}
		Objects.requireNonNull(keys);

		int size = indexToKey.size();

		if (index >= size) {
			// Pads with null keys up to index, then appends. With size 2 and index 5, nulls go at
			// 2, 3 and 4, and the first key lands at 5.
			int need = index - size;
			addCapacity(need);
			// fill the gap up to index with null keys
			for (; need > 0; need--) {
				indexToKey.add(null);
			}
			addAll(keys);
			return;
		}

		// index < size

		size = keys.size();
		// Opens a gap of keys.size() slots at index, which the loop below overwrites.
		shiftKeys(index, size);

		int next = index;
		for (var each : keys) {
			indexToKey.set(next, each);
			if (each != null) {
				keyToIndex.put(each, next);
			}
			next++;
		}
	}

	public void addNullKeys(int index, int size) {
		// After the shift the vacated slots still hold the old keys, so they are cleared here. Past
		// the last key nothing moves and there is nothing to clear.
		shiftKeys(index, size);
		for (int i = 0; i < size && index + i < indexToKey.size(); i++) {
			indexToKey.set(index + i, null);
		}
	}

	/**
	 * Moves the keys from {@code index} onward up by {@code size} positions.
	 * When {@code index >= indexToKey.size()}, nothing is moved.
	 * 
	 * @param index
	 *            the starting index of the shift
	 * @param size
	 *            the number of positions the keys are moved by
	 */
	private void shiftKeys(int index, int size) {

		if (index < 0) {
			throw new IndexOutOfBoundsException("starting index must be non-negative; given " + index);
		}
		if (size < 0) {
			throw new IndexOutOfBoundsException("number to add must be non-negative; given " + size);
		}
		if (index >= indexToKey.size()) {
			// no move needed
			return;
		}

		// Here index < size, so this reserves size + shift slots.
		this.ensureCapacity(Math.max(index, indexToKey.size()) + size);

		// Walks from the last key down so that no key is overwritten before it is moved. For
		// example, [a, b, c] shifted by 2 from index 1: c goes to 4, then b to 3. Slots 1 and 2
		// keep b and c until the caller overwrites them.
		int i = indexToKey.size() - 1;

		// move from the last key down to index
		for (; i >= index; i--) {
			K key = indexToKey.get(i);
			if (key != null) {
				keyToIndex.put(key, i + size);
			}
			ListUtil.set(indexToKey, i + size, key);
		}
	}

	/**
	 * Ensures capacity for {@code minCapacity} number of elements.
	 */
	public void ensureCapacity(int minCapacity) {
		if (minCapacity < 0) {
			throw new IndexOutOfBoundsException("minimum capacity must be non-negative; given " + minCapacity);
		}
		ListUtil.ensureCapacity(indexToKey, minCapacity);
	}

	/**
	 * Ensures capacity for {@code size() + additionalCapacity} number of
	 * elements.
	 */
	public void addCapacity(int additionalCapacity) {
		if (additionalCapacity < 0) {
			throw new IndexOutOfBoundsException(
					"additional capacity must be non-negative; given " + additionalCapacity);
		}
		ListUtil.ensureCapacity(indexToKey, indexToKey.size() + additionalCapacity);
	}

	public Map<K, Integer> getViewKeyToIndex() {
		// Read-only views that reflect later changes to this instance.
		return Collections.unmodifiableMap(keyToIndex);
	}

	public List<K> getViewIndexToKey() {
		return Collections.unmodifiableList(indexToKey);
	}

	private final Map<K, Integer> keyToIndex = new HashMap<K, Integer>();
	private final List<K> indexToKey;

	private static final boolean VERIFY_SINGLE_KEY = false;
	private static final Integer INDEX_NOT_FOUND = -1;
}
