package net.garlavia.io;

import java.io.IOException;

/**
 * Signals that a file's contents do not match its format. The superclass of
 * {@link InvalidFileFormatException} and {@link UnsupportedFileFormatException}.
 */
public class FileFormatException extends IOException {

    /**
     * Constructs a {@code FileFormatException} with {@code null} as its error detail message.
     */
    public FileFormatException() {
        super();
    }

    /**
     * Constructs a {@code FileFormatException} with the specified detail message.
     *
     * @param   message   the detail message
     */
    public FileFormatException(String message) {
        super(message);
    }

    /**
     * Constructs a {@code FileFormatException} with the specified detail message and cause.
     *
     * @param   message   the detail message
     * @param   cause     the cause (a {@code null} value is permitted)
     */
    public FileFormatException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a {@code FileFormatException} with the specified cause.
     *
     * @param   cause     the cause (a {@code null} value is permitted)
     */
    public FileFormatException(Throwable cause) {
        super(cause);
    }

}
