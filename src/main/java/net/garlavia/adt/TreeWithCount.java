package net.garlavia.adt;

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
 * Tree implementation with an {@code int} count for each node.
 *
 * <p>
 * This instance simultaneously behaves as a regular tree, and as a tree node.
 * The tree is mutable with node values inc/dec and appending new children to an
 * existing node.
 * 
 * <p>
 * This is not a self-balancing tree.
 * 
 * <p>
 * The root of the tree has no key and no parent. Null keys in a path are
 * skipped, and a null single key refers to this node itself.
 *
 * @param <K>
 *            generic type of tree keys.
 */
@Deprecated
public class TreeWithCount<K> implements Iterable<TreeWithCount<K>>
{
    /**
     * Default register value of a node when initialized.
     */
    private static final int INIT_COUNT = 0;
    
    /**
     * Key associated with this node. Null means root.
     */
    private final K store;
    
    /**
     * Parent reference. Null means root.
     */
    private final TreeWithCount<K> parent;
    
    /**
     * Counting register for this node.
     */
    private int count;
    
    /**
     * Create root value of tree.
     */
    public TreeWithCount()
    {
        // root is null key, and null parent
        this.store = null;
        // The root is marked only by its null parent; getKeyChain stops its walk there.
        this.parent = null;
        this.count = INIT_COUNT;
    }
    
    /**
     * Create a new tree node with a given key.
     * 
     * @param parent
     *            parent node.
     * @param key
     *            key of this node.
     * @throws NullPointerException
     *             if either parameter is null.
     */
    protected TreeWithCount(TreeWithCount<K> parent, K key)
    {
        // Only the root may have a null key or parent, so a child node must have both.
        Objects.requireNonNull(parent, "parent");
        Objects.requireNonNull(key, "key");
        this.parent = parent;
        this.store = key;
        this.count = INIT_COUNT;
    }
    
    /**
     * Getter key assigned to this node.
     * 
     * @return key assigned to this node, null if root.
     */
    public K getKey()
    {
        return (this.store);
    }
    
    /**
     * Get a list of keys leading from the root to this tree node.
     * 
     * <p>
     * The order of list traversal has the key immediately below root on the
     * far left, and the current node's key on the far right.
     * 
     * @return list of keys leading to this node, empty for the root.
     */
    public List<K> getKeyChain()
    {
        // Example: for node c under b under a under the root, the loop adds c, b and a, then
        // stops, because a's parent is the root. The reverse gives [a, b, c].
        final ArrayList<K> chain = new ArrayList<K>();
        
        TreeWithCount<K> current = this;
        
        TreeWithCount<K> nextUp
                // check whether there is key belonging to a parent
                = current.getParent();
        
        // Stops before reaching the root, so the root's null key is never added and the root
        // itself yields an empty list.
        while (nextUp != null)
        {
            chain.add(current.getKey());
            current = nextUp;
            nextUp = current.getParent();
        }
        
        // keys were collected from this node upwards
        Collections.reverse(chain);
        return(chain);
    }
    
    /**
     * Getter count associated with this node.
     * 
     * @return count for this key.
     */
    public int getValue()
    {
        return (this.count);
    }
    
    /**
     * Setter count to register on this node.
     * 
     * @param count
     *            replacement value for register.
     */
    public void setValue(int count)
    {
        this.count = count;
    }
    
    /**
     * Increment value on this node by one.
     * 
     * @return new count.
     */
    public int inc()
    {
        // int arithmetic wraps, so incrementing Integer.MAX_VALUE gives Integer.MIN_VALUE.
        return (++this.count);
    }
    
    /**
     * Decrement value on this node by one. This method does not prevent
     * negative values.
     * 
     * @return new count.
     */
    public int dec()
    {
        return (--this.count);
    }
    
    /**
     * Increment value on this node by an operand. This method does not prevent
     * negative values.
     * 
     * @return new count.
     */
    public int inc(int inc)
    {
        // A negative operand lowers the count; no range check is made.
        this.count += inc;
        return (this.count);
    }
    
    /**
     * Decrement value on this node by an operand. This method does not prevent
     * negative values.
     * 
     * @return new count.
     */
    public int dec(int dec)
    {
        this.count -= dec;
        return (this.count);
    }
    
    /**
     * Getter count associated with the node sequenced by keys. The count is
     * 0 whenever there is no such node.
     * 
     * @param path
     *            list of keys leading to the node to query the count from.
     * @return count whose key(s) are defined by the keys in the list in order.
     */
    public int getValue(List<K> path)
    {
        Objects.requireNonNull(path);
        
        // The lookup creates no nodes, so reading a missing path leaves the tree unchanged.
        final TreeWithCount<K> subTree = this.findSubTree(path, false);
        
        if (subTree == null)
        {
            // A missing node reads as INIT_COUNT, the same as a node that exists but was never
            // changed.
            return (INIT_COUNT);
        }
        
        return (subTree.getValue());
    }
    
    /**
     * Set the register value on selected node. If the key path does not exist,
     * it will be created.
     * 
     * @param path
     *            path to the node which to set the key.
     * @param value
     *            value to set at that node.
     */
    public void setValue(List<K> path, int value)
    {
        Objects.requireNonNull(path);
        
        // With enlarge true, findSubTree never returns null, so a missing path cannot cause a null
        // dereference here.
        this.findSubTree(path, true).setValue(value);
    }
    
    /**
     * Increment count whose key(s) belong in the key list. If the path in the
     * key list does not exist, it will be created with starting count at 0.
     * 
     * @param path
     *            list of keys leading to the node to increment.
     * @return new incremented count.
     */
    public int inc(List<K> path)
    {
        Objects.requireNonNull(path);
        
        // Every missing node along the path is created first, starting at INIT_COUNT, so the first
        // inc on a new path returns 1.
        return (this.findSubTree(path, true).inc());
    }
    
    /**
     * Decrement count whose key(s) belong in the key list. If the path in the
     * key list does not exist, it will be created with starting count at 0.
     * 
     * @param path
     *            list of keys leading to the node to decrement.
     * @return new decremented count.
     */
    public int dec(List<K> path)
    {
        Objects.requireNonNull(path);
        
        // As with inc, the first dec on a new path returns -1.
        return (this.findSubTree(path, true).dec());
    }
    
    /**
     * Increment count whose key(s) belong in the key list by a certain
     * operand. If the path in the key list does not exist, it will be created
     * with starting count at 0.
     * 
     * @param path
     *            list of keys leading to the node to increment.
     * @param operand
     *            value to add to the register.
     * @return new incremented count.
     */
    public int inc(List<K> path, int operand)
    {
        Objects.requireNonNull(path);
        
        return (this.findSubTree(path, true).inc(operand));
    }
    
    /**
     * Decrement count whose key(s) belong in the key list by a certain operand.
     * If the path in the key list does not exist, it will be created with
     * starting count at 0.
     * 
     * @param path
     *            list of keys leading to the node to decrement.
     * @param operand
     *            value to subtract from the register.
     * @return new decremented count.
     */
    public int dec(List<K> path, int operand)
    {
        Objects.requireNonNull(path);
        
        return (this.findSubTree(path, true).dec(operand));
    }
    
    /**
     * Getter count associated with the node sequenced by keys. The count is
     * 0 whenever there is no such node.
     * 
     * @param path
     *            array of keys leading to the node to query the count from.
     * @return count whose key(s) are defined by the keys in the array in order.
     */
    public int getValue(K[] path)
    {
        Objects.requireNonNull(path);
        
        // An empty array, or one holding only nulls, resolves to this node itself.
        final TreeWithCount<K> subTree = this.findSubTree(path, false);
        
        if (subTree == null)
        {
            return (INIT_COUNT);
        }
        return (subTree.getValue());
    }
    
    /**
     * Set the register value on selected node. If the key path does not exist,
     * it will be created.
     * 
     * @param path
     *            path to the node as an array.
     * @param value
     *            value to set at that node.
     */
    public void setValue(K[] path, int value)
    {
        Objects.requireNonNull(path);
        
        this.findSubTree(path, true).setValue(value);
    }
    
    /**
     * Increment count whose key(s) belong in the key array. If the path does
     * not exist, it will be created with starting count at 0.
     * 
     * @param path
     *            array of keys leading to the node to increment.
     * @return new incremented count.
     */
    public int inc(K[] path)
    {
        Objects.requireNonNull(path);
        
        return (this.findSubTree(path, true).inc());
    }
    
    /**
     * Decrement count whose key(s) belong in the key array. If the path does
     * not exist, it will be created with starting count at 0.
     * 
     * @param path
     *            array of keys leading to the node to decrement.
     * @return new decremented count.
     */
    public int dec(K[] path)
    {
        Objects.requireNonNull(path);
        
        return (this.findSubTree(path, true).dec());
    }
    
    /**
     * Increment count whose key(s) belong in the key array by a certain operand.
     * If the path does not exist, it will be created with starting count at 0.
     * 
     * @param path
     *            array of keys leading to the node to increment.
     * @param operand
     *            value to add to the register.
     * @return new incremented count.
     */
    public int inc(K[] path, int operand)
    {
        Objects.requireNonNull(path);
        
        return (this.findSubTree(path, true).inc(operand));
    }
    
    /**
     * Decrement count whose key(s) belong in the key array by a certain operand.
     * If the path does not exist, it will be created with starting count at 0.
     * 
     * @param path
     *            array of keys leading to the node to decrement.
     * @param operand
     *            value to subtract from the register.
     * @return new decremented count.
     */
    public int dec(K[] path, int operand)
    {
        Objects.requireNonNull(path);
        
        return (this.findSubTree(path, true).dec(operand));
    }
    
    /**
     * Getter count associated with the child node of a key. The count is 0
     * whenever there is no such child. A null key refers to this node.
     * 
     * @param key
     *            key the node to query the count from.
     * @return count of the node with that key.
     */
    public int getValue(K key)
    {
        // Null means this node rather than a child, since child nodes cannot hold null keys.
        if (key == null)
        {
            return (this.getValue());
        }
        else
        {
            // The single key is looked up among the direct children only.
            return (this.getValue(Collections.singletonList(key)));
        }
    }
    
    /**
     * Set the register value on the child node of a key. If the child does not
     * exist, it will be created. A null key refers to this node.
     * 
     * @param key
     *            key to set the value
     * @param value
     *            value to set at that node.
     */
    public void setValue(K key, int value)
    {
        if (key == null)
        {
            this.setValue(value);
        }
        else
        {
            this.setValue(Collections.singletonList(key), value);
        }
    }
    
    /**
     * Increment count of the child node of a key. If the child does not exist,
     * it will be created with starting count at 0. A null key refers to this
     * node.
     * 
     * @param key
     *            key whose node to increment.
     * @return new incremented count.
     */
    public int inc(K key)
    {
        if (key == null)
        {
            return (this.inc());
        }
        else
        {
            return (this.inc(Collections.singletonList(key)));
        }
    }
    
    /**
     * Decrement count of the child node of a key. If the child does not exist,
     * it will be created with starting count at 0. A null key refers to this
     * node.
     * 
     * @param key
     *            key whose node to decrement.
     * @return new decremented count.
     */
    public int dec(K key)
    {
        if (key == null)
        {
            return (this.dec());
        }
        else
        {
            return (this.dec(Collections.singletonList(key)));
        }
    }
    
    /**
     * Increment count of the child node of a key by a certain operand. If the
     * child does not exist, it will be created with starting count at 0. A
     * null key refers to this node.
     * 
     * @param key
     *            key whose node to increment.
     * @param operand
     *            value to add to the register.
     * @return new incremented count.
     */
    public int inc(K key, int operand)
    {
        if (key == null)
        {
            return (this.inc(operand));
        }
        else
        {
            return (this.inc(Collections.singletonList(key), operand));
        }
    }
    
    /**
     * Decrement count of the child node of a key by a certain operand. If the
     * child does not exist, it will be created with starting count at 0. A
     * null key refers to this node.
     * 
     * @param key
     *            key whose node to decrement.
     * @param operand
     *            value to subtract from the register.
     * @return new decremented count.
     */
    public int dec(K key, int operand)
    {
        if (key == null)
        {
            return (this.dec(operand));
        }
        else
        {
            return (this.dec(Collections.singletonList(key), operand));
        }
    }
    
    /**
     * Find a node in the subtree based on given key path, followed
     * step-by-step. Null keys in the path are skipped.
     * 
     * @param path
     *            keys to follow the nodes.
     * @param enlarge
     *            create missing nodes for keys along the path.
     * @return node searched on the path. this might be null if path cannot be
     *         fitted for this tree
     * @throws NullPointerException
     *             if path is null.
     */
    private TreeWithCount<K> findSubTree(List<K> path, boolean enlarge)
    {
        Objects.requireNonNull(path);
        
        TreeWithCount<K> next = this;
        
        // Null keys are skipped, so [a, null, b] reaches the same node as [a, b].
        for (K key : path)
        {
            if (key == null)
            {
                continue;
            }
            else
            {
                next = next.getChild(key, enlarge);
                // Only reachable when enlarge is false; returning early avoids calling getChild on
                // null.
                if (next == null)
                {
                    return (null);
                }
            }
        }
        return (next);
    }
    
    /**
     * Find a node in the subtree based on given key array, followed
     * step-by-step. Null keys in the array are skipped.
     * 
     * @param path
     *            keys to follow the nodes.
     * @param enlarge
     *            create missing nodes for keys along the path.
     * @return node searched on the path. this might be null if path cannot be
     *         fitted for this tree
     * @throws NullPointerException
     *             if path is null.
     */
    private TreeWithCount<K> findSubTree(K[] path, boolean enlarge)
    {
        Objects.requireNonNull(path);
        
        TreeWithCount<K> next = this;
        
        // Same traversal as the List overload, applied to an array.
        for (K key : path)
        {
            if (key != null)
            {
                next = next.getChild(key, enlarge);
                if (next == null)
                {
                    return (null);
                }
            }
        }
        return (next);
    }
    
    /**
     * Lazy initialization of {@link #children}, upon first insertion request,
     * or upon first view request.
     */
    private void createChildren()
    {
        if (this.children == null)
        {
            // A HashMap gives no defined child order, which is why the iterators accept a
            // comparator.
            this.children = new HashMap<K, TreeWithCount<K>>();
        }
    }
    
    /**
     * Get a child indicated by a given key.
     * 
     * @param key
     *            key to reference the child node.
     * @param insert
     *            if the child does not exist, then it will be created.
     * @return child referenced by key, a new child associated with that key, or
     *         null
     */
    private TreeWithCount<K> getChild(K key, boolean insert)
    {
        // null key points to this
        if (key == null)
        {
            // findSubTree never passes null here; this keeps direct callers consistent with that
            // meaning.
            return (this);
        }
        
        if (this.children == null)
        {
            if (insert == false)
            {
                // A node that never had children has no map yet, and a lookup without insertion
                // must not allocate one.
                return (null);
            }
            else
            {
                this.createChildren();
            }
        }
        
        if (this.children.containsKey(key) == false)
        {
            if (insert)
            {
                // The new child records this node as its parent, which getKeyChain relies on.
                final TreeWithCount<K> previous
                        = this.children.put(key,
                            new TreeWithCount<K>(this, key));
                if (previous != null)
                {
                    // cannot happen: the key was absent
                }
            }
            else
            {
                return (null);
            }
            
        }
        
        // After the insertion above, this is non-null whenever insert is true.
        return (this.children.get(key));
    }
    
    /**
     * @return children of this node as an unmodifiable map view, keyed by
     *         child key.
     */
    public Map<K, TreeWithCount<K>> getChildrenView()
    {
        if (this.children == null)
        {
            this.createChildren();
        }
        // The view is read-only but live, so children added later show up through it.
        return (Collections.unmodifiableMap(this.children));
    }
    
    /**
     * @return view of children keys only.
     */
    public Set<K> getChildrenKeysView()
    {
        if (this.children == null)
        {
            this.createChildren();
        }
        return (Collections.unmodifiableSet(this.children.keySet()));
    }
    
    /**
     * Getter of the children of this node.
     * 
     * @return view of the children collection of this node as an unmodifiable
     *         collection view.
     */
    public Collection<TreeWithCount<K>> getChildrenValuesView()
    {
        if (this.children == null)
        {
            this.createChildren();
        }
        return (Collections.unmodifiableCollection(this.children.values()));
    }
    
    /**
     * Getter parent of this node.
     * 
     * @return parent node if any, null means this node is root.
     */
    public TreeWithCount<K> getParent()
    {
        return (this.parent);
    }
    
    /**
     * Iterating the whole tree depth-first, starting with this node, in the
     * order of the children map.
     */
    @Override
    public Iterator<TreeWithCount<K>> iterator()
    {
        // Each call returns a new iterator that starts from this node.
        return (new TreeWithCountIterator<K>(this));
    }
    
    /**
     * Depth-first iterator of this tree where the children of each node are
     * visited in the order given by the comparator on their keys.
     * 
     * @param sequence
     *            comparator sequence of nodes. 
     * @return iterator to the tree.
     */
    public Iterator<TreeWithCount<K>> iterator(Comparator<K> sequence)
    {
        return(new TreeWithCountIterator<K>(this, sequence));
    }
    
    /**
     * Simple iterate the keys of the tree without the values. 
     * @return iterator of key-lists where each key-list contains the keys
     * leading to a node.
     */
    public Iterator<List<K>> keysIterator()
    {
        // A null comparator keeps the unsorted order of the children.
        return(new TreeWithCountKeysIterator<K>(this, null));
    }
    
    /**
     * Simple iterate the keys of the tree without the values in a
     * pre-defined order.
     * @param sequence comparator to establish nodes sequence.
     * @return iterator of key-lists where each key-list contains the keys
     * leading to a node.
     */
    public Iterator<List<K>> keysIterator(Comparator<K> sequence)
    {
        return(new TreeWithCountKeysIterator<K>(this, sequence));
    }
    
    /**
     * @return whether this node has children.
     */
    public boolean hasChildren()
    {
        // A node whose map was created only by a view request still reports no children.
        return (this.children != null && this.children.size() != 0);
    }
    
    /**
     * @return number of direct children nodes.
     */
    public int getChildrenCount()
    {
        return (this.children == null ? 0 : this.children.size());
    }
    
    /**
     * @return sum of the counts of this node's direct children.
     */
    public long totalChildrenValues()
    {
        // Summed as a long, so several counts near Integer.MAX_VALUE do not wrap.
        long total = 0;
        if (this.children != null)
        {
            for (TreeWithCount<K> child : this.children.values())
            {
                total += child.count;
            }
        }
        return (total);
    }
    
    /**
     * @return sum of this node's value, and that of all its immediate children.
     */
    public long totalThisAndChildrenValues()
    {
        return (this.totalChildrenValues() + this.count);
    }
    
    /**
     * @return sum of this node's count and that of all of its sub-nodes. that
     *         is, all values whose keys are a superset of the keys to get to
     *         this node.
     */
    public long totalAllValues()
    {
        long total = 0;
        // The iteration starts with this node, so its own count is included along with all
        // descendants.
        for (TreeWithCount<K> child : this)
        {
            total += child.count;
        }
        return (total);
    }
    
    /**
     * Children of this node by key; created lazily.
     */
    private Map<K, TreeWithCount<K>> children = null;
    
}
