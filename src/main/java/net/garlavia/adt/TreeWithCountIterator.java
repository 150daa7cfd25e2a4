package net.garlavia.adt;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Depth-first iterator of a simple tree that returns the nodes themselves.
 * 
 * <p>
 * Iterator would behave like a DFS:
 * <ol>
 * 
 * <li>{@link #hasNext()} reports whether there is another node to visit.</li>
 * 
 * <li>{@link #next()} returns the next node, or throws an exception.</li>
 * 
 * <li>{@link #peek()} returns the same value as the next {@link #next()},
 * or null if there is none.</li>
 * 
 * <li>{@link #remove()} always throws. The underlying object does not allow
 * removing elements, only adding.</li>
 * 
 * </ol>
 * 
 * @param <K>
 *            Type of the nodes and tree's key as input to the iterator.
 */
@Deprecated
class TreeWithCountIterator<K> implements Iterator<TreeWithCount<K>>
{
    /**
     * Create iteration protocol that returns nodes in the order of the
     * children views.
     * 
     * @param handle
     *            handle to traverse.
     * @throws NullPointerException
     *             if handle is null.
     */
    public TreeWithCountIterator(TreeWithCount<K> handle)
    {
        Objects.requireNonNull(handle);
        // The traversal begins with the given node itself, so that node is returned first.
        this.treesToProcess.addFirst(handle);
        this.childrenSort = null;
    }
    
    /**
     * Create iteration protocol that returns entries to some sort of order
     * defined by comparator.
     * @param handle tree to iterate through
     * @param sort comparator to decide the order to put nodes, or null.
     * @throws NullPointerException if handle is null.
     */
    public TreeWithCountIterator(TreeWithCount<K> handle, Comparator<K> sort)
    {
        Objects.requireNonNull(handle);
        this.treesToProcess.addFirst(handle);
        this.childrenSort = sort;
    }
    
    /**
     * Check whether there are more nodes.
     * 
     * @return true if there are more nodes to return.
     */
    @Override
    public boolean hasNext()
    {
        // hasNext only fills the one-node cache, so repeated calls do not advance the traversal.
        attemptFindNext();
        return (this.returnNext != null);
    }
    
    /**
     * Retrieve next node on depth-first traversal.
     * 
     * @return next node.
     * @throws NoSuchElementException
     *             if value is requested after {@link #hasNext()} returns false.
     */
    @Override
    public TreeWithCount<K> next()
    {
        attemptFindNext();
        if (this.returnNext == null)
        {
            throw (new NoSuchElementException());
        }
        else
        {
            final TreeWithCount<K> result = this.returnNext;
            // Clearing the cache makes the next call pop the following node from the stack.
            this.returnNext = null;
            return (result);
        }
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
     * Returns the node that {@link #next()} would return, without advancing.
     * 
     * @return the next node on the depth-first traversal if there is any, or a
     *         null when the traversal is already done.
     */
    public TreeWithCount<K> peek()
    {
        attemptFindNext();
        return (this.returnNext);
    }
    
    /**
     * Attempts to find a node to return on next, by taking it from the stack
     * of nodes to process and pushing its children onto the stack.
     */
    private void attemptFindNext()
    {
        // cache hit?
        if (this.returnNext != null)
        {
            // A cached node that next has not yet taken must not be replaced.
            return;
        }
        
        // traversal already finished?
        if (!this.keepTrying)
        {
            return;
        }
        
        // nothing in the queue?
        if (this.treesToProcess.size() == 0)
        {
            // Once the stack empties, the traversal stays finished; nodes added to the tree later
            // are not picked up.
            keepTrying = false;
            return;
        }
        
        // take the next node
        this.returnNext = this.treesToProcess.removeFirst();
        
        // deposit any children of the checked node, if any
        if (!this.returnNext.hasChildren())
        {
            // no children to explore, leaf
            return;
        }
        
        // two means of processing children list, with or without a custom sort
        
        if (this.childrenSort == null)
        {
            // no sort specified, whatever the default.
            for (TreeWithCount<K> child
                    : this.returnNext.getChildrenValuesView())
            {
                // Each child is pushed onto the front while the view is read, so the child seen
                // last in the view is visited first.
                this.treesToProcess.addFirst(child);
            }
        }
        else
        {
            // sort specified, sort it yourself since the view has none
            final Map<K, TreeWithCount<K>>
                    childrenView
                    = this.returnNext.getChildrenView();
            // The keys are copied into a list because the children view is read-only and cannot be
            // sorted in place.
            final ArrayList<K> sortKeys
                    = new ArrayList<K>(childrenView.size());
            sortKeys.addAll(childrenView.keySet());
            // Children are pushed only after their parent is popped, which gives pre-order: each
            // node comes before all its descendants.
            Collections.sort(sortKeys, this.childrenSort);
            
            // pushed in reverse so the first key ends up on top of the stack
            Collections.reverse(sortKeys);
            
            // Example: sorted [a, b, c] becomes [c, b, a]. Pushing each onto the front leaves a on
            // top, so a's subtree is visited before b's.
            for (K childKey : sortKeys)
            {
                this.treesToProcess.addFirst(childrenView.get(childKey));
            }
        }
    }
    
    /**
     * Cached next node to return. If null then necessary to traverse.
     */
    private TreeWithCount<K> returnNext = null;
    
    /**
     * False once the traversal is finished.
     */
    private boolean keepTrying = true;
    
    /**
     * Nodes to process depth-first, ordered LIFO.
     */
    private Deque<TreeWithCount<K>>
            treesToProcess = new ArrayDeque<TreeWithCount<K>>();
    
    /**
     * Comparator to decide order of nodes traversal. Can be null if none is
     * specified.
     */
    private final Comparator<K> childrenSort;
    
}
