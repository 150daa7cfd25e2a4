package net.garlavia.adt;

import java.util.Comparator;
import java.util.Map;

/**
 * Utility for handling maps and their inheritances.
 * @deprecated replaced by {@link net.garlavia.container.MapUtil}.
 */
@Deprecated
public final class MapUtil
{
    /**
     * Prevent instantiation of factory class.
     */
    private MapUtil()
    {
        // do nothing
    }
    
    /**
     * Checks values associated with given keys in the two maps, and determined
     * if they have the same value. The maps are allowed to not have the key,
     * or it could be mapped to null.
     * @param key key of value to compare.
     * @param one first map for the comparison.
     * @param two second map for the comparison.
     * @return true if two maps holds same value or both has no key,
     * else false if they are not equal.
     */
    public static <K, V> boolean valuesEqual(K key, Map<K,V> one, Map<K,V> two)
    {
        // Do Nothing: direct call
        return(net.garlavia.container.MapUtil.valuesEqual(key, one, two));
    }
    
    /**
     * See {@link #valuesEqual(Object, Map, Map)}.
     * @param key key of value to compare.
     * @param one first map for the comparison.
     * @param two second map for the comparison.
     * @return true if two maps holds same value or both has no key,
     * else false if they are not equal.
     */
    public static <K, V> boolean valuesExactlyEquals(K key, Map<K,V> one, Map<K,V> two)
    {
        // Do Nothing: direct call
        return(net.garlavia.container.MapUtil.valuesExactlyEquals(key, one, two));
    }
    
    /**
     * Create a map using an array of keys of same type as values. The keys and
     * values are not checked to be non-null, and the mappings reflect the index
     * of the keys in the array, as well as the map's keys.
     * 
     * <p>
     * If implementation of the map does not support duplicate keys, but there
     * are duplicates in the array, the map will have the last value entered at
     * a given key.
     * 
     * <p>
     * Map is returned as a regular {@link Map} object.
     * 
     * @param items array that holds keys and values as array.
     * @return any arbitrary map from implementation class having the
     *         aforementioned mappings from array's items.
     * @throws NullPointerException
     *             if the array is null.
     * @param <KV>
     *            the type of keys and values.
     * @see net.garlavia.container.MapUtil#createMap(Object[])
     */
    public static <KV> Map<KV,KV> createMap(KV[] items)
    {
        // Do Nothing: direct call
        return(net.garlavia.container.MapUtil.createMap(items));
    }
    
    /**
     * Create a map using an array of keys of same type as values. The keys and
     * values are not checked to be non-null, and the mappings reflect the index
     * of the keys in the array, as well as the map's keys.
     * 
     * @see #createMap(Object[])
     * 
     * @param items
     *            container that holds keys and values as same generic type.
     * @return any arbitrary map from implementation class having the
     *         aforementioned mappings from array's items.
     * @throws NullPointerException
     *             if the container is null.
     * @param <KV>
     *            the type of keys and values.
     * @see net.garlavia.container.MapUtil#createMap(Iterable)
     */
    public static <KV> Map<KV,KV> createMap(Iterable<KV> items)
    {
        // Do Nothing: direct call
        return(net.garlavia.container.MapUtil.createMap(items));
    }
    
    /**
     * Populates a mapping {@code keys -> values} into a target map.
     * @param target target map to be populated with mappings.
     * @param keys iterator to the keys in order.
     * @param values iterator to the values in order.
     * @return number of items mapped in total.
     * @throws NullPointerException
     *             if any received parameter is null.
     * @param <K> generic type of the keys involved.
     * @param <V> generic type of the values involved.
     * @see net.garlavia.container.MapUtil#putAll(Map, Iterable, Iterable)
     */
    public static <K, V> int putAll(Map<K, V> target, Iterable<K> keys, Iterable<V> values)
    {
        // Do Nothing: direct call
        return(net.garlavia.container.MapUtil.putAll(target, keys, values));
    }
    
    
    /**
     * Populates a mapping {@code keys -> values} into a target map.
     * 
     * @param target target map to be populated with mappings.
     * @param keys container to the keys in order.
     * @param keysWithNull if keys are allowed to be null or not
     * @param values container to the values in order.
     * @param valuesWithNull if values are allowed to be null or not
     * @return the number of mappings transferred. iteration would have stopped
     *         either due to exhaustion of items in keys or values, or due to
     *         disallowing null value.
     * @throws NullPointerException
     *             if any received parameter is null.
     * @param <K> generic type of the keys involved.
     * @param <V> generic type of the values involved.
     * @see net.garlavia.container.MapUtil#putAll(Map, Iterable, boolean, Iterable, boolean)
     */
    public static <K, V> int putAll(Map<K, V> target, 
            Iterable<K> keys, boolean keysWithNull, 
            Iterable<V> values, boolean valuesWithNull)
    {
        // Do Nothing: direct call
        return(net.garlavia.container.MapUtil.putAll(
                target, 
                keys, !keysWithNull, 
                values, !valuesWithNull));
    }
    
    /**
     * Populates a mapping {@code keys -> values} into a target map.
     * 
     * @param target target map to be populated with mappings.
     * @param keys container to the keys in order.
     * @param keysWithNull if keys are allowed to be null or not
     * @param values container to the values in order.
     * @param valuesWithNull if values are allowed to be null or not
     * @param maxCount maximum number of mappings to transfer.
     * @return the number of mappings transferred. iteration would have stopped
     *         either due to exhaustion of items in keys or values, or due to
     *         disallowing null value, or due to mapping limit exceeded.
     * @throws NullPointerException
     *             if any received parameter is null.
     * @throws IllegalArgumentException if {@code maxCount} is negative.
     * @param <K> generic type of the keys involved.
     * @param <V> generic type of the values involved.
     * @see #putAll(Map, Iterable, boolean, Iterable, boolean, int, int)
     */
    public static <K, V> int putAll(Map<K, V> target, 
            Iterable<K> keys, boolean keysWithNull, 
            Iterable<V> values, boolean valuesWithNull,
            int maxCount)
    {
        return(putAll(target, keys, keysWithNull, values, valuesWithNull, maxCount, 0));
    }
    
    /**
     * Populates a mapping {@code keys -> values} into a target map.
     * 
     * @param target target map to be populated with mappings.
     * @param keys container to the keys in order.
     * @param keysWithNull if keys are allowed to be null or not
     * @param values container to the values in order.
     * @param valuesWithNull if values are allowed to be null or not
     * @param maxCount maximum number of mappings to transfer.
     * @param skipCountKey number of first keys to skip when making the mapping.
     * @return the number of mappings transferred. iteration would have stopped
     *         either due to exhaustion of items in keys or values, or due to
     *         disallowing null value, or due to mapping limit exceeded.
     * @throws NullPointerException
     *             if any received parameter is null.
     * @throws IllegalArgumentException if {@code maxCount} is negative.
     * @param <K> generic type of the keys involved.
     * @param <V> generic type of the values involved.
     * @see net.garlavia.container.MapUtil#putAll(Map, Iterable, boolean, Iterable, boolean, int, int)
     */
    public static <K, V> int putAll(Map<K, V> target, 
            Iterable<K> keys, boolean keysWithNull, 
            Iterable<V> values, boolean valuesWithNull,
            int maxCount,
            int skipCountKey)
    {
        if (maxCount < 0)
        {
            throw new IllegalArgumentException("maxCount must be non-negative but was " + maxCount);
        }
        if (maxCount == 0)
        {
            return (0);
        }
        // the limit is the last position taken, counted from the start
        return(net.garlavia.container.MapUtil.putAll(
                target, 
                keys, !keysWithNull, 
                values, !valuesWithNull,
                skipCountKey,
                skipCountKey + maxCount - 1));
    }
    
    /**
     * Pretty-prints a map to a string representation.
     * 
     * <p>
     * The mappings is joined by a given joining string. Representation of a map
     * by {@code Map.toString()} prints out in random order, so the keys are
     * ordered by the given comparator.
     * 
     * @param <K>
     *            type of the key.
     * @param <V>
     *            type of the values
     * @param mapping
     *            the map that converts keys to values.
     * @param keyValueJoin
     *            characters to join a key-value pair.
     * @param entriesJoin
     *            characters to join entries (multiple keys-value pair).
     * @param comparator
     *            a comparator to keep the iteration of the print order
     *            consistent.
     * @return pretty string representation based on given parameters.
     * @see net.garlavia.container.MapUtil#toString(Map, String, String, Comparator)
     */
    public static <K,V> String toString(Map<K,V> mapping, String keyValueJoin, String entriesJoin,
            Comparator<K> comparator)
    {
        // Do Nothing: direct call
        return(net.garlavia.container.MapUtil.toString(
                mapping,
                keyValueJoin,
                entriesJoin,
                comparator));
    }
    
}
