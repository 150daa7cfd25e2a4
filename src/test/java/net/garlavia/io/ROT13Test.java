/*
 * Runs ROT13.main with System.in and System.out replaced by in-memory streams. It checks that
 * letters are rotated while the bytes of é come out as they went in.
 */
package net.garlavia.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ROT13Test {

    @Test
    void programRotatesStandardInputAndCopiesOtherBytes() {
        InputStream oldIn = System.in;
        PrintStream oldOut = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream("Café abc\n".getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(out));
            ROT13.main(new String[0]);
        } finally {
            System.setIn(oldIn);
            System.setOut(oldOut);
        }
        // C→P, a→n, f→s, then a→n, b→o, c→p; the space and newline are copied.
        assertArrayEquals("Pnsé nop\n".getBytes(StandardCharsets.UTF_8), out.toByteArray());
    }
}
