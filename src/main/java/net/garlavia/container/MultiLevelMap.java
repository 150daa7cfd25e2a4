/*
 * Presents an ordered list of maps as one Map in which tier 0 is the top and shadows the tiers
 * after it. Lookups (get, getOrDefault, containsKey and the lookup half of put) walk the tiers
 * from index 0 and stop at the first tier that holds the key. Writes (put, putAll, remove, clear,
 * putNoPrevious) reach only tier 0, through requireTop. Whole-map results (entrySet, values,
 * containsValue, size, equals, hashCode) come from flattened, a fresh HashMap that keeps each
 * key's value from its earliest tier. Null tiers are skipped everywhere, and keySet and
 * sizeMinimum recurse into nested MultiLevelMap tiers.
 */
package net.garlavia.container;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

public class MultiLevelMap<K,V> implements Map<K,V>
{
	/**
	 * Index 0 is the top tier. Entries may be null, and every reader skips them.
	 */
	private final List<Map<K,V>> mapTiers;
	
	//construction methods
	
	public MultiLevelMap(List<Map<K,V>> mapTiers)
	{
		Objects.requireNonNull(mapTiers);
		// The caller's list is kept rather than copied, so later changes to that list change this
		// map.
		this.mapTiers = mapTiers;
	}
	public MultiLevelMap(Iterable<Map<K,V>> mapTiers)
	{
		Objects.requireNonNull(mapTiers);
		this.mapTiers = new ArrayList<Map<K,V>>();
		CollectionUtil.addAll(this.mapTiers, mapTiers);
	}
	
	/**
	 * Either argument may be null. A null top makes every write fail inside requireTop.
	 */
	@SuppressWarnings("unchecked")
	public MultiLevelMap(Map<K,V> mapTop, Map<K,V> mapBot)
	{
		this.mapTiers = new ArrayList<Map<K,V>>(2);
		this.mapTiers.add(mapTop);
		this.mapTiers.add(mapBot);
	}
	
	//object methods
	
	@Override
	@SuppressWarnings({"rawtypes", "unchecked"})
	public boolean equals(Object obj)
	{ 
		if(obj instanceof Map == false)
		{
			return false;
		}
		Map that = (Map)obj;
		// Equality uses only visible entries, so two instances with different tier layouts but the
		// same flattened content are equal. This matches hashCode below.
		return this.flattened().equals(that);
	}
	@Override
	public int hashCode()
	{
		return this.flattened().hashCode();
	}
	@Override
	public String toString()
	{
		// Shows each tier separately, not the merged view.
		return this.mapTiers.toString();
	}
	
	//additional methods
	
	public void putNoPrevious(K key, V val)
	{
		// Writes to the top tier without looking for a previous value in lower tiers, unlike put.
		this.requireTop().put(key,val);
	}
	
	/**
	 * Returns the largest single tier size, a lower bound on the visible key count because the
	 * union is at least as large as any tier. For example, tiers of sizes 3 and 5 give 5 even when
	 * flattened holds 7 keys.
	 */
	public int sizeMinimum()
	{
		int res=0;
		for(Map<K,V> mapTier : this.mapTiers)
		{
			if(mapTier==null)
			{
				continue;
			}
			int tierSize;
			if(mapTier instanceof MultiLevelMap)
			{
				MultiLevelMap<K,V> ml = (MultiLevelMap<K,V>) mapTier;
				// A nested multi-level tier reports its own minimum, so it is not flattened here.
				tierSize = ml.sizeMinimum();
			}
			else
			{
				tierSize = mapTier.size();
			}
			if(tierSize > res)
			{
				res=tierSize;
			}
		}
		return res;
	}
	
	public Map<K,V> flattened()
	{
		Map<K,V> res = new HashMap<K,V>();
		for(Map<K,V> mapTier : this.mapTiers)
		{
			if(mapTier==null)
			{
				continue;
			}
			for(Map.Entry<K,V> entry : mapTier.entrySet())
			{
				K key = entry.getKey();
				// The test uses containsKey, not get, so a key mapped to null in an upper tier
				// still hides lower values. For example, top {a=null} over bottom {a=1} flattens
				// to {a=null}.
				if( res.containsKey(key) == false )
				{
					res.put(key, entry.getValue());
				}
			}
		}
		return res;
	}
	
	public List<Map<K,V>> getMapsView()
	{
		return ContainerUtil.wrapListOfMaps( this.mapTiers, ContainerUtil.WRAPMETHOD.NEWSTRUCTURE, ContainerUtil.WRAPMETHOD.UNMODIFIABLE );
	}
	
	/**
	 * Throws NoSuchElementException when there are no tiers and NullPointerException when tier 0
	 * is null.
	 */
	public Map<K,V> requireTop()
	{
		if(this.mapTiers.size() == 0)
		{
			throw new NoSuchElementException();
		}
		else
		{
			//has at least 1 element...
			try
			{
				Map<K,V> res = this.mapTiers.get(0);
				if(res == null)
				{
					throw new NullPointerException();
				}
				return res;
			}
			catch(IndexOutOfBoundsException e)
			{
				throw new NoSuchElementException();
			}
		}
	}
	
	public Map<K,V> getTop()
	{
		return this.getLevel(0);
	}
	
	/**
	 * Returns the live tier list, so edits through it reshape this map.
	 */
	public List<Map<K,V>> getLevels()
	{
		//TODO: Should return wrapped view
		return this.mapTiers;
	}
	
	/**
	 * A level past the end returns null, the same as a null tier at that level.
	 */
	public Map<K,V> getLevel(int level)
	{
		if(level<0)
		{
			throw new IndexOutOfBoundsException("level must be non-negative; given " + level);
		}
		else if(level >= mapTiers.size() )
		{
			return null;
		}
		else
		{
			try
			{
				return this.mapTiers.get(level);
			}
			catch(IndexOutOfBoundsException e)
			{
				return null;
			}
		}
	}
	
	/**
	 * Returns the tier that was previously at the level. Passing null past the end changes nothing
	 * and returns null.
	 */
	public Map<K,V> setLevel(int level, Map<K,V> setMap)
	{
		if(level<0)
		{
			throw new IndexOutOfBoundsException("level must be non-negative; given " + level);
		}
		else if(level >= mapTiers.size() )
		{
			if(setMap == null)
			{
				// only null values... don't do anything, null return
				return null;
			}
			else
			{
				//non-null value... pad with null tiers up to level
				ListUtil.set(mapTiers, level, null);
			}
		}
		
		return this.mapTiers.set(level, setMap);
	}
	
	/**
	 * Counts only non-null tiers. For example, [m, null, m] has depth 2 while the list has 3
	 * entries.
	 */
	public int depth()
	{
		int res=0;
		for(Map<K,V> mapTier : this.mapTiers)
		{
			if(mapTier != null)
			{
				++res;
			}
		}
		return res;
	}
	
	// Interface methods
	
	@Override
	public void clear()
	{
		// Only the top tier is emptied, so keys held by lower tiers stay visible and isEmpty can
		// still be false.
		this.requireTop().clear();
		//TODO: Future behavior change (?)... clear all map levels
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public boolean containsKey(Object key)
	{
		for(Map<K,V> mapTier : this.mapTiers)
		{
			if(mapTier==null)
			{
				continue;
			}
			// Tiers that reject the key's type or a null key count as not holding it, and the
			// search moves on.
			try
			{
				if(mapTier.containsKey(key))
				{
					return true;
				}
			}
			catch(ClassCastException e)
			{
				//expected; ignore
			}
			catch(NullPointerException e)
			{
				// expected, ignore
			}
			
		}
		return false;
	}
	@Override
	public boolean containsValue(Object value)
	{
		// Only visible values count, so a value shadowed by an upper tier is not found.
		return this.flattened().containsValue(value);
	}
	@Override
	public Set<java.util.Map.Entry<K, V>> entrySet()
	{
		return this.flattened().entrySet();
	}
	/**
	 * The first tier holding the key wins, even when its value is null, so a null result can mean
	 * either absent or stored null.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public V get(Object key)
	{
		V res;
		for(Map<K,V> mapTier : this.mapTiers)
		{
			if(mapTier==null)
			{
				continue;
			}
			try
			{
				if(mapTier.containsKey(key) )
				{
					res = mapTier.get(key);
					return res;
				}
			}
			catch(ClassCastException e)
			{
				//unable...
			}
			catch(NullPointerException e)
			{
				// unable...
			}
		}
		return null;
	}
	/**
	 * A stored null is returned as found. The default applies only when no tier holds the key.
	 */
	@Override
	public V getOrDefault(Object key, V defaultValue)
	{
		V res;
		for(Map<K,V> mapTier : this.mapTiers)
		{
			if(mapTier==null)
			{
				continue;
			}
			try
			{
				if(mapTier.containsKey(key) )
				{
					res = mapTier.get(key);
					return res;
				}
			}
			catch(ClassCastException e)
			{
				//unable...
			}
			catch(NullPointerException e)
			{
				// unable...
			}
		}
		return defaultValue;
	}
	@Override
	public boolean isEmpty()
	{
		for(Map<K,V> tier : this.mapTiers)
		{
			if(tier==null ||tier.isEmpty())
			{
				//empty or non-existent...
				continue;
			}
			return false;
		}
		//all non-existent or empty..
		return true;
	}
	
	/**
	 * Adds the union of all tier keys into inSet, recursing into nested multi-level tiers.
	 */
	@SuppressWarnings("unchecked")
	protected void keySet(Set<? super K> inSet)
	{
		Objects.requireNonNull(inSet);
		for(Map<K,V> mapTier : this.mapTiers)
		{
			if(mapTier==null)
			{
				continue;
			}
			if(mapTier instanceof MultiLevelMap)
			{
				MultiLevelMap<K,V> ml = (MultiLevelMap<K,V>) mapTier;
				ml.keySet(inSet);
			}
			else
			{
				Set<K> keySet = mapTier.keySet();
				inSet.addAll(keySet);
			}
		}
	}
	
	/**
	 * Returns a new snapshot set, so removing from it does not touch any tier.
	 */
	@Override
	public Set<K> keySet()
	{
		Set<K> res = new HashSet<K>();
		this.keySet(res);
		return res;
	}
	
	/**
	 * Stores into the top tier and returns the value that was visible before. For example, top {}
	 * over bottom {a=1}: put(a,2) returns 1 and leaves the top as {a=2}.
	 */
	@Override
	public V put(K key, V value)
	{
		Map<K,V> mapTop = this.requireTop();
		
		boolean copy;
		
		// When the top tier already maps the key to null, that null was the visible value, so it
		// is returned without consulting lower tiers.
		if
		(
			mapTop.containsKey(key) && mapTop.get(key)==null
		)
		{
			copy = true;
		}
		else
		{
			copy = false;
		}
		
		V res = mapTop.put(key, value);
		if(res != null || copy==true)
		{
			return res;
		}
		else if (res != null)
		{
			return res;
		}
		else
		{
			// The top tier is skipped, then the lower tiers are searched in order for the shadowed
			// previous value.
			java.util.Iterator<Map<K,V>> levelsIter = this.mapTiers.iterator();

			if(levelsIter.hasNext() == false)
			{
				return null;
			}
			else
			{
				// top level
				levelsIter.next();
			}
			while(levelsIter.hasNext())
			{
				Map<K,V> levelBelow = levelsIter.next();
				if(levelBelow == null)
				{
					continue;
				}
				else
				{
					try
					{
						if(levelBelow.containsKey(key))
						{
							return levelBelow.get(key);
						}
					}
					catch(ClassCastException e)
					{
						continue;
					}
					catch(NullPointerException e)
					{
						continue;
					}
				}
			}
			// no lower levels
			return null;
		}
		
	}
	
	@Override
	public void putAll(final Map<? extends K, ? extends V> m)
	{
		this.requireTop().putAll(m);
	}
	
	/**
	 * A visible null value is treated as absent. The returned value then comes from the top tier's
	 * put alone.
	 */
	public V putIfAbsent(final K key, V value)
	{
		V res = this.get(key);
		if(res == null)
		{
			res = this.requireTop().put(key,value);
		}
		else
		{
			//res stays
		}
		return res;
	}
	
	/**
	 * Removes from the top tier only. A key also held lower stays visible afterwards with the
	 * lower value.
	 */
	public V remove(final Object key)
	{
		return this.requireTop().remove(key);
	}
	
	/**
	 * Counts distinct visible keys by flattening all tiers on each call.
	 */
	public int size()
	{
		return this.entrySet().size();
	}
	
	public Collection<V> values()
	{
		return this.flattened().values();
	}
	
}
