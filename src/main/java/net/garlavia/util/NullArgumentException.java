/*
 * Deprecated IllegalArgumentException subtype whose four constructors only forward message and
 * cause to the matching superclass constructors, adding no state or behavior.
 */
package net.garlavia.util;

@Deprecated
public class NullArgumentException extends IllegalArgumentException
{
    
    public NullArgumentException()
    {
        super();
    }
    
    
    public NullArgumentException(String s)
    {
        super(s);
    }
    
    
    public NullArgumentException(String message, Throwable cause)
    {
        super(message, cause);
    }
    
    
    public NullArgumentException(Throwable cause)
    {
        super(cause);
    }
    
}
