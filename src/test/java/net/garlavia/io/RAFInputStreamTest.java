/*
 * Checks RAFInputStream and RAFOutputStream, which read and write at the current pointer of a
 * RandomAccessFile they share. A seek on the file therefore moves where either stream acts next.
 * skip stops at the end of the file, and reset returns to the pointer saved by mark.
 */
package net.garlavia.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RAFInputStreamTest {

    @Test
    void skipStopsAtTheEndOfTheFile(@TempDir Path dir) throws Exception {
        Path file = Files.write(dir.resolve("seven"), new byte[] {0, 1, 2, 3, 4, 5, 6});
        try (RandomAccessFile raf = new RandomAccessFile(file.toFile(), "r");
                RAFInputStream in = new RAFInputStream(raf)) {
            assertEquals(4, in.skip(4));
            assertEquals(4, in.read());
            // A negative count skips nothing.
            assertEquals(0, in.skip(-1));
            // After position 5 only bytes 5 and 6 remain, so skip(10) returns 2 and leaves the
            // pointer at the file length, 7.
            assertEquals(2, in.skip(10));
            assertEquals(7, raf.getFilePointer());
            assertEquals(-1, in.read());
            assertEquals(0, in.skip(1));
        }
    }

    @Test
    void outputWritesAtThePointerAndResetReturnsToTheMark(@TempDir Path dir) throws Exception {
        try (RandomAccessFile raf = new RandomAccessFile(dir.resolve("data").toFile(), "rw")) {
            RAFOutputStream out = new RAFOutputStream(raf);
            out.write(new byte[] {1, 2, 3, 4});
            out.write(9);
            RAFInputStream in = new RAFInputStream(raf);
            // Reset before any mark must fail.
            assertThrows(IOException.class, in::reset);
            // Seeking the file moves the input stream as well, because the stream reads through
            // the same file.
            raf.seek(1);
            in.mark(1);
            assertEquals(2, in.read());
            assertEquals(3, in.read());
            // Reset goes back to offset 1. The next read then gets 2, 3, 4, 9, four of the file's
            // five bytes, and the fifth slot stays 0.
            in.reset();
            byte[] buf = new byte[5];
            assertEquals(4, in.read(buf));
            assertArrayEquals(new byte[] {2, 3, 4, 9, 0}, buf);
        }
    }
}
