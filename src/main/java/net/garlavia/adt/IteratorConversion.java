package net.garlavia.adt;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Converts an iterator of some source type into an iterator with a specified
 * target type.
 * 
 * <p>
 * The cast to {@code <E>} is unchecked, so a value of an unrelated type is
 * passed through unchanged, and a {@link ClassCastException} may only be
 * raised later where the value is used.
 * 
 * <p>
 * [TAG: FIXME] add a type check mechanism, or overhaul container classes to use
 * proper generics.
 * 
 * @param <E>
 *            intended generic type that the iterator is expected to hold on to.
 */
@Deprecated
public class IteratorConversion<E> implements Iterator<E>
{
    /**
     * Iterator to wrap and convert.
     */
    private final Iterator<?> wrapped;
    
    /**
     * Whether elements of an invalid class are meant to be ignored. Null
     * elements are returned as null either way.
     */
    private final boolean filterMode;
    
    /**
     * Create casted iterator with filter mode having value {@code false}.
     * 
     * @param forIter
     *            iterator to cast.
     * @see #IteratorConversion(Iterator, boolean)
     */
    public IteratorConversion(Iterator<?> forIter)
    {
        // Filter mode defaults to false.
        this(forIter, false);
    }
    
    public IteratorConversion(Iterator<?> forIter, boolean filterMode)
    {
        // A null iterator is rejected here rather than on the first call to hasNext or next.
        this.wrapped = Objects.requireNonNull(forIter);
        this.filterMode = filterMode;
    }
    
    @Override
    public boolean hasNext()
    {
        return (this.wrapped.hasNext());
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public E next() throws NoSuchElementException, ClassCastException
    {
        if (this.filterMode)
        {
            final Object result = this.wrapped.next();
            if (result == null)
            {
                return (null);
            }
            else
            {
                return ((E) result);
            }
        }
        else
        {
            // The cast is erased at runtime, so nothing is checked here; a mismatched element only
            // fails where the caller uses it as E.
            return ((E) this.wrapped.next());
        }
    }
    
    @Override
    public void remove()
    {
        // Removal is delegated, so it succeeds or throws exactly as the wrapped iterator does.
        this.wrapped.remove();
    }
    
}
