/*
 * Checks that the shared NullOutputStream and NullWriter instances swallow every write, even after
 * close, so the print wrappers never record an error.
 */
package net.garlavia.io;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.PrintStream;
import java.io.PrintWriter;

import org.junit.jupiter.api.Test;

class NullOutputStreamTest {

    @Test
    void sharedNullStreamsDiscardWritesEvenAfterClose() {
        // Closing the shared instance first shows that close leaves it usable for every later
        // caller.
        NullOutputStream.getInstance().close();
        PrintStream out = new PrintStream(NullOutputStream.getInstance());
        out.println("gone");
        out.write(new byte[3], 0, 3);
        assertFalse(out.checkError());
        NullWriter.getInstance().close();
        PrintWriter writer = new PrintWriter(NullWriter.getInstance());
        writer.append("gone", 1, 3).println('x');
        assertFalse(writer.checkError());
        // append returns the same writer, so calls can be chained.
        assertSame(NullWriter.getInstance(), NullWriter.getInstance().append('c'));
    }
}
