package net.garlavia.util;

/** Exception in the program that indicates intentionally program is not complete */
public class ProgramIncompleteException extends RuntimeException {
    /**
     * Unchecked, so any method may throw it without declaring it in a throws clause.
     */
    public ProgramIncompleteException() { /* nothing */ }

    public ProgramIncompleteException(String string) {
        super(string);
    }

    public ProgramIncompleteException(String string, Throwable throwable) {
        super(string, throwable);
    }

    public ProgramIncompleteException(Throwable throwable) {
        super(throwable);
    }
}
