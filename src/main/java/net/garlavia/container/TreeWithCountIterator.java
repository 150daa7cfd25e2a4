/*
 * Walks a TreeWithCount subtree depth first in pre-order, using a deque as an explicit stack.
 * hasNext, next and peek all go through attemptFindNext. It pops one node into returnNext and
 * pushes that node's children, so each node is given once and before its descendants. Without a
 * comparator, siblings come out in the reverse of the children map's iteration order. With one,
 * keys are sorted and pushed in reverse, so the smallest key comes out first. Once the deque is
 * empty, keepTrying stays false.
 */
package net.garlavia.container;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

class TreeWithCountIterator<K>
implements
	Iterator<TreeWithCount<K>>
{
	public TreeWithCountIterator(TreeWithCount<K> twc)
	{
		Objects.requireNonNull(twc);
		
		treesToProcess.addFirst(twc);
		childrenSort = null;
	}

	public TreeWithCountIterator(TreeWithCount<K> twc, Comparator<K> childrenSort)
	{
		Objects.requireNonNull(twc);
		
		treesToProcess.addFirst(twc);
		this.childrenSort = childrenSort;
	}

	@Override
	public boolean hasNext()
	{
		// May advance the walk, but the found node is held in returnNext. Repeated hasNext or peek
		// calls therefore never skip a node.
		attemptFindNext();
		return (returnNext != null);
	}

	@Override
	public TreeWithCount<K> next()
	{
		attemptFindNext();
		
		if (returnNext == null)
		{
			throw new NoSuchElementException();
		}

		TreeWithCount<K> tmp = returnNext;
		// Clearing the held node lets the next attemptFindNext pop the following one.
		returnNext = null;
		
		return tmp;
	}

	@Override
	public void remove()
	{
		throw new UnsupportedOperationException("this iterator is read-only");
	}

	public TreeWithCount<K> peek()
	{
		attemptFindNext();
		return this.returnNext;
	}

	private void attemptFindNext()
	{
		// A node already found but not yet returned must be given out before the walk moves on.
		if (returnNext != null) return;
		if (!keepTrying) return;
		
		if (treesToProcess.size() == 0)
		{
			this.keepTrying = false;
			return;
		}
		
		// Children go on the front of the deque, so a node's whole subtree is finished before its
		// siblings.
		this.returnNext = treesToProcess.removeFirst();

		if (!returnNext.hasChildren()) return;
		
		if (childrenSort == null)
		{
			for (TreeWithCount<K> t : returnNext.getChildrenValuesView())
			{
				treesToProcess.addFirst(t);
			}
		} else
		{
			Map<K,TreeWithCount<K>> map = returnNext.getChildrenView();
			ArrayList<K> keys = new ArrayList<K>(map.size());
			keys.addAll(map.keySet());
			// Keys [b, a, c] sort to [a, b, c] and reverse to [c, b, a]. Pushing them in that
			// order leaves a on top, so a comes out first.
			Collections.sort(keys,childrenSort);
			Collections.reverse(keys); // sort and reverse so in-order not reverse-order
			for (K key : keys)
			{
				treesToProcess.addFirst(map.get(key)); // treesToProcess contains Trees, not Keys
			}
		}
	}
	
	/**
	 * Non-null only between finding a node and returning it.
	 */
	private TreeWithCount<K> returnNext = null;
	private boolean keepTrying = true;
	/**
	 * Holds nodes waiting to be visited; the front is the next node to pop.
	 */
	private Deque<TreeWithCount<K>> treesToProcess = new ArrayDeque<TreeWithCount<K>>();
	private final Comparator<K> childrenSort;
}
