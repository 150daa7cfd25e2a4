package net.garlavia.util;

/**
 *
 * A program hasn't been finalized, or task hasn't been done yet.   This could be
 * used for any number of reasons.
 */
public class TODOException extends ProgramIncompleteException
    {

    public TODOException()
        {
        }

    /**
     * partWhat is passed to the superclass as the message text.
     */
    public TODOException(String partWhat)
        {
        super(partWhat);
        }

    public TODOException(String message, Throwable cause)
        {
        super(message, cause);
        }

    public TODOException(Throwable causeEnd)
        {
        super(causeEnd);
        }
    }
