package net.garlavia.adt;

import java.util.Map;
import java.util.Objects;

/**
 * Conversion of a map's entry to a specified generic type.
 * <p>
 * See {@link MapConversion} for more details.
 * 
 * @param <K>
 *            key type.
 * @param <V>
 *            value type.
 */
@Deprecated
public class MapEntryConversion<K, V> implements Map.Entry<K, V>
{
    /**
     * Entry that is converted into a javac compliant type.
     */
    private final Map.Entry wrapped;
    
    /**
     * Create a new wrapper around this entry.
     * 
     * @param toProxy
     *            entry to wrap.
     * @throws NullPointerException
     *             if {@code toProxy} is null.
     */
    public MapEntryConversion(Map.Entry<?, ?> toProxy)
    {
        // A null entry is rejected at construction, so later accessors need no null check.
        this.wrapped = Objects.requireNonNull(toProxy);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public K getKey()
    {
        return ((K) this.wrapped.getKey());
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public V getValue()
    {
        return ((V) this.wrapped.getValue());
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public V setValue(V value)
    {
        // Writes through to the wrapped entry, so the new value reaches the map that entry belongs
        // to, if any.
        return ((V) this.wrapped.setValue(value));
    }
    
    @Override
    public boolean equals(Object compared)
    {
        // Any entry with the same key and value compares equal, as the Map.Entry contract requires.
        if (!(compared instanceof MapEntryConversion))
        {
            return (this.wrapped.equals(compared));
        }
        
        final MapEntryConversion<?, ?> entryCompared = (MapEntryConversion<?, ?>) compared;
        return (this.wrapped.equals(entryCompared.wrapped));
    }
    
    @Override
    public int hashCode()
    {
        // The hash is the wrapped entry's own hash, as the Map.Entry contract defines it.
        return (this.wrapped.hashCode());
    }
}
