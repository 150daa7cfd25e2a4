package net.garlavia.container;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * This class implements {@link java.util.Iterator} for sequentially reading keys in a
 * {@link TreeWithCount} instance.
 *
 * @param <K> class of keys in the {@link TreeWithCount} instance
 */
class TreeWithCountKeysIterator <K> implements Iterator <List <K>>  {
    
    /**
     * Does the actual traversal; this class only maps each visited node to its key chain.
     */
    private final TreeWithCountIterator <K> iter;
    
    /**
     * Constructor - creates {@link TreeWithCountKeysIterator} instance, using given 
     * {@link TreeWithCount} instance. The state of the {@link TreeWithCount} instance must not
     * change while this instance is being read.
     *
     * @param root {@link TreeWithCount} instance which is used to retrieve keys in the tree
     * @param keyComparator {@link Comparator} instance for comparing keys
     */
    public TreeWithCountKeysIterator ( TreeWithCount <K> root,
                                       Comparator <K> keyComparator )
    {
        this.iter = new TreeWithCountIterator <> ( root, keyComparator );
    }
    
    
    @Override
    public boolean hasNext ()
    {
        return this.iter.hasNext ();
    }
    
    
    @Override
    public List <K> next ()
    {
        TreeWithCount <K> twc = this.iter.next ();
        // The wrapped iterator must not yield null here; this is checked only when assertions are
        // enabled.
        assert twc != null;
        return twc.getKeyChain ();
    }
    
    
    @Override
    public void remove ()
    {
        // Always throws, so the tree cannot be changed through this iterator.
        throw new UnsupportedOperationException ( "this iterator is read-only" );
    }
    
    
    public List <K> peek ()
    {
        TreeWithCount <K> twc = this.iter.peek ();
        // Returns null where the wrapped peek returns null, instead of throwing.
        return ( twc == null ? null : twc.getKeyChain () );
    }
    
}
