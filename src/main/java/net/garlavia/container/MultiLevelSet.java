/*
 * Combines a list of sets into one Set whose membership is the union of every tier, with all
 * mutations sent to the first tier, held as setTop. Both constructors copy the non-null tiers into
 * a private list and refuse input that has none, so no later method meets a null tier. Whole-set
 * operations (iterator, size, toArray, equals, hashCode) work on a fresh HashSet built by
 * flattened, so removals through the iterator do not reach the tiers.
 */
package net.garlavia.container;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.garlavia.container.array.ArrayUtil;

public class MultiLevelSet<E> implements Set<E>
{
	/**
	 * The list is a private copy, but the tier sets inside it are shared with the caller.
	 */
	private final List<Set<E>> setTiers;
	/**
	 * Fixed at construction as the first non-null tier given.
	 */
	private final Set<E> setTop;
	
	public MultiLevelSet(List<Set<E>> setTiers)
	{
		Objects.requireNonNull(setTiers);
		//ensure no null there
		ArrayList<Set<E>> copy = new ArrayList<Set<E>>(setTiers.size());
		for(final Set<E> tier : setTiers)
		{
			if(tier==null)
			{
				continue;
			}
			else
			{
				copy.add(tier);
			}
		}
		// At least one tier is needed because setTop is read from index 0.
		if(copy.size() == 0)
		{
			throw new IllegalArgumentException("must contain at least one non-null item");
		}
		copy.trimToSize();
		this.setTiers = copy;
		
		this.setTop = this.setTiers.get(0);
	}
	
	public MultiLevelSet(Iterable<Set<E>> setTiers)
	{
		Objects.requireNonNull(setTiers);
		
		ArrayList<Set<E>> copy = new ArrayList<Set<E>>();
		
		for(final Set<E> tier : setTiers)
		{
			if(tier==null)
			{
				continue;
			}
			else
			{
				copy.add(tier);
			}
		}
		if(copy.size() == 0)
		{
			throw new IllegalArgumentException("must contain at least one non-null item");
		}
		copy.trimToSize();
		this.setTiers = copy;
		
		this.setTop = this.setTiers.get(0);
	}
	

	
	@Override
	public boolean equals(Object obj)
	{
		if(obj instanceof Set == false)
		{
			return false;
		}
		Set<?> that = (Set<?>) obj;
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
		return this.setTiers.toString();
	}
	
	/**
	 * Returns the largest single tier size, a lower bound on size(). For example, {1,2} and
	 * {2,3,4} give 3 while size() is 4.
	 */
	public int sizeMinimum()
	{
		int res=0;
		for(Set<E> setTier : this.setTiers)
		{
			int tierSize;
			if(setTier instanceof MultiLevelSet<?>)
			{
				MultiLevelSet<E> hierTier = (MultiLevelSet<E>) setTier;
				tierSize = hierTier.sizeMinimum();
			}
			else
			{
				tierSize = setTier.size();
			}
			if(tierSize > res)
			{
				res=tierSize;
			}
		}
		return res;
	}
	
	public Set<E> flattened()
	{
		Set<E> res = new HashSet<E>();
		for(Set<E> setTier : this.setTiers)
		{
			res.addAll(setTier);
		}
		return res;
	}
	
	/**
	 * Adds the union into a set the caller supplies, so the caller chooses the set type or can
	 * merge several sources.
	 */
	public void flattened(Set<? super E> outSet)
	{
		Objects.requireNonNull(outSet);
		
		for(Set<E> setTier : this.setTiers)
		{
			CollectionUtil.addAll(outSet, setTier);
		}
	}
	
	public List<Set<E>> getSetsView()
	{
		return ContainerUtil.wrapListOfSets( this.setTiers, ContainerUtil.WRAPMETHOD.NEWSTRUCTURE, ContainerUtil.WRAPMETHOD.UNMODIFIABLE );
	}
	
	/* ======== interface methods */
	
	public boolean add(final E e)
	{
		return this.setTop.add(e);
	}
	public boolean addAll(final Collection<? extends E> c)
	{
		return this.setTop.addAll(c);
	}
	public void clear()
	{
		this.setTop.clear();
	}
	public boolean contains(final Object o)
	{
		// A null argument throws before any tier is searched.
		Objects.requireNonNull(o);
		for(Set<E> tier : this.setTiers)
		{

			try
			{
				if(tier.contains(o))
				{
					return true;
				}
			}
			catch(ClassCastException e)
			{
				//expected
			}
			catch(NullPointerException e)
			{
				//expected
			}
	
		}
		return false;
	}
	/**
	 * Each element must be found in some tier, but different elements may come from different
	 * tiers. An empty collection yields true.
	 */
	public boolean containsAll(final Collection<?> c)
	{
		Objects.requireNonNull(c);
		
		for(final Object elem : c)
		{
			boolean contains=false;
			for(Set<E> tier : this.setTiers)
			{
				try
				{
					if(tier.contains(elem))
					{
						// contains this element
						contains=true;
						break;
					}
				}
				catch(ClassCastException e)
				{
					//continue
				}
				catch(NullPointerException e)
				{
					//continue
				}
				
			}
			if(contains == false)
			{
				//current elem not in this, shortcut-返回
				return false;
			}
			else
			{
				//contains this element, check next one...
			}
			
		}
		return true;
	}
	public boolean isEmpty()
	{
		for(Set<E> tier : this.setTiers)
		{
			if( tier.isEmpty() == false)
			{
				return false;
			}
		}
		return true;
	}
	public Iterator<E> iterator()
	{
		return this.flattened().iterator();
	}
	/**
	 * Removes from the top tier only, so an element also in a lower tier is still reported by
	 * contains afterwards.
	 */
	public boolean remove(final Object o)
	{
		return this.setTop.remove(o);
	}
	public boolean removeAll(final Collection<?> c)
	{
		return this.setTop.removeAll(c);
	}
	/**
	 * Filters only the top tier. Lower-tier elements outside c remain members.
	 */
	public boolean retainAll(final Collection<?> c)
	{
		return this.setTop.retainAll(c);
	}
	public int size()
	{
		return this.flattened().size();
	}
	public E[] toArray()
	{
		Set<E> flat = this.flattened();
		E[] res =  ArrayUtil.createArray(flat.size());
		// Starts at -1 because the index is incremented before each store.
		int jAddr =-1;
		for(final E elem : flat)
		{
			++jAddr;
			res[jAddr] = elem;
		}
		return res;
	}
	public <T> T[] toArray(final T[] a)
	{
		Set<E> flat = this.flattened();
		T[] res;
		// A new array is made only when a is too short. Otherwise a is filled in place.
		if(a.length < flat.size())
		{
			res = ArrayUtil.createArray( a, flat.size() );
		}
		else
		{
			res = a;
		}
		
		int jAddr =0;
		for(final E elem : flat)
		{	
			res[jAddr] = (T) elem;
			++jAddr;
		}
		// mark the end of the elements when the given array is larger
		if(jAddr < res.length && jAddr!=Integer.MAX_VALUE)
		{
			res[jAddr]=null;
		}
		return res;
	}
}
