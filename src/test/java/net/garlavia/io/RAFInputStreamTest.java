package net.garlavia.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
            assertEquals(0, in.skip(-1));
            assertEquals(2, in.skip(10));
            assertEquals(7, raf.getFilePointer());
            assertEquals(-1, in.read());
            assertEquals(0, in.skip(1));
        }
    }
}
