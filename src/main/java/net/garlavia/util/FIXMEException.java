/*
 * Subtype of ProgramIncompleteException whose four constructors pass message and cause straight to
 * the matching superclass constructors.
 */
package net.garlavia.util;

public class FIXMEException extends ProgramIncompleteException
{
    public FIXMEException()
    {
        super();
    }

    public FIXMEException(String message)
    {
        super(message);
    }

    public FIXMEException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public FIXMEException(Throwable cause)
    {
        super(cause);
    }
}
