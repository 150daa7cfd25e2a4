package net.garlavia.util;

/**
 * Indicates a general argument count mismatch or invalid number of arguments.
 * This is a more-specific {@link IllegalArgumentException}, if
 * the method call fails with only knowledge of an inequal number being passed.
 * 
 * @see NullArgumentException
 */
public class ArgumentCountException extends IllegalArgumentException
{

	/**
	 * Extends IllegalArgumentException, so existing handlers for that type also catch this
	 * exception.
	 */
	public ArgumentCountException()
	{
		super();
	}

	public ArgumentCountException(String s)
	{
		super(s);
	}

	public ArgumentCountException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public ArgumentCountException(Throwable cause)
	{
		super(cause);
	}
	
	/**
	 * Delegates the call to {@link IllegalArgumentException#IllegalArgumentException(String, Throwable)}
	 * with the message "expected <code>expected</code>, given
	 * <code>given</code>".
	 * 
	 * @param cause
	 * @param expected
	 * @param given
	 */
	public ArgumentCountException(Throwable cause, int expected, int given)
	{
		super("expected " + expected + ", given " + given, cause);
	}
	
	/**
	 * Delegates the call to {@link IllegalArgumentException#IllegalArgumentException(String)}
	 * with the message "expected <code>expected</code>, given
	 * <code>given</code>".
	 * 
	 * @param expected
	 * @param given
	 */
	public ArgumentCountException(int expected, int given)
	{
		// With expected 2 and given 3, the message is "expected 2, given 3".
		super("expected " + expected + ", given " + given);
	}
	
	/**
	 * Delegates the call to {@link IllegalArgumentException#IllegalArgumentException(String)}
	 * with the message "<code>message</code> (expected
	 * <code>numberExpected</code>, given <code>given</code>)".
	 * 
	 * @param message
	 * @param numberExpected
	 * @param given
	 */
	public ArgumentCountException(String message, int numberExpected, int given)
	{
		// With the message "bad count", 2 and 3, the result is "bad count (expected 2, given 3)".
		// A null message prints as "null".
		super(message + " (expected " + numberExpected + ", given " + given + ")");
	}
	
	/**
	 * Delegates the call to {@link IllegalArgumentException#IllegalArgumentException(String, Throwable)}
	 * with the message "<code>message</code> (expected
	 * <code>numberExpected</code>, given <code>given</code>)".
	 * 
	 * @param message
	 * @param cause
	 * @param numberExpected
	 * @param given
	 */
	public ArgumentCountException(String message, Throwable cause, int numberExpected, int given)
	{
		super(message + " (expected " + numberExpected + ", given " + given + ")", cause);
	}

}
