package net.garlavia.util;

import java.util.EventListener;
import java.util.EventObject;

/**
 * An interface indicating that extending objects have a method
 * for notification of an event.
 * 
 * @see EventMulticaster
 */
public interface EventObjectListener extends EventListener
{
	
	/**
	 * Indicates that the event occurred.
	 * 
	 * @param eventInfo
	 */
	public void eventOccurred (EventObject eventInfo);
	
}
