/*
 * Checks three helpers: left padding to a size, placing fixed template characters at given
 * positions in a string of set length, and testing whether a string fits such a template.
 */
package net.garlavia.string;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.BitSet;

import org.junit.jupiter.api.Test;

class StringFormatTest {

    @Test
    void padLeftFillsUpToTheSize() {
        // Pads on the left until the length reaches 5. The builder forms return the padded
        // builder.
        assertEquals("00042", StringFormat.padLeft("42", '0', 5));
        assertEquals("  42", StringFormat.padLeft(new StringBuilder("42"), ' ', 4).toString());
        assertEquals("**42", StringFormat.padLeft(new StringBuffer("42"), '*', 4).toString());
        String longer = "123456";
        // Input already longer than the size comes back as the same instance. A negative size is
        // rejected.
        assertSame(longer, StringFormat.padLeft(longer, '0', 5));
        assertThrows(IllegalArgumentException.class, () -> StringFormat.padLeft("1", '0', -1));
    }

    @Test
    void formatIntoTemplatePlacesTemplateCharactersAndPads() {
        // Trace: a total of 5 with '-' at index 2 leaves four slots, so "12" pads to "0012" and
        // becomes "00-12".
        assertEquals("00-12", StringFormat.formatIntoTemplate("12", 5, '0', 2, '-'));
        // Without a pad character the text must fill the slots exactly, so '-' at 0 gives "-1234"
        // and at 4 gives "1234-".
        assertEquals("-1234", StringFormat.formatIntoTemplate("1234", 5, 0, '-'));
        assertEquals("1234-", StringFormat.formatIntoTemplate("1234", 5, 4, '-'));
        // Text that already has the template character at its position is accepted as it is. Any
        // other character there, such as 'x', gives null.
        assertEquals("12-34", StringFormat.formatIntoTemplate("12-34", 5, 2, '-'));
        assertNull(StringFormat.formatIntoTemplate("12x34", 5, 2, '-'));
        // Without padding, text too short gives null. With padding, text too long gives null.
        assertNull(StringFormat.formatIntoTemplate("12", 5, 2, '-'));
        assertNull(StringFormat.formatIntoTemplate("123456", 5, '0', 2, '-'));

        assertEquals("1-23:4", StringFormat.formatIntoTemplate("1234", 6, 1, '-', 4, ':'));
        // Position pairs may come in any order. '-' at 1 and ':' at 4 leave four slots, so "12"
        // pads to "0012" and becomes "0-01:2".
        assertEquals("0-01:2", StringFormat.formatIntoTemplate("12", 6, '0', 4, ':', 1, '-'));
        // Five characters cannot fit the four free slots, so the result is null.
        assertNull(StringFormat.formatIntoTemplate("12345", 6, '0', 1, '-', 4, ':'));
        assertEquals("123-456-7890", StringFormat.formatIntoTemplate("123-456-7890", 12, 3, '-', 7, '-'));
        // Two template characters at the same position, or a position at or past the total length,
        // are rejected.
        assertThrows(IllegalArgumentException.class, () -> StringFormat.formatIntoTemplate("1", 3, 1, '-', 1, ':'));
        assertThrows(IllegalArgumentException.class, () -> StringFormat.formatIntoTemplate("1", 3, 3, '-'));
    }

    @Test
    void matchesTemplateChecksTemplatePositionsAndAllowedCharacters() {
        BitSet digits = StringBitSet.createBitSet("0123456789");
        // Each template position must hold its character, every other position must be in the
        // allowed set, and the length must fit the template.
        assertTrue(StringFormat.matchesTemplate("123-456-7890", digits, 3, '-', 7, '-'));
        assertFalse(StringFormat.matchesTemplate("123-4x6-7890", digits, 3, '-', 7, '-'));
        assertFalse(StringFormat.matchesTemplate("123-456", digits, 3, '-', 7, '-'));
        assertTrue(StringFormat.matchesTemplate("12345-6789", digits, 5, '-'));
        assertFalse(StringFormat.matchesTemplate("12345+6789", digits, 5, '-'));
        // A null allowed set accepts any character, while no template pairs means every character
        // must be allowed. A null string never matches.
        assertTrue(StringFormat.matchesTemplate("ab-", null, 2, '-'));
        assertFalse(StringFormat.matchesTemplate("12a", digits));
        assertFalse(StringFormat.matchesTemplate(null, null));
        assertThrows(IllegalArgumentException.class, () -> StringFormat.matchesTemplate("1", digits, -1, '-'));
    }
}
