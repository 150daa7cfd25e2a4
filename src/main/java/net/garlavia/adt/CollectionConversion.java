package net.garlavia.adt;

import java.util.Collection;

/**
 * Conversion of a collection.
 *
 * @param <E> generic type of underlying elements
 * @deprecated use {@link net.garlavia.container.CollectionConversion}.
 */
@Deprecated
public class CollectionConversion<E> extends net.garlavia.container.CollectionConversion<E>
{
    /**
     * Create a new wrapper around this collection.
     * 
     * @param toProxy
     *            collection to wrap.
     * @throws NullPointerException
     *             if {@code toProxy} is null.
     */
    public CollectionConversion(Collection<?> toProxy)
    {
        super(toProxy);
    }
}
