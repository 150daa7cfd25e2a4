/*
 * Checks the newline helpers: turning short codes into real line-break strings, and the set of
 * characters treated as newlines.
 */
package net.garlavia.string;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.BitSet;

import org.junit.jupiter.api.Test;

class NewlinesTest {

    @Test
    void codesTurnIntoNewlineCharacters() {
        // Codes match in any case and may be written with a leading backslash. "nlf" gives the
        // platform line separator.
        assertEquals("\r\n", Newlines.convertCodeToActual("crlf"));
        assertEquals("\n", Newlines.convertCodeToActual("\\n"));
        assertEquals("\r", Newlines.convertCodeToActual("Cr"));
        assertEquals("\u2029", Newlines.convertCodeToActual("ps"));
        assertEquals(System.lineSeparator(), Newlines.convertCodeToActual("nlf"));
        // An unknown code is not rejected; it comes back upper-cased. Null gives null.
        assertEquals("LF OOPS", Newlines.convertCodeToActual("lf oops"));
        assertNull(Newlines.convertCodeToActual(null));
    }

    @Test
    void newlineSetHoldsSevenCharactersAndIsHandedOutAsACopy() {
        BitSet set = Newlines.getNewlineCharacters();
        assertEquals(7, set.cardinality());
        assertTrue(Newlines.isNewline('\u0085'));
        assertFalse(Newlines.isNewline(' '));
        // Changing the returned set does not change later isNewline answers, so each call hands
        // out its own copy.
        set.set(' ');
        assertFalse(Newlines.isNewline(' '));
    }
}
