package net.garlavia.util;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Objects;

/**
 * The class that will allow objects to register for the notification of an
 * {@link EventObjectListener}'s event without having to bother in writing
 * <code>addFooListener</code> and <code>removeFooListener</code> methods.
 * 
 * To register for an <code>EventObject</code> method notification, a
 * <code>public EventMulticaster</code> field must be created.
 */
public class EventMulticaster
{

	/**
	 * Adds the <code>EventObjectListener</code> to receive method-call
	 * notification of the <code>EventObject</code>.
	 * Access to the internal list of <code>EventObjectListener</code>s is synchronized.
	 * 
	 * The listener is notified in the order it was added.
	 * 
	 * @throws NullPointerException If <code>l</code> is <code>null</code>
	 * 
	 * @param l
	 */
	public synchronized void add (EventObjectListener l)
	{
	    Objects.requireNonNull (l);
	    
		// Duplicates are allowed and every entry is notified, so a listener added twice is called
		// twice.
		listeners.add (l);
	}
	
	
	/**
	 * Adds the <code>EventObjectListener</code> only if it is not
	 * already in the notification-receiver list.
	 * 
	 * @param l
	 */
	public synchronized void addOnce (EventObjectListener l)
	{
	    Objects.requireNonNull (l);
	    
		if (! listeners.contains (l)) {
			listeners.add (l);
		}
	}
	
	
	/**
	 * Removes the <code>EventObjectListener</code> from the
	 * notification-receiver list.
	 * 
	 * @param l
	 * @return <code>true</code> if the listener was found and removed.
	 *         <code>false</code> if the listener was not found.
	 */
	public synchronized boolean remove (EventObjectListener l)
	{
	    Objects.requireNonNull (l);
	    
		// List.remove(Object) drops only the first equal entry; removeAll drops every one.
		return listeners.remove (l);
	}
	
	
	
	/**
	 * Removes all occurrences of the <code>EventObjectListener</code> from the
     * notification-receiver list.
     * 
     * @param l
	 */
	public synchronized void removeAll (EventObjectListener l)
	{
		Objects.requireNonNull (l);
		
		// Walking backward keeps the indices of unvisited entries stable while elements are
		// removed.
		for (int i = listeners.size () - 1; i >= 0; --i) {
			
			if (l.equals (listeners.get (i))) {
				listeners.remove (i);
			}
		}
	}
	
	
	/**
	 * @return Whether to spawn a new thread for each
	 *         <code>eventOccurred</code> call.
	 * 
	 * @see #setMultipleTheads
	 */
	public synchronized boolean getMultipleThreads ()
	{
	    return spawnThreads;
	}
	
	
	/**
	 * Sets whether to spawn a new thread for each
	 * <code>EventObjectListener.eventOccurred(EventObject)</code>
	 * method call.
	 * 
	 * <p>For example, if <code>b</code> is <code>true</code>,
	 * this class spawns a thread with the single method call of
	 * <code>EventObjectListener.eventOccurred(EventObject)</code>.
	 * 
	 * @param b Whether to spawn a new thread for each
	 *      <code>eventOccurred</code> call.
	 */
	public synchronized void setMultipleTheads (boolean b)
	{
	    spawnThreads = b;
	}

	/**
	 * Notifies all of the listeners of the <code>EventObject</code>.
	 * If <code>this.getMultipleThreads() == true</code>, then this
	 * will spawn a new thread for each listener to make the
     * <code>EventObjectListener.eventOccurred(EventObject)</code>
     * method calls.
	 * 
	 * @param e
	 */
	public synchronized void eventOccurred (EventObject e)
	{
        if (listeners.size() == 0) {
            return;
        }
		// notify of event in the same order listeners added
	    if (spawnThreads) {
            // Threads are started while the lock is held but run their listeners without it. They
            // run in no guaranteed order, and this method does not wait for them.
            for (EventObjectListener l : listeners) {
                new NotifyThread(l, e).start();
            }
	    } else {
    		// Listeners run on the caller's thread while the lock is held, so add and remove calls
    		// from other threads wait. A listener must not change this list from inside
    		// eventOccurred, since the loop iterates the live list.
    		for (EventObjectListener l : listeners) {
    			l.eventOccurred(e);
    		}
	    }
	}
	
	
	private static class NotifyThread extends Thread
	{
	    private final EventObjectListener listener;
	    private final EventObject event;
	    
	    public NotifyThread (EventObjectListener listener, EventObject e)
	    {
	        // Every notify thread takes the class name as its thread name.
	        super (EventMulticaster.class.getName ());
	        this.listener = listener;
	        this.event = e;
	    }
	    
	    
        @Override
        public void run ()
        {
            if (listener != null) {
                listener.eventOccurred (event);
            }
        }
	}
	
	
	private final List<EventObjectListener> listeners = new ArrayList<> ();
	private boolean spawnThreads = false;
	
}
