/*
 * Checks escaping with a chosen escape character and special characters, and the unescape that
 * undoes it.
 */
package net.garlavia.string;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.BitSet;

import org.junit.jupiter.api.Test;

class StringEscapeTest {

    @Test
    void escapeMarksSpecialAndEscapeCharactersAndUnescapeUndoesIt() {
        String source = "a\"b\\c'";
        String escaped = StringEscape.escape(source, '\\', '"');
        // The escape character is escaped too, so the backslash doubles. The single quote is left
        // alone because only '"' was named as special.
        assertEquals("a\\\"b\\\\c'", escaped);
        assertEquals(source, StringEscape.unescape(escaped, '\\'));
        BitSet quotes = StringBitSet.createBitSet("\"'");
        assertEquals("a\\\"b\\\\c\\'", StringEscape.escape(source, '\\', quotes));
        assertEquals("a\\\"b\\\\c\\'", StringEscape.escape(source, '\\', new char[] {'"', '\''}));
        // The BitSet passed to escape is left unchanged.
        assertEquals(2, quotes.cardinality());

        String plain = "plain";
        // Inputs with nothing to change come back as the same instance.
        assertSame(plain, StringEscape.escape(plain, '\\', '"'));
        assertSame(plain, StringEscape.unescape(plain, '\\'));
    }

    @Test
    void aTrailingEscapeCharacterIsDroppedUnlessKept() {
        assertEquals("ab", StringEscape.unescape("ab\\", '\\'));
        StringBuilder kept = new StringBuilder();
        // With the keep flag true, the trailing backslash stays. For this input, one escape pair
        // plus a trailing escape, the returned count is 2.
        assertEquals(2, StringEscape.unescape(kept, "a\\\\b\\", '\\', true));
        assertEquals("a\\b\\", kept.toString());
    }
}
