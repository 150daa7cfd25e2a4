package net.garlavia.io;

/**
 * Indicates that the file format is unsupported. Usually one or more aspects
 * of the contents of a file do not match the specific formatting.
 */
@SuppressWarnings("unused")
public class UnsupportedFileFormatException extends FileFormatException {

    /**
     * Creates an UnsupportedFileFormatException with null as its error detail message.
     */
    public UnsupportedFileFormatException() { super(); }

    /**
     * Creates an UnsupportedFileFormatException with the specified detail message.
     * The string {@code message} can be retrieved later by the
     * {@link #getMessage()} method of class {@code java.lang.Throwable}.
     *
     * @param message the detail message. The detail message is saved for later retrieval by the
     *                {@link #getMessage()} method.
     */
    @SuppressWarnings("SameParameterValue")
    public UnsupportedFileFormatException(final String message) { super(message); }

    /**
     * Creates an UnsupportedFileFormatException with the specified detail message and
     * cause.
     * <p>
     * Note that the detail message associated with {@code cause} is <i>not</i> automatically
     * incorporated into this exception's detail message.
     *
     * @param message the detail message (which is saved for later retrieval by the
     *                {@link #getMessage()} method).
     * @param cause   the cause (which is saved for later retrieval by the
     *                {@link #getCause()} method). (A {@code null} value is permitted,
     *                and indicates that the cause is nonexistent or unknown.)
     */
    @SuppressWarnings("SameParameterValue")
    public UnsupportedFileFormatException(final String message, final Throwable cause) { super(message,cause); }

    /**
     * Creates an UnsupportedFileFormatException with the specified cause and a
     * detail message of {@code (cause==null ? null : cause.toString())} (which
     * typically contains the class and detail message of {@code cause}).
     * <p>
     * This constructor is useful for exceptions that are little more than
     * wrappers for other throwables (for example, PrivilegedActionException).
     *
     * @param cause the cause (which is saved for later retrieval by the
     *              {@link #getCause()} method). (A {@code null} value is permitted,
     *              and indicates that the cause is nonexistent or unknown.)
     */
    @SuppressWarnings("SameParameterValue")
    public UnsupportedFileFormatException(final Throwable cause) { super(cause); }

} // class UnsupportedFileFormatException
