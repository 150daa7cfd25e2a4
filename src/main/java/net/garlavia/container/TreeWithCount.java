/*
 * Counts occurrences along paths of keys. Each node holds a key, an int count and a lazily created
 * HashMap of children. Calls that take a key, key array or Iterable of keys walk the path through
 * findSubTree and getChild. inc, dec and setCount create any missing node on the way. getCount
 * never creates one and reads 0 for a missing path. Totals, iteration and formatting walk the
 * subtree in depth-first pre-order through TreeWithCountIterator. The root is the only node with a
 * null parent and a null key, and getKeyChain and getDepth stop there.
 */
package net.garlavia.container;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Keep track of counts for occurrences of unique keys, such as file (resource) paths.
 * Each node holds one key and an int count; children are kept in a map by key,
 * so a chain of keys addresses a node further down the tree.
 *
 * @param <K> the key type of each level
 *
 */
public class TreeWithCount<K>
implements
	Iterable<TreeWithCount<K>>
{
	/**
	 * This will be the start point for adding/incrementing entries, such as from path components, etc.
	 */
	public TreeWithCount()
	{
		// The root has no key and no parent. getKeyChain stops before the node whose parent is
		// null, so the root's null key never appears in a chain.
		this.store = null;
		this.parent = null;
		this.count = INIT_COUNT;
	}
	
	/**
	 * Only getChild calls this. Both arguments are required, so every node but the root has a
	 * parent and a key.
	 */
	protected TreeWithCount(TreeWithCount<K> parent, K key)
	{
		Objects.requireNonNull(parent,"parent");
		Objects.requireNonNull(key,"key");
		this.parent = parent;
		this.store = key;
		this.count = INIT_COUNT;
	}
	
	public void clearThisLevel()
	{
		if (this.children == null) return;
		
		// Only the map entries are dropped. Any removed child still holds its own subtree and its
		// link back to this node.
		children.clear();
	}
	
	public void clearAllLevels()
	{
		if (this.children == null) return;
		
		// Each child empties its own map before this map is cleared, so references kept outside
		// the tree also see empty subtrees.
		for (TreeWithCount<K> twc : children.values())
		{
			if (twc != null) twc.clearAllLevels();
		}
		
		children.clear();
	}

	/*
	 * OBJECT AS PART OF TREE
	 */
	
	public K getKey()
	{
		return this.store;
	}
	
	public List<K> getKeyChain()
	{
		// Keys are collected from this node upward, excluding the root, then reversed. A node
		// reached by "a" then "b" gives [a, b]; the root gives an empty list.
		List<K> list = new ArrayList<K>();

		TreeWithCount<K> twc = this;
		TreeWithCount<K> twcTmp;

		while ((twcTmp = twc.getParent()) != null)
		{
			list.add(twc.getKey());
			twc = twcTmp;
		}
		
		Collections.reverse(list);
		return list;
	}

	public int getCount()
	{
		return this.count;
	}

	public void setCount(int val)
	{
		// The count is overwritten with no range check. Here and in inc and dec, int arithmetic
		// wraps past Integer.MAX_VALUE.
		this.count = val;
	}

	/** @deprecated use {@link #getCount()} */
	@Deprecated
	public final int getValue()
	{
		return getCount();
	}
	
	/** @deprecated use {@link #setCount(int)} */
	@Deprecated
	public final void setValue(int val)
	{
		setCount(val);
	}

	public int inc()
	{
		return ++this.count;
	}

	public int dec()
	{
		return --this.count;
	}

	public int inc(int val)
	{
		return (this.count += val);
	}

	public int dec(int val)
	{
		return (this.count -= val);
	}

	/*
	 * ELEMENTS IN CHILDREN
	 */
	
	public int getCount(Iterable<K> keys)
	{
		Objects.requireNonNull(keys);
		// With mayCreate false, findSubTree returns null at the first missing level. The static
		// getCount turns that into 0, so reading never grows the tree.
		return getCount(findSubTree(keys,false));
	}

	public void setCount(Iterable<K> keys, int val)
	{
		Objects.requireNonNull(keys);
		// Missing nodes along the path are created with count 0. Setting a count on a new path
		// leaves the intermediate nodes at 0.
		findSubTree(keys,true).setCount(val);
	}

	/** @deprecated use {@link #getCount(Iterable)} */
	@Deprecated
	public final int getValue(Iterable<K> keys)
	{
		return getCount(keys);
	}
	
	/** @deprecated use {@link #setCount(Iterable,int)} */
	@Deprecated
	public final void setValue(Iterable<K> keys, int val)
	{
		setCount(keys,val);
	}

	public int inc(Iterable<K> keys)
	{
		Objects.requireNonNull(keys);
		// The path is created if absent, so the first inc on a new path returns 1.
		return findSubTree(keys,true).inc();
	}

	public int dec(Iterable<K> keys)
	{
		Objects.requireNonNull(keys);
		return findSubTree(keys,true).dec();
	}

	public int inc(Iterable<K> keys, int val)
	{
		Objects.requireNonNull(keys);
		return findSubTree(keys,true).inc(val);
	}

	public int dec(Iterable<K> keys, int val)
	{
		Objects.requireNonNull(keys);
		return findSubTree(keys,true).dec(val);
	}

	public int getCount(K[] keys)
	{
		Objects.requireNonNull(keys);
		// Same lookup as the Iterable form, over an array; a missing path reads 0.
		return getCount(findSubTree(keys,false));
	}

	public void setCount(K[] keys, int val)
	{
		Objects.requireNonNull(keys);
		findSubTree(keys,true).setCount(val);
	}

	/** @deprecated use {@link #getCount(Object[])} */
	@Deprecated
	public final int getValue(K[] keys)
	{
		return getCount(keys);
	}
	
	/** @deprecated use {@link #setCount(Object[],int)} */
	@Deprecated
	public final void setValue(K[] keys, int val)
	{
		setCount(keys,val);
	}

	public int inc(K[] keys)
	{
		Objects.requireNonNull(keys);
		return findSubTree(keys,true).inc();
	}

	public int dec(K[] keys)
	{
		Objects.requireNonNull(keys);
		return findSubTree(keys,true).dec();
	}

	public int inc(K[] keys, int val)
	{
		Objects.requireNonNull(keys);
		return findSubTree(keys,true).inc(val);
	}

	public int dec(K[] keys, int val)
	{
		Objects.requireNonNull(keys);
		return findSubTree(keys,true).dec(val);
	}

	public int getCount(K key)
	{
		// getChild returns this node for a null key, so getCount(null) reads this node's own
		// count, and inc(null) and similar calls change it.
		return getCount(getChild(key,false));
	}

	public void setCount(K key, int val)
	{
		getChild(key,true).setCount(val);
	}

	/** @deprecated use {@link #getCount(Object)} */
	@Deprecated
	public final int getValue(K key)
	{
		return getCount(key);
	}
	
	/** @deprecated use {@link #setCount(Object,int)} */
	@Deprecated
	public final void setValue(K key, int val)
	{
		setCount(key,val);
	}

	public int inc(K key)
	{
		return getChild(key,true).inc();
	}

	public int dec(K key)
	{
		return getChild(key,true).dec();
	}

	public int inc(K key, int val)
	{
		return getChild(key,true).inc(val);
	}

	public int dec(K key, int val)
	{
		return getChild(key,true).dec(val);
	}
	
	private TreeWithCount<K> findSubTree(Iterable<K> keys, boolean mayCreate)
	{
		Objects.requireNonNull(keys);
		
		TreeWithCount<K> twc = this;
		
		for (K key : keys)
		{
			// Null keys in a path are skipped, so [a, null, b] addresses the same node as [a, b].
			// An empty or all-null path addresses this node.
			if (key == null) continue;
			
			twc = twc.getChild(key,mayCreate);
			
			// Only reachable when mayCreate is false; the walk stops at the first missing level.
			if (twc == null) return null;
		}
		
		return twc;
	}
	
	private TreeWithCount<K> findSubTree(K[] keys, boolean mayCreate)
	{
		Objects.requireNonNull(keys);
		
		TreeWithCount<K> twc = this;
		
		for (K key : keys)
		{
			// Null keys are skipped here just as in the Iterable form.
			if (key == null) continue;
			
			twc = twc.getChild(key,mayCreate);
			
			if (twc == null) return null;
		}
		
		return twc;
	}

	/*
	 * CHILDREN
	 */
	
	private void createChildren()
	{
		// The children map is created only when first needed, so leaves cost no map.
		if (this.children == null)
		{
			this.children = new HashMap<K,TreeWithCount<K>>();
		}
	}

	private TreeWithCount<K> getChild(K key, boolean mayCreate)
	{
		if (key == null)
		{
			return this;
		}

		if (children == null)
		{
			if (!mayCreate)
			{
				return null;
			}

			createChildren();
		}

		// A missing key gives null when mayCreate is false. Otherwise a new child is inserted with
		// count 0, linked to this node as parent.
		if (!children.containsKey(key))
		{
			if (!mayCreate)
			{
				return null;
			}
			
			TreeWithCount<K> twcOld = children.put(key,new TreeWithCount<K>(this,key));
			
			if (twcOld != null)
			{
				// cannot happen: the key was absent
			}
		}
		
		return children.get(key);
	}

	protected static int getCount(TreeWithCount<?> twc)
	{
		// A null node stands for a missing path and counts as 0.
		return (twc == null) ? 0 : twc.getCount();
	}

	/** @deprecated use {@link #getCount(TreeWithCount)} */
	@Deprecated
	protected static final int getValue(TreeWithCount<?> twc)
	{
		return getCount(twc);
	}

	/**
	 * @return the children map view for read only operations
	 */
	public Map<K,TreeWithCount<K>> getChildrenView()
	{
		// An empty map is created if needed so that an unmodifiable view always exists. It is a
		// live view, so children added later show through it.
		if (children == null) createChildren();
		
		return Collections.unmodifiableMap(children);
	}
	
	public Set<K> getChildrenKeysView()
	{
		if (children == null) createChildren();
		
		return Collections.unmodifiableSet(children.keySet());
	}
	
	public Collection<TreeWithCount<K>> getChildrenValuesView()
	{
		if (children == null) createChildren();
		return Collections.unmodifiableCollection(children.values());
	}
	
	public TreeWithCount<K> getChild(K key)
	{
		// Unlike the private lookup, this never creates a child and does not accept null.
		Objects.requireNonNull(key);
		
		if (children == null) return null;
		
		return children.get(key);
	}
	
	public TreeWithCount<K> getParent()
	{
		return parent;
	}
	
	@Override
	public Iterator<TreeWithCount<K>> iterator()
	{
		// Pre-order, depth first: this node comes first, then each child's whole subtree. Sibling
		// order follows HashMap iteration.
		return new TreeWithCountIterator<K>(this);
	}

	public Iterator<TreeWithCount<K>> iterator(Comparator<K> childrenSort)
	{
		return new TreeWithCountIterator<K>(this,childrenSort);
	}

	public Iterator<List<K>> keysIterator()
	{
		return new TreeWithCountKeysIterator<K>(this,null);
	}

	public Iterator<List<K>> keysIterator(Comparator<K> childrenSort)
	{
		return new TreeWithCountKeysIterator<K>(this,childrenSort);
	}

	public boolean hasChildren()
	{
		return ((children != null) && (children.size() != 0));
	}

	public int getChildrenCount()
	{
		return (children == null) ? 0 : children.size();
	}

	public boolean hasChild(K key)
	{
		Objects.requireNonNull(key);
		
		return ((children != null) && children.containsKey(key));
	}

	public long totalChildrenValues()
	{
		long total = 0;

		// Only direct children are summed. The sum is kept in a long, so many int counts added
		// together do not wrap.
		if (children != null)
		for (TreeWithCount<K> twc : children.values())
		{
			total += twc.count;
		}

		return total;
	}
	
	public long totalThisAndChildrenValues()
	{
		// This node plus its direct children only; grandchildren are not included.
		return totalChildrenValues() + count;
	}
	
	public long totalAllValues()
	{
		long total = 0;

		// Sums every node in the subtree, this one included. A root with 0, child a with 2 and
		// grandchild b with 3 gives 5.
		for (TreeWithCount<K> twc : this)
		{
			total += twc.count;
		}
		
		return total;
	}

	public int getDepth()
	{
		// Counts parent links up to the root: the root is at depth 0 and its children at depth 1.
		int count = 0;
		TreeWithCount<K> twc = this.parent;

		while (twc != null)
		{
			count++;
			twc = twc.parent;
		}

		return count;
	}

	private void appendFormatted(StringBuilder sb, boolean countFirst, boolean totalFirst, boolean key, boolean keysChain, String statementStart, String betweenElements, String indentEach, String keysChainSeparator, String lineEnd, Comparator<K> childrenSort)
	{
		Objects.requireNonNull(sb,"output");

		// Empty separators are turned into null, so a single null check below covers both absent
		// and empty.
		if ((statementStart != null) && (statementStart.length() == 0)) statementStart = null;
		if ((betweenElements != null) && (betweenElements.length() == 0)) betweenElements = null;
		if ((indentEach != null) && (indentEach.length() == 0)) indentEach = null;
		if ((keysChainSeparator != null) && (keysChainSeparator.length() == 0)) keysChainSeparator = null;
		if ((lineEnd != null) && (lineEnd.length() == 0)) lineEnd = null;

		// The number of fields chosen. With none chosen, nothing at all is written, not even
		// lineEnd.
		int count = (countFirst ? 1 : 0) + (totalFirst ? 1 : 0) + (key ? 1 : 0) + (keysChain ? 1 : 0);
		
		if (count == 0) return;
		
		Iterator<TreeWithCount<K>> twci = this.iterator(childrenSort);

		TreeWithCount<K> twc;
		
		while (twci.hasNext())
		{
			twc = twci.next();
			// r counts the fields still to write on this line, so betweenElements goes only
			// between fields and never after the last.
			int r = count;

			if (statementStart != null)
			{
				sb.append(statementStart);
			}
				
			if (countFirst)
			{
				sb.append(twc.getCount());
				
				r--;
				
				if ((betweenElements != null) && (r != 0))
				{
					sb.append(betweenElements);
				}
			}
			
			if (totalFirst)
			{
				sb.append(twc.totalAllValues());
				
				r--;
				
				if ((betweenElements != null) && (r != 0))
				{
					sb.append(betweenElements);
				}
			}

			// Indentation comes after the count and total columns and before the key, so the
			// numbers stay aligned and only the keys show depth.
			if (indentEach != null)
			{
				int tmpdepth = twc.getDepth();
				
				while (tmpdepth-- > 0)
				{
					sb.append(indentEach);
				}
			}
			
			if (key)
			{
				sb.append(twc.getKey());

				r--;
				
				if ((betweenElements != null) && (r != 0))
				{
					sb.append(betweenElements);
				}
			}

			if (keysChain)
			{
				List<K> keys = twc.getKeyChain();
				// ri and rt put keysChainSeparator between chain keys only. For chain [a, b] with
				// "/" this gives "a/b".
				int ri = 0;
				int rt = keys.size();

				for (K k : keys)
				{
					sb.append(k);

					if ((keysChainSeparator != null) && (++ri != rt))
					{
						sb.append(keysChainSeparator);
					}
				}
			}

			if (lineEnd != null)
			{
				sb.append(lineEnd);
			}
		}
	}
	
	public String toFormattedString(Comparator<K> childrenSort)
	{
		StringBuilder sb = new StringBuilder();
		// Writes count, total and key, tab-separated, with two spaces per depth level and one line
		// per node. Node b at depth 2 with count 3 and no children gives "3\t3\t    b\n". The
		// root's null key is appended as "null".
		appendFormatted(sb,true,true,true,false,null,"\t","  ","/","\n",childrenSort);
		
		return sb.toString();
	}

	public String toFormattedString()
	{
		return toFormattedString(null);
	}

	private static final int INIT_COUNT = 0;
	/**
	 * Null only for the root.
	 */
	private final TreeWithCount<K> parent;
	/** key for this level */
	private final K store;
	private int count;
	/**
	 * Stays null until a child is first needed or a view is asked for.
	 */
	private Map<K,TreeWithCount<K>> children = null;
}
