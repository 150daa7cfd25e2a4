/*
 * Adapts a Map.Entry of any type parameters to Map.Entry<K,V>, delegating reads and setValue to
 * the wrapped entry with unchecked casts, so a mistyped element fails only where a caller uses it.
 * Its equals and hashCode use key and value alone, so it matches any entry holding them.
 */
package net.garlavia.container;

import java.util.Map;
import java.util.Objects;

public class MapEntryConversion<K,V> implements java.util.Map.Entry<K,V> {
	
	public MapEntryConversion(java.util.Map.Entry<?,?> wrapped) {
		// A null entry fails here, so later calls need no null check.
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
		if (!(object instanceof Map.Entry)) {
			return false;
		}
		
		Map.Entry entry = (Map.Entry)object;
		
		// Objects.equals lets a null key or value match null.
		return Objects.equals(wrapped.getKey(), entry.getKey()) && Objects.equals(wrapped.getValue(), entry.getValue());
	}
	
	@Override
	public int hashCode() {
		// Key hash XOR value hash, as the Map.Entry contract requires.
		return Objects.hashCode(wrapped.getKey()) ^ Objects.hashCode(wrapped.getValue());
	}

	private final java.util.Map.Entry wrapped;
}
