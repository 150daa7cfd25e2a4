/*
 * Checks that ROT13InputStream shifts only ASCII letters by 13 in both read forms, and passes
 * digits and the bytes of é through unchanged.
 */
package net.garlavia.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

class ROT13InputStreamTest {

    @Test
    void rotatesOnlyAsciiLettersInBothReads() throws Exception {
        byte[] data = {'A', 'm', 'N', 'z', '1', (byte) 0xC3, (byte) 0xA9};
        ROT13InputStream in = new ROT13InputStream(new ByteArrayInputStream(data));
        assertEquals('N', in.read());
        byte[] buf = new byte[8];
        // The array read fills from offset 1 and leaves slots 0 and 7 untouched; 'm' becomes 'z',
        // 'N' becomes 'A' and 'z' becomes 'm'.
        assertEquals(6, in.read(buf, 1, 7));
        assertArrayEquals(new byte[] {0, 'z', 'A', 'm', '1', (byte) 0xC3, (byte) 0xA9, 0}, buf);
        assertEquals(-1, in.read());
    }
}
