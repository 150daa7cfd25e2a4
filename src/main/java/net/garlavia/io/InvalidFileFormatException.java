package net.garlavia.io;

/**
 * May be thrown when an attempt is made to interpret a file that is not in the
 * expected format.
 */
public class InvalidFileFormatException extends FileFormatException {

    /**
     * Constructs an {@code InvalidFileFormatException} with {@code null} as its
     * error detail message.
     */
    public InvalidFileFormatException() {
        // No state is added here. Each constructor forwards its arguments unchanged to
        // FileFormatException, so a handler for that type also receives this one.
        super();
    }

    /**
     * Constructs an {@code InvalidFileFormatException} with the specified detail
     * message.
     *
     * @param   message   the detail message (which is saved for later retrieval
     * by the {@link #getMessage()} method)
     */
    public InvalidFileFormatException(String message) {
        super(message);
    }

    /**
     * Constructs a {@code InvalidFileFormatException} with the specified detail
     * message and cause.
     *
     * <p>  Note that the detail message associated with {@code cause} is
     * <i>not</i> automatically incorporated into this exception's detail message.
     *
     * @param   message   the detail message (which is saved for later retrieval
     * by the {@link #getMessage()} method)
     * @param   cause     the cause (which is saved for later retrieval by the
     * {@link #getCause()} method).  (A <tt>null</tt> value is permitted,
     * and indicates that the cause is nonexistent or unknown.)
     */
    public InvalidFileFormatException(String message, Throwable cause) {
        // The message and the cause are passed through in the same order. A null cause is
        // forwarded as given.
        super(message, cause);
    }

    /**
     * Constructs a {@code InvalidFileFormatException} with the specified cause
     * and a detail message of <tt>(cause==null ? null : cause.toString())</tt>
     * (which typically contains the class and detail message of <tt>cause</tt>).
     *
     * @param   cause     the cause (which is saved for later retrieval by the
     * {@link #getCause()} method).  (A <tt>null</tt> value is permitted,
     * and indicates that the cause is nonexistent or unknown.)
     */
    public InvalidFileFormatException(Throwable cause) {
        // Only the cause is passed on. Any detail message comes from how the superclass handles
        // that cause.
        super(cause);
    }

}
