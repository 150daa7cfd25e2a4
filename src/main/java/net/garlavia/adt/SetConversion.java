package net.garlavia.adt;

import java.util.Set;

/**
 * Conversion of a set.
 *
 * @param <E> generic type of underlying elements
 * @deprecated class alias of {@link CollectionConversion},
 * need to ensure exhaustive use of {@link Set} API.
 */
@Deprecated
public class SetConversion<E> extends CollectionConversion<E> implements Set<E>
{
    /**
     * Create a new wrapper around this collection.
     * 
     * @param toProxy
     *            collection to wrap.
     * @throws NullPointerException
     *             if {@code toProxy} is null.
     */
    public SetConversion(Set<?> toProxy)
    {
        // Set adds no methods to Collection, so the inherited collection wrapper fulfils the Set
        // interface.
        super(toProxy);
    }
    
}
