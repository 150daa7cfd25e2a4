package net.garlavia.adt;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Traverse throughout an {@link TreeWithCount} and report each node as a list
 * of its keys.
 *
 * @param <K>
 *            Type of the nodes and tree's key as input to the iterator.
 * 
 */
@Deprecated
class TreeWithCountKeysIterator<K> implements Iterator<List<K>>
{
    /**
     * Build an iterator wrapper which emits the list of keys leading to each
     * node, instead of the {@link TreeWithCount} node itself.
     * 
     * @param root
     *            root as a traversal subtree.
     * @param keyComparator
     *            comparator to decide the order of children, or null.
     * @throws NullPointerException
     *             if {@code root} is null.
     */
    public TreeWithCountKeysIterator(TreeWithCount<K> root, Comparator<K> keyComparator)
    {
        // A null root is rejected by the wrapped iterator's constructor.
        this.iter = new TreeWithCountIterator<K>(root, keyComparator);
    }

    /**
     * @see TreeWithCountIterator#hasNext()
     */
    @Override
    public boolean hasNext()
    {
        return (this.iter.hasNext());
    }
    
    /**
     * Convert depth-first traversal node into a list of keys corresponding to
     * that node.
     * @throws NoSuchElementException
     *             if value is requested after {@link #hasNext()} returns false.
     */
    @Override
    public List<K> next()
    {
        final TreeWithCount<K> iterElem = this.iter.next();
        assert(iterElem != null);
        // Key chains run from the real root, not from the node the iteration started at, so the
        // nodes of a subtree still report full paths. The root yields an empty list.
        return(iterElem.getKeyChain());
    }
    
    /**
     * Not supported, this iterator is read-only.
     * 
     * @throws UnsupportedOperationException
     *             always.
     */
    @Override
    public void remove()
    {
        throw (new UnsupportedOperationException(
                "this iterator is read-only"));
    }
    
    /**
     * Returns the keys that {@link #next()} would return, without advancing.
     * 
     * @return the keys of the next node on the depth-first traversal if there
     *         is any, or a null when the traversal is already done.
     */
    public List<K> peek()
    {
        final TreeWithCount<K> iterPeek
                = this.iter.peek();
        // Null is kept for an exhausted traversal; the root's chain is an empty list, never null.
        final List<K> result = iterPeek == null ? null : iterPeek.getKeyChain();
        
        return (result);
    }
    
    /**
     * Wrapped iterator being keys-converted depth-first.
     */
    private final TreeWithCountIterator<K> iter;
    
}
