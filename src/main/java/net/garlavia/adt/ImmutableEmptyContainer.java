package net.garlavia.adt;

/**
 * Empty read-only containers.
 *
 * @deprecated use {@link net.garlavia.container.ImmutableEmptyContainer}.
 */
@Deprecated
public class ImmutableEmptyContainer
{
}
