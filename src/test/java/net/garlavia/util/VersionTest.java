/*
 * Checks Version's text forms and that equals, hashCode and compareTo all ignore trailing zero
 * parts.
 */
package net.garlavia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class VersionTest {

    @Test
    void printsAndComparesVersions() {
        assertEquals("0.6.0", Version.VERSION.toString());
        // toString takes the separator for the numbers and the one before the letter.
        assertEquals("1-2-3-4_b", new Version(1, 2, 3, 4, 'b').toString('-', '_'));
        assertEquals(new Version(1, 2), new Version(1, 2, 0));
        assertEquals(new Version(1, 2).hashCode(), new Version(1, 2, 0, 0).hashCode());
        assertEquals(0, new Version(1, 2).compareTo(new Version(1, 2, 0, 0)));
        assertTrue(new Version(1, 2, 9).compareTo(new Version(1, 3)) < 0);
        // A letter suffix ranks above no suffix.
        assertTrue(new Version(1, 2, 3, 'a').compareTo(new Version(1, 2, 3)) > 0);
        // A fourth numeric part outranks a letter suffix.
        assertTrue(new Version(1, 2, 3, 1).compareTo(new Version(1, 2, 3, 'z')) > 0);
    }
}
