/*
 * Passes iteration through to the wrapped iterator but refuses removal, so callers can walk a
 * collection without changing it.
 */
package net.garlavia.container;

import java.util.Iterator;
import java.util.Objects;
import java.util.function.Consumer;

public class ReadOnlyIterator<E>
implements
	Iterator<E>
{
	public ReadOnlyIterator(Iterator<E> wrapped)
	{
		Objects.requireNonNull(wrapped);
		this.wrapped = wrapped;
	}
	
	@Override
	public void forEachRemaining(Consumer<? super E> action)
	{
		Objects.requireNonNull(action);
		while (wrapped.hasNext())
		{
			action.accept(wrapped.next());
		}
	}
	
	@Override
	public boolean hasNext()
	{
		return wrapped.hasNext();
	}
	
	@Override
	public E next()
	{
		return wrapped.next();
	}
	
	@Override
	public void remove()
	{
		// Always throws, whatever the wrapped iterator supports; mayRemove reports false so
		// callers can check before calling.
		throw new UnsupportedOperationException();
	}

	public boolean mayRemove()
	{
		return false;
	}
	
	private final Iterator<E> wrapped;
}
