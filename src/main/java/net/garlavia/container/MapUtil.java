package net.garlavia.container;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.function.Predicate;

public final class MapUtil {
	
	private MapUtil() {
		// no usage for instances
	}
	
	/**Compares the values associated with a key of two maps.
	 * Returns a {@code boolean} depending on whether the values associated
	 * with the key in both maps are equal.
	 * 
	 * @param <K> the key type
	 * @param <V> the value type
	 * @param key the key whose values are compared
	 * @param map1 the first map; must not be {@code null}
	 * @param map2 the second map; must not be {@code null}
	 * @return a {@code boolean} value indicating whether the values are equal
	 * 
	 * @throws NullPointerException if either of the maps is {@code null}
	 * 
	 * @see #valuesExactlyEquals*/
	public static <K,V> boolean valuesEqual(K key, Map<? extends K, ? extends V> map1, Map<? extends K, ? extends V> map2) {
		Objects.requireNonNull(map1, "first map");
		Objects.requireNonNull(map2, "second map");
		
		// Presence is checked first because get returns null both for a missing key and for a key
		// mapped to null.
		boolean keyInMap1 = map1.containsKey(key);
		
		if (keyInMap1 != map2.containsKey(key)) {
			// one map contains the key and the other does not
			return false;
		}
		else if (!keyInMap1) {
			// none of the maps contains the key
			return true;
		}
		// else both maps contain the key
		
		V value1 = map1.get(key);
		V value2 = map2.get(key);
		
		if (value1 == null) {
			return value2 == null;
		}
		else if (value2 == null) {
			return false;
		}
		else {
			// Equality is tested in both directions, so an asymmetric equals in one value type
			// cannot make the result depend on argument order.
			return value1.equals(value2) && value2.equals(value1);
		}
	}
	
	/**Compares the values associated with a key of two maps.
	 * Returns a {@code boolean} depending on whether the values associated
	 * with the key in both maps are <em>exactly equal</em>.
	 * <p>
	 * This value is computed based on the <em>identity</em> of the object, not
	 * based on the result of the {@code equals()} function, i.e. requires that
	 * the values hold objects that represent the exact same object in memory.
	 * 
	 * @param <K> the key type
	 * @param <V> the value type
	 * @param key the key whose values are compared
	 * @param map1 the first map; must not be {@code null}
	 * @param map2 the second map; must not be {@code null}
	 * @return a {@code boolean} value indicating whether the values are identical
	 * 
	 * @throws NullPointerException if either of the maps is {@code null}
	 * 
	 * @see #valuesEqual*/
	public static <K,V> boolean valuesExactlyEquals(K key, Map<? extends K, ? extends V> map1, Map<? extends K, ? extends V> map2) {
		Objects.requireNonNull(map1, "first map");
		Objects.requireNonNull(map2, "second map");
		
		boolean keyInMap1 = map1.containsKey(key);
		
		if (keyInMap1 != map2.containsKey(key)) {
			// one map contains the key and the other does not
			return false;
		}
		else if (!keyInMap1) {
			// none of the maps contains the key
			return true;
		}
		// else both maps contain the key
		
		V value1 = map1.get(key);
		V value2 = map2.get(key);
		
		if (value1 == null) {
			return value2 == null;
		}
		else if (value2 == null) {
			return false;
		}
		else {
			// Reference comparison; two equal but distinct objects give false.
			return value1 == value2;
		}
	}
	
	/**Checks whether all keys from {@code keys} lead to either both or to neither
	 * of the maps containing the key.
	 * 
	 * @param <K> the key type
	 * @param map1 the first map to compare
	 * @param map2 the second map to compare
	 * @param keys the keys whose presence in the maps to compare (e.g. a list of keys that are of
	 * particular interest for the user)
	 * @return {@code true} if for every key the result of the {@code containsKey} function in the
	 * {@code map1} is the same as for {@code map2}, {@code false} otherwise
	 * @see #putMultiple
	 * @see #putRemoveMultiple*/
	public static <K> boolean equalsKeys(Map<? super K,?> map1, Map<? super K,?> map2, Iterable<? extends K> keys) {
		Objects.requireNonNull(map1, "first map");
		Objects.requireNonNull(map2, "second map");
		Objects.requireNonNull(keys, "keys");
		
		for (K key : keys) {
			if (map1.containsKey(key) != map2.containsKey(key)) {
				// containsKey differs for current key
				return false;
			}
		}
		
		// containsKey values agree for all keys
		return true;
	}
	
	/**Compares the values associated with the given keys of two maps.
	 * @param map1 the first map to compare
	 * @param map2 the second map to compare
	 * @param keys the keys whose values to compare
	 * @return {@code true} if {@link #valuesEqual} holds for every key, {@code false} otherwise*/
	public static <K,V> boolean equalsKeysValues(Map<? super K,? super V> map1, Map<? super K,? super V> map2, Iterable<? extends K> keys) {
		Objects.requireNonNull(map1, "first map");
		Objects.requireNonNull(map2, "second map");
		Objects.requireNonNull(keys, "keys");
		
		for (K key : keys) {
			if (!valuesEqual(key, map1, map2)) {
				return false;
			}
		}
		
		// values agree for all keys
		return true;
	}
	
	/**
	 * A true removeRemaining also removes from destination each listed key that source lacks.
	 */
	public static <K,V> void putMultipleMaybeRemove(Map<K,V> source, Map<? super K,? super V> destination, Iterable<? extends K> keys, boolean removeRemaining) {
		if (removeRemaining) {
			putRemoveMultiple(source, destination, keys);
		}
		else {
			putMultiple(source, destination, keys);
		}
	}

	/**
	 * Copies only the listed keys present in source, null values included; absent keys leave
	 * destination untouched.
	 */
	public static <K,V> void putMultiple(Map<K,V> source, Map<? super K,? super V> destination, Iterable<? extends K> keys) {
		Objects.requireNonNull(source, "source");
		Objects.requireNonNull(destination, "destination");
		Objects.requireNonNull(keys, "keys");
		
		for (K key : keys) {
			if (source.containsKey(key)) {
				destination.put(key, source.get(key));
			}
		}
	}
	
	/**
	 * Afterwards each listed key is in destination exactly when it is in source, with the value
	 * from source.
	 */
	public static <K,V> void putRemoveMultiple(Map<K,V> source, Map<? super K,? super V> destination, Iterable<? extends K> keys) {
		Objects.requireNonNull(source, "source");
		Objects.requireNonNull(destination, "destination");
		Objects.requireNonNull(keys, "keys");
		
		for (K key : keys) {
			if (source.containsKey(key)) {
				// put key/value
				destination.put(key, source.get(key));
			}
			else {
				// remove key
				destination.remove(key);
			}
		}
	}
	
	/**
	 * Even indices are keys and odd indices their values, and a repeated key keeps the last value;
	 * {"a","1","b","2"} gives a=1, b=2. An odd length throws before anything is put.
	 */
	public static <KV> Map<KV,KV> createMap(KV[] keysValues) {
		Objects.requireNonNull(keysValues);
		
		final int length = keysValues.length;
		
		if ((length % 2) != 0) {
			throw new IllegalArgumentException("array length must be even; given length " + length);
		}
		
		Map<KV,KV> map = new HashMap<>();
		
		for (int index = 0; index < length; index += 2) {
			map.put(keysValues[index], keysValues[index + 1]);
		}
		
		return map;
	}
	
	/**
	 * Consumes the iterable in pairs. With an odd count the exception comes after the earlier
	 * pairs were put into a map that is then discarded.
	 */
	public static <KV> Map<KV,KV> createMap(Iterable<? extends KV> keysValues) {
		Objects.requireNonNull(keysValues);
		
		Map<KV,KV> map = new HashMap<>();
		
		Iterator<? extends KV> iter = keysValues.iterator();
		
		while (iter.hasNext()) {
			KV key = iter.next();
			
			if (iter.hasNext()) {
				KV value = iter.next();
				
				map.put(key, value);
			}
			else {
				throw new IllegalArgumentException("list containing keys and values must have an even number of elements");
			}
		}
		
		return map;
	}
	
	/**
	 * Returns the number of pairs, not of new keys; {"a","1","a","2"} returns 2 though the map
	 * gains one key.
	 */
	public static <KV> int putAll(Map<KV,KV> destination, KV[] keysValues) {
		Objects.requireNonNull(destination, "destination");
		Objects.requireNonNull(keysValues, "key/value pairs");
		
		final int length = keysValues.length;
		
		if ((length % 2) != 0) {
			throw new IllegalArgumentException("array length must be even; given length " + length);
		}
		
		for (int index = 0; index < length; index += 2) {
			destination.put(keysValues[index], keysValues[index + 1]);
		}
		
		return length / 2;
	}
	
	/**
	 * With an odd count the preceding pairs are already in destination when the exception is
	 * thrown.
	 */
	public static <KV> int putAll(Map<KV,KV> destination, Iterable<? extends KV> keysValues) {
		Objects.requireNonNull(destination, "destination");
		Objects.requireNonNull(keysValues, "key/value pairs");
		
		int length = 0;
		
		Iterator<? extends KV> iter = keysValues.iterator();
		
		while (iter.hasNext()) {
			KV key = iter.next();
			
			if (iter.hasNext()) {
				KV value = iter.next();
				
				destination.put(key, value);
				length++;
			}
			else {
				throw new IllegalArgumentException("list containing keys and values must have an even number of elements");
			}
		}
		
		return length;
	}
	
	/**
	 * Pairs keys and values by position and stops at the shorter iterable; its surplus elements
	 * are ignored. Returns the number of put calls.
	 */
	public static <K,V> int putAll(Map<K,V> destination, Iterable<? extends K> keys, Iterable<? extends V> values) {
		
		Objects.requireNonNull(destination, "destination");
		Objects.requireNonNull(keys, "keys");
		Objects.requireNonNull(values, "values");
		
		Iterator<? extends K> keyIter = keys.iterator();
		Iterator<? extends V> valueIter = values.iterator();
		
		int entries = 0;
		
		while (keyIter.hasNext() && valueIter.hasNext()) {
			final K key;
			final V value;
			
			// A NoSuchElementException despite hasNext being true ends the loop without passing it
			// on; pairs put so far stay.
			try {
				key = keyIter.next();
				value = valueIter.next();
			}
			catch (NoSuchElementException exc) {
				//TODO log
				break;
			}
			
			destination.put(key, value);
			entries++;
		}
		
		return entries;
	}
	
	/**
	 * Takes the null-filtering overload only when a flag is set; with both flags false this is the
	 * plain pairwise copy.
	 */
	public static <K,V> int putAll(
			Map<K,V> destination,
			Iterable<? extends K> keys,
			boolean removeIfNoKey,
			Iterable<? extends V> values,
			boolean removeIfNoValue) {
		if (removeIfNoKey || removeIfNoValue) {
			return putAll(destination, keys, removeIfNoKey, values, removeIfNoValue, 0);
		}
		else {
			return putAll(destination, keys, values);
		}
	}
	
	/**
	 * Pairs with a null key (removeIfNoKey) or a null value (removeIfNoValue) are skipped, neither
	 * put nor counted; nothing is removed from destination. skip drops leading pairs from both
	 * iterables together.
	 */
	public static <K,V> int putAll(
			Map<K,V> destination,
			Iterable<? extends K> keys,
			boolean removeIfNoKey,
			Iterable<? extends V> values,
			boolean removeIfNoValue,
			int skip) {
		
		Objects.requireNonNull(destination, "destination");
		Objects.requireNonNull(keys, "keys");
		Objects.requireNonNull(values, "values");
		
		if (skip < 0) {
			throw new IllegalArgumentException("minIndex must be non-negative but was " + skip);
		}
		
		int entries = 0;
		
		Iterator<? extends K> keyIter = keys.iterator();
		Iterator<? extends V> valueIter = values.iterator();
		
		if (skip > 0) {
			for (int i = -1; ++i < skip;) {
				// skip the first entries; stop if the lists are shorter than that
				try {
					keyIter.next();
					valueIter.next();
				}
				catch (NoSuchElementException exc) {
					// Running out while skipping returns 0 and leaves destination unchanged.
					return 0;
				}
			}
		}
		
		while (keyIter.hasNext() && valueIter.hasNext()) {
			final K key;
			final V value;
			
			try {
				key = keyIter.next();
				value = valueIter.next();
			}
			catch (NoSuchElementException exc) {
				//TODO log
				break;
			}
			
			if ((removeIfNoKey && key == null)
					|| (removeIfNoValue && value == null)) {
				continue;
			}
			
			destination.put(key, value);
			entries++;
		}
		
		return entries;
	}
	
	public static <K,V> int putAll(
			Map<K,V> destination,
			Iterable<? extends K> keys,
			boolean removeIfNoKey,
			Iterable<? extends V> values,
			boolean removeIfNoValue,
			int skip,
			int limit) {
		
		Objects.requireNonNull(destination, "destination");
		Objects.requireNonNull(keys, "keys");
		Objects.requireNonNull(values, "values");
		
		if (skip < 0) {
			throw new IllegalArgumentException("minIndex must be non-negative but was " + skip);
		}
		
		// A negative limit means no limit.
		if (limit < 0) {
			return putAll(destination, keys, removeIfNoKey, values, removeIfNoValue, skip);
		}
		
		int entries = 0;
		
		Iterator<? extends K> keyIter = keys.iterator();
		Iterator<? extends V> valueIter = values.iterator();
		
		// skip start of List over length skip
		int index = -1;
		
		if (skip > 0) {
			if (skip > limit) {
				return 0;
			}
			
			while (index < skip - 1) {
				index++;
				
				/*see while loop below for an explanation on the try/catch block*/
				try {
					keyIter.next();
					valueIter.next();
				}
				catch (NoSuchElementException exc) {
					//TODO log
					return 0;
				}
			}
		}
		
		// index counts positions from the start of both iterables, skipped ones included, and
		// pairs are taken while it stays at or below limit. With skip 0 and limit 2 the pairs at
		// positions 0, 1 and 2 are considered.
		while (keyIter.hasNext() && valueIter.hasNext() && ++index <= limit) {
			final K key;
			final V value;
			
			try {
				key = keyIter.next();
				value = valueIter.next();
			}
			/*The iterators may run out even though hasNext() was true, e.g. if a client
			 * changes the given lists meanwhile; in that case stop without passing the
			 * exception on. */
			catch (NoSuchElementException exc) {
				//TODO log
				break;
			}
			
			// A pair skipped for a null still uses up a position toward limit.
			if ((removeIfNoKey && key == null)
					|| (removeIfNoValue && value == null)) {
				continue;
			}
			
			destination.put(key, value);
			
			entries++;
		}
		
		return entries;
	}
	
	/**Same as putAll, but first substitutes keys according to {@code keyMapping}:
	 * a key contained in {@code keyMapping} is replaced by the value it is mapped to.*/
	public static <K,V> int putAll(
			Map<K,V> destination,
			Iterable<? extends K> keys,
			Map<? extends K,? extends K> keyMapping,
			boolean removeIfNoKey,
			Iterable<? extends V> values,
			boolean removeIfNoValue,
			int skip) {
		
		Objects.requireNonNull(destination, "destination");
		Objects.requireNonNull(keys, "keys");
		Objects.requireNonNull(values, "values");
		
		if (skip < 0) {
			throw new IllegalArgumentException("minIndex must be non-negative but was " + skip);
		}
		
		// A null keyMapping means no substitution.
		if (keyMapping == null) {
			return putAll(destination, keys, removeIfNoKey, values, removeIfNoValue, skip);
		}
		
		int entries = 0;
		
		Iterator<? extends K> keyIter = keys.iterator();
		Iterator<? extends V> valueIter = values.iterator();
		
		if (skip > 0) {
			for (int i = -1; ++i < skip;) {
				try {
					keyIter.next();
					valueIter.next();
				}
				catch (NoSuchElementException exc) {
					return 0;
				}
			}
		}
		
		while (keyIter.hasNext() && valueIter.hasNext()) {
			final K key;
			final V value;
			
			try {
				key = keyIter.next();
				value = valueIter.next();
			}
			catch (NoSuchElementException exc) {
				//TODO log
				break;
			}
			
			// check substitution of key
			final K keyUsed = keyMapping.containsKey(key) ? keyMapping.get(key) : key;
			
			// The null check applies to the substituted key, so under removeIfNoKey a key mapped
			// to null is skipped while a null key mapped to a non-null key is kept.
			if ((removeIfNoKey && keyUsed == null)
					|| (removeIfNoValue && value == null)) {
				continue;
			}
			
			destination.put(keyUsed, value);
			entries++;
		}
		
		return entries;
	}
	
	public static <K,V> int putAll(
			Map<K,V> destination,
			Iterable<? extends K> keys,
			Map<? extends K,? extends K> keyMapping,
			boolean removeIfNoKey,
			Iterable<? extends V> values,
			boolean removeIfNoValue,
			int skip,
			int limit) {
		
		Objects.requireNonNull(destination, "destination");
		Objects.requireNonNull(keys, "keys");
		Objects.requireNonNull(values, "values");
		
		if (skip < 0) {
			throw new IllegalArgumentException("minIndex must be non-negative but was " + skip);
		}
		
		// Each of null keyMapping and negative limit falls back to the overload without that
		// parameter.
		if (keyMapping == null) {
			if (limit < 0) {
				return putAll(destination, keys, removeIfNoKey, values, removeIfNoValue, skip);
			}
			else {
				return putAll(destination, keys, removeIfNoKey, values, removeIfNoValue, skip, limit);	
			}
		}
		// else keyMapping != null
		
		if (limit < 0) {
			return putAll(destination, keys, keyMapping, removeIfNoKey, values, removeIfNoValue, skip);
		}
		
		// else keyMapping != null, skip >= 0, limit >= 0
		
		int entries = 0;
		
		Iterator<? extends K> keyIter = keys.iterator();
		Iterator<? extends V> valueIter = values.iterator();
		
		// skip start of List over length skip
		int index = -1;
		
		if (skip > 0) {
			if (skip > limit) {
				return 0;
			}
			
			while (index < skip - 1) {
				index++;
				
				/*see while loop below for an explanation on the try/catch block*/
				try {
					keyIter.next();
					valueIter.next();
				}
				catch (NoSuchElementException exc) {
					//TODO log
					return 0;
				}
			}
		}
		
		while (keyIter.hasNext() && valueIter.hasNext() && ++index <= limit) {
			final K key;
			final V value;
			
			try {
				key = keyIter.next();
				value = valueIter.next();
			}
			/*The iterators may run out even though hasNext() was true, e.g. if a client
			 * changes the given lists meanwhile; in that case stop without passing the
			 * exception on. */
			catch (NoSuchElementException exc) {
				//TODO log
				break;
			}
			
			// containsKey is tested rather than relying on get alone, so a key explicitly mapped
			// to null becomes null instead of staying unchanged.
			final K keyUsed = keyMapping.containsKey(key) ? keyMapping.get(key) : key;
			
			if ((removeIfNoKey && keyUsed == null)
					|| (removeIfNoValue && value == null)) {
				continue;
			}
			
			destination.put(keyUsed, value);
			
			entries++;
		}
		
		return entries;
	}
	
	/**
	 * A null predicate accepts everything; with both null this is a plain putAll. When both are
	 * given, the key is tested before the value is read.
	 */
	public static <K,V> void putFiltered(
			Map<K,V> source,
			Map<? super K,? super V> destination,
			Predicate<? super K> keysAllowed,
			Predicate<? super V> valuesAllowed) {
		
		Objects.requireNonNull(source, "source");
		Objects.requireNonNull(destination, "destination");
		
		if (valuesAllowed == null) {
			if (keysAllowed == null) {
				destination.putAll(source);
			}
			else {
				for (Map.Entry<K, ? extends V> entry : source.entrySet()) {
					K key = entry.getKey();
					
					if (keysAllowed.test(key)) {
						destination.put(key, entry.getValue());
					}
				}
			}
		}
		else {
			if (keysAllowed == null) {
				for (Map.Entry<K, ? extends V> entry : source.entrySet()) {
					V value = entry.getValue();
					
					if (valuesAllowed.test(value)) {
						destination.put(entry.getKey(), value);
					}
				}
			}
			else {
				for (Map.Entry<K, ? extends V> entry : source.entrySet()) {
					K key = entry.getKey();
					
					if (!keysAllowed.test(key)) {
						continue;
					}
					
					V value = entry.getValue();
					
					if (valuesAllowed.test(value)) {
						destination.put(key, value);
					}
				}
			}
		}
	}
	
	/**
	 * A null predicate copies every entry.
	 */
	public static <K,V> void putFiltered(Map<K,V> source, Map<? super K,? super V> destination, Predicate<? super K> keysAllowed) {
		Objects.requireNonNull(source, "source");
		Objects.requireNonNull(destination, "destination");
		
		if (keysAllowed == null) {
			destination.putAll(source);
		}
		else {
			for (Map.Entry<K, ? extends V> entry : source.entrySet()) {
				K key = entry.getKey();
				
				if (keysAllowed.test(key)) {
					destination.put(key, entry.getValue());
				}
			}
		}
	}
	
	/**Returns a string representation of pairs of key and values in a map.
	 * @param keyValueSeparator The information placed between a key/value pair, e.g. " = "
	 * @param entrySeparator The information placed between key/value pairs, e.g. "; "
	 * @param comparator If not {@code null}, the keys are sorted with it, else they are unsorted*/
	public static <K,V> String toString(Map<K,V> map, String keyValueSeparator, String entrySeparator, Comparator<? super K> comparator) {
		Objects.requireNonNull(map, "map");
		
		// Null separators are treated as empty strings.
		if (keyValueSeparator == null) {
			keyValueSeparator = "";
		}
		
		if (entrySeparator == null) {
			entrySeparator = "";
		}
		
		// use array list which may be sorted AFTERWARDS
		List<K> keys = new ArrayList<>(map.keySet());
		
		// Keys are copied to a list, so sorting never touches the map; without a comparator they
		// keep the map's key set order.
		if (comparator != null) {
			keys.sort(comparator);
		}
		
		StringBuilder builder = new StringBuilder();
		
		for (K key : keys) {
			builder.append(key);
			builder.append(keyValueSeparator);
			builder.append(map.get(key));
			builder.append(entrySeparator);
		}
		
		// The length check keeps an empty map from being trimmed. {a=1, b=2} with " = " and "; "
		// gives "a = 1; b = 2".
		if (entrySeparator.length() != 0 && builder.length() != 0) {
			// drop the entry separator after the last entry
			builder.setLength(builder.length() - entrySeparator.length());
		}
		
		return builder.toString();
	}
	
	/**Puts a value and a key into a map, but only if the provided value is not {@code null}.
	 * @param <K> the key type
	 * @param <V> the value type
	 * @param map the map in which to put the key/value pair
	 * @param key the key to put into the map
	 * @param value the value associated with the key; {@code null} will not be put into the map
	 * @return the previously put value, or {@code null} if no such object was in the
	 * map beforehand or if {@code value} is {@code null}*/
	public static <K,V> V putIfValueNonNull(Map<K,V> map, K key, V value) {
		Objects.requireNonNull(map, "map");
		
		// A null value leaves the map unchanged, including any existing mapping for key.
		return (value == null) ? null : map.put(key, value);
	}
}
