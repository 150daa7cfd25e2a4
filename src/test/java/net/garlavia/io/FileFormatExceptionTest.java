/*
 * Checks that InvalidFileFormatException can be caught as FileFormatException with its message and
 * cause kept, and that UnsupportedFileFormatException can be caught as IOException.
 */
package net.garlavia.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class FileFormatExceptionTest {

    @Test
    void invalidFormatIsCaughtAsFileFormatAndAsIOException() {
        IOException cause = new IOException("bad header");
        // The catch names the base type, so the test compiles only if the thrown class extends it.
        try {
            throw new InvalidFileFormatException("not IFF", cause);
        } catch (FileFormatException e) {
            assertEquals("not IFF", e.getMessage());
            assertSame(cause, e.getCause());
        }
        try {
            throw new UnsupportedFileFormatException("version 9");
        } catch (IOException e) {
            assertEquals("version 9", e.getMessage());
        }
    }
}
