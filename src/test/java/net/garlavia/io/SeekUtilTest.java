/*
 * Checks SeekUtil.seek, which reads a stream up to a marker, collects the text before the marker
 * in a StringBuilder, and leaves the stream just past the marker. The helper runs one case and
 * compares the return value, the collected text and what is left unread.
 */
package net.garlavia.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class SeekUtilTest {

    private static void assertSeek(boolean found, String before, String rest,
            String marker, String input, boolean ignoreCase) throws Exception {
        StringBuilder prev = new StringBuilder();
        // ISO-8859-1 maps each char to exactly one byte and back, so the strings round-trip.
        ByteArrayInputStream in = new ByteArrayInputStream(input.getBytes(StandardCharsets.ISO_8859_1));
        assertEquals(found, ignoreCase ? SeekUtil.seek(prev, in, marker, true) : SeekUtil.seek(prev, in, marker));
        assertEquals(before, prev.toString());
        assertEquals(rest, new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
    }

    @Test
    void seekLeavesTheStreamAfterTheMarkerAndKeepsWhatCameBefore() throws Exception {
        assertSeek(true, "aX", "-rest", "ab", "aXab-rest", false);
        // In "aab" the first 'a' starts a match that fails on the second 'a'. That second 'a' must
        // itself start the real match, so only one 'a' is kept before the marker.
        assertSeek(true, "a", "", "ab", "aab", false);
        // The text "<<a>" holds partial starts of "<b>" that fail; they must be kept in the
        // builder and not dropped, and only ">" is left after the marker.
        assertSeek(true, "<<a>", ">", "<b>", "<<a><b>>", false);
        // With no match, all of the input ends up in the builder and the result is false.
        assertSeek(false, "aXb-a", "", "ab", "aXb-a", false);
        // With ignoreCase, "eNd" matches "end".
        assertSeek(true, "E", "more", "end", "EeNdmore", true);
        assertSeek(false, "eNx-E", "", "END", "eNx-E", true);
    }
}
