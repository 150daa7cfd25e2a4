package net.garlavia.adt;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.garlavia.util.TODOException;

/**
 * Map converter that views a map of unknown generic types as a map with the
 * specified generic types.
 * 
 * <p>
 * Values coming out of the map are cast unchecked to the required generic
 * type, so a wrong type may only raise an exception where the value is used.
 * The key and value views are wrapped the same way; the entry view is not
 * supported yet.
 * 
 * @todo [TAG: FIXME] improper implementation of generics; replace with
 *       proper generics in the container classes.
 */
@Deprecated
public class MapConversion<K, V> implements Map<K, V>
{
    /**
     * Map that is converted into a javac compliant type.
     */
    private final Map wrapped;
    
    /**
     * Create a new wrapper around this map.
     * 
     * @param toProxy
     *            map to wrap.
     * @throws NullPointerException
     *             if {@code toProxy} is null.
     */
    public MapConversion(Map<?, ?> toProxy)
    {
        // Stored as a raw Map so that calls with typed keys and values compile against the unknown
        // generic types.
        this.wrapped = Objects.requireNonNull(toProxy);
    }
    
    @Override
    public void clear()
    {
        this.wrapped.clear();
    }
    
    @Override
    public boolean containsKey(Object key)
    {
        return this.wrapped.containsKey(key);
    }
    
    @Override
    public boolean containsValue(Object value)
    {
        return this.wrapped.containsValue(value);
    }
    
    @Override
    public Set<Entry<K, V>> entrySet()
    {
        throw(new TODOException());
    }
    
    @Override
    public boolean equals(Object compared)
    {
        // Any Map with the same mappings compares equal, whether or not it is a MapConversion.
        if (!(compared instanceof MapConversion<?, ?>))
        {
            return (this.wrapped.equals(compared));
        }
        
        final MapConversion<?, ?> comparedMap = (MapConversion<?, ?>) compared;
        return (this.wrapped.equals(comparedMap.wrapped));
    }
    
    @Override
    public int hashCode()
    {
        // The hash is the wrapped map's own hash, as the Map contract defines it.
        return (this.wrapped.hashCode());
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public V get(Object key)
    {
        // Unchecked: erasure makes this cast a no-op, so a wrong value type surfaces at the
        // caller.
        return ((V) this.wrapped.get(key));
    }
    
    @Override
    public boolean isEmpty()
    {
        return (this.wrapped.isEmpty());
    }
    
    @Override
    public Set<K> keySet()
    {
        SetConversion<K> viewKeys;
        viewKeys = this.viewKeys;
        // The key view is created once and cached; it stays live because the wrapped map's keySet
        // is backed by that map.
        if (this.viewKeys == null)
        {
            viewKeys = new SetConversion<K>(this.wrapped.keySet());
            this.viewKeys = viewKeys;
        }
        return (viewKeys);
    }
    
    @Override
    public Collection<V> values()
    {
        CollectionConversion<V> viewValues;
        viewValues = this.viewValues;
        if (viewValues == null)
        {
            // Cached lazily like the key view, over the wrapped map's live values collection.
            viewValues = new CollectionConversion<V>(this.wrapped.values());
            this.viewValues = viewValues;
        }
        return (viewValues);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public V put(K key, V value)
    {
        return ((V) this.wrapped.put(key, value));
    }
    
    @Override
    public void putAll(Map<? extends K, ? extends V> all)
    {
        // The raw wrapped map accepts mappings of any type, so nothing is checked on insertion.
        this.wrapped.putAll(all);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public V remove(Object key)
    {
        return ((V) this.wrapped.remove(key));
    }
    
    @Override
    public int size()
    {
        return (this.wrapped.size());
    }
    
    private transient SetConversion<K> viewKeys = null;
    private transient CollectionConversion<V> viewValues = null;
}
