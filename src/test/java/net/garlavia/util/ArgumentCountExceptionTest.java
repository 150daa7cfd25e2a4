/*
 * Checks how ArgumentCountException builds its messages and keeps a cause, and that the other
 * exceptions can be caught as IllegalArgumentException or ProgramIncompleteException.
 */
package net.garlavia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ArgumentCountExceptionTest {

    @Test
    void messagesNameCountsAndExceptionsCatchAsTheirFamilies() {
        // Without a message, the text is just the two counts.
        assertEquals("expected 2, given 3", new ArgumentCountException(2, 3).getMessage());
        Exception cause = new Exception();
        IllegalArgumentException e = new ArgumentCountException("bad count", cause, 2, 3);
        // A given message gets the counts appended in parentheses.
        assertEquals("bad count (expected 2, given 3)", e.getMessage());
        assertSame(cause, e.getCause());
        assertThrows(IllegalArgumentException.class, () -> {
            throw new NullArgumentException("x");
        });
        ProgramIncompleteException todo = assertThrows(ProgramIncompleteException.class, () -> {
            throw new TODOException("part");
        });
        assertEquals("part", todo.getMessage());
        assertThrows(ProgramIncompleteException.class, () -> {
            throw new FIXMEException("later", cause);
        });
    }
}
