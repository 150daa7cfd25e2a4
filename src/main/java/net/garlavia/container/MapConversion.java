package net.garlavia.container;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**An implementation of the {@link java.util.Map} interface that delegates
 * all operations to a wrapped map, presenting its keys and values
 * with the type parameters of this map.*/
public class MapConversion<K,V> implements Map<K,V> {
	
	/**
	 * Raw type, so the unchecked casts in get, put and remove compile. Element types are not
	 * checked at runtime, so a wrong K or V shows up only as a ClassCastException where the caller
	 * uses the result.
	 */
	private final java.util.Map wrapped;
	
	public MapConversion(java.util.Map<?,?> wrapped) {
		this.wrapped = Objects.requireNonNull(wrapped);
	}

	@Override
	public void clear() {
		wrapped.clear();
	}

	@Override
	public boolean containsKey(Object key) {
		return wrapped.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value) {
		return wrapped.containsValue(value);
	}

	@Override
	public Set<java.util.Map.Entry<K,V>> entrySet() {
		return new SetConversion<>(wrapped.entrySet());
	}

	@Override
	public boolean equals(Object object) {
		// Any Map with the same entries compares equal, whether or not it is a MapConversion.
		if (!(object instanceof MapConversion)) {
			return wrapped.equals(object);
		}
		
		MapConversion mapConversion = (MapConversion)object;
		
		return wrapped.equals(mapConversion.wrapped);
	}

	@SuppressWarnings("unchecked")
	@Override
	public V get(Object key) {
		return (V)wrapped.get(key);
	}

	@Override
	public int hashCode() {
		// The hash is the wrapped map's own hash, as the Map contract defines it.
		return wrapped.hashCode();
	}

	@Override
	public boolean isEmpty() {
		return wrapped.isEmpty();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Set<K> keySet() {
		// The view is created on first use and cached, so later calls return the same wrapper
		// around the wrapped map's key set.
		SetConversion viewKeys = this.viewKeys;
		
		if (this.viewKeys == null) {
			viewKeys = new SetConversion<>(wrapped.keySet());
			
			this.viewKeys = viewKeys;
		}
		
		return (Set<K>)viewKeys;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Collection<V> values() {
		CollectionConversion viewValues = this.viewValues;
		
		if (viewValues == null) {
			viewValues = new CollectionConversion<>(wrapped.values());
			
			this.viewValues = viewValues;
		}
		
		return (Collection<V>)viewValues;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public V put(K key, V value) {
		return (V)wrapped.put(key, value);
	}
	
	@Override
	public void putAll(java.util.Map<? extends K,? extends V> map) {
		wrapped.putAll(map);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public V remove(Object key) {
		return (V)wrapped.remove(key);
	}
	
	@Override
	public int size() {
		return wrapped.size();
	}
	
	private transient SetConversion<K> viewKeys = null;
	
	private transient CollectionConversion<V> viewValues = null;
}
