/*
 * Presents the wrapped set through the CollectionConversion base, adding only the Set type.
 */
package net.garlavia.container;

import java.util.Set;

public class SetConversion<E>
extends
	CollectionConversion<E>
implements
	Set<E>
{
	public SetConversion(Set<?> wrapped)
	{
		super(wrapped);
	}
}
