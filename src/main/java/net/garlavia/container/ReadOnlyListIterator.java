/*
 * Forwards every read and move of a ListIterator, forward or backward, to the wrapped iterator.
 * Each change (add, remove, set) passes through only if its flag was set at construction and
 * throws UnsupportedOperationException otherwise. The one-argument constructor refuses all three.
 * The may methods report the flags so callers can check before trying a change.
 */
package net.garlavia.container;

import java.util.ListIterator;
import java.util.Objects;
import java.util.function.Consumer;

public class ReadOnlyListIterator<E>
implements
	ListIterator<E>
{
	public ReadOnlyListIterator(ListIterator<E> wrapped)
	{
		Objects.requireNonNull(wrapped);
		this.wrapped = wrapped;
		this.allowAdd = false;
		this.allowRemove = false;
		this.allowSet = false;
	}
	
	/**
	 * The three flags are fixed for the life of this iterator. With all three true it behaves like
	 * the wrapped iterator, including any exceptions that iterator throws itself.
	 */
	public ReadOnlyListIterator(ListIterator<E> wrapped, boolean allowAdd, boolean allowRemove, boolean allowSet)
	{
		Objects.requireNonNull(wrapped);
		this.wrapped = wrapped;
		this.allowAdd = allowAdd;
		this.allowRemove = allowRemove;
		this.allowSet = allowSet;
	}
	
	@Override
	public void forEachRemaining(Consumer<? super E> action)
	{
		// Reads through the wrapped iterator directly, so this consumes the same position as
		// repeated next calls.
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
		// When refused, the wrapped iterator is not touched, so its position and last-returned
		// element stay as they were.
		if (mayRemove()) wrapped.remove();
			else throw new UnsupportedOperationException();
	}

	@Override
	public void add(E e)
	{
		if (mayAdd()) wrapped.add(e);
			else throw new UnsupportedOperationException();
	}

	@Override
	public boolean hasPrevious()
	{
		return wrapped.hasPrevious();
	}

	@Override
	public int nextIndex()
	{
		return wrapped.nextIndex();
	}

	@Override
	public E previous()
	{
		return wrapped.previous();
	}

	@Override
	public int previousIndex()
	{
		return wrapped.previousIndex();
	}

	@Override
	public void set(E e)
	{
		if (maySet()) wrapped.set(e);
			else throw new UnsupportedOperationException();
	}

	public boolean mayAdd()
	{
		return allowAdd;
	}

	public boolean mayRemove()
	{
		return allowRemove;
	}
	
	public boolean maySet()
	{
		return allowSet;
	}
	
	private final ListIterator<E> wrapped;
	private final boolean allowAdd;
	private final boolean allowRemove;
	private final boolean allowSet;
}
