package net.garlavia.container;

import java.util.Map;
import java.util.Objects;

/**
 * Wraps an entry and casts its key and value to K and V when they are read; setValue writes
 * through to the wrapped entry.
 */
public class MapEntryConversion<K,V> implements java.util.Map.Entry<K,V> {
	
	public MapEntryConversion(java.util.Map.Entry<?,?> wrapped) {
		this.wrapped = Objects.requireNonNull(wrapped);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public K getKey() {
		return (K)wrapped.getKey();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public V getValue() {
		return (V)wrapped.getValue();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public V setValue(V value) {
		return (V)wrapped.setValue(value);
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof MapEntryConversion)) {
			return false;
		}
		
		MapEntryConversion mapEntryConversion = (MapEntryConversion)object;
		
		return wrapped.equals(mapEntryConversion.wrapped);
	}
	
	@Override
	public int hashCode() {
		// Fixed XOR constant, as in MapConversion; equal wrapped entries still give equal hashes.
		return HASHCODE_XOR ^ wrapped.hashCode();
	}

	private final java.util.Map.Entry wrapped;
	
	private static final int HASHCODE_XOR = 0x23140692;
}
