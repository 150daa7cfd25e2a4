package net.garlavia.adt;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Adapter to view an {@link Iterator} as an {@link Enumeration} and vice-versa.
 * 
 * <p>
 * The object given to the constructor is the primary form, and the other view is
 * the secondary form, which passes its calls through to the primary form.
 *
 * <p>
 * If the primary form is an {@link Enumeration}, and therefore the iterator is the
 * secondary form, then the {@link Iterator#remove()} method will be blocked.
 *
 * @param <T> type of elements transferred from one object form to the other.
 */
@Deprecated
public class IterEnumAdapter<T>
{
    /**
     * Enumeration adapted.
     */
    private final Enumeration<T> formEnum;
    
    /**
     * Iterator adapted.
     */
    private final Iterator<T> formIter;
    
    /**
     * New adapter where enumeration is the primary form, so the iterator interface is the secondary form.
     * @param forEnum object adapted in its primary form
     * @throws NullPointerException if {@code forEnum} is null
     */
    public IterEnumAdapter(Enumeration<T> forEnum)
    {
        // The enumeration is primary, so both views advance the same source: taking an element
        // through either view consumes it for the other.
        this.formEnum = Objects.requireNonNull(forEnum);
        
        // anonymous class instance, acting as the secondary form
        this.formIter
                = new Iterator<T>(){
                    @Override
                    public boolean hasNext()
                    {
                        // Reads the field through the outer instance, so this view always reflects
                        // the enumeration given to the constructor.
                        return IterEnumAdapter.this.formEnum.hasMoreElements();
                    }
                    
                    @Override
                    public T next() throws NoSuchElementException
                    {
                        // When the enumeration is exhausted, its NoSuchElementException passes
                        // through unchanged, which matches the Iterator contract.
                        return IterEnumAdapter.this.formEnum.nextElement();
                    }
                    
                    @Override
                    public void remove() throws UnsupportedOperationException
                    {
                        // Always throws, because an enumeration offers no way to remove an
                        // element.
                        throw(new UnsupportedOperationException("underlying form is an enumeration, which has no way of removing elements"));
                    }
                };
    }
    
    /**
     * New adapter where iterator is the primary form, so the enumeration interface is the secondary form.
     * @param forIter object adapted in its primary form
     * @throws NullPointerException if {@code forIter} is null
     */
    public IterEnumAdapter(Iterator<T> forIter)
    {
        // Here the iterator is primary and getIterator returns it as is, so its own remove stays
        // reachable there even though the enumeration view offers none.
        this.formIter = Objects.requireNonNull(forIter);
        
        // anonymous class instance, acting as the secondary form
        this.formEnum
                = new Enumeration<T>(){
                    @Override
                    public boolean hasMoreElements()
                    {
                        return IterEnumAdapter.this.formIter.hasNext();
                    }
                    
                    @Override
                    public T nextElement() throws NoSuchElementException
                    {
                        // Exhaustion surfaces as the iterator's NoSuchElementException, which is
                        // also what Enumeration.nextElement specifies.
                        return IterEnumAdapter.this.formIter.next();
                    }
                };
    }
    
    
    
    /**
     * Getter of the iterator form.
     * @return the adapted object as an iterator
     */
    public Iterator<T> getIterator()
    {
        return this.formIter;
    }
    
    /**
     * Getter of the enumeration form.
     * @return the adapted object as an enumeration
     */
    public Enumeration<T> getEnumeration()
    {
        return this.formEnum;
    }
    
}
