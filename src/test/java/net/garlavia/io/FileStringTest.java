/*
 * Checks FileString reading a whole file either as UTF-8 text or as one char per byte, appending
 * into a builder, and the exceptions for a missing file and a directory.
 */
package net.garlavia.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileStringTest {

    @Test
    void readsTheWholeFileAsUtf8OrOneCharPerByte(@TempDir Path dir) throws Exception {
        // é takes two bytes in UTF-8, which makes the two reading modes differ.
        File file = Files.write(dir.resolve("f"), "\u00e9\nx".getBytes(StandardCharsets.UTF_8)).toFile();
        assertEquals("\u00e9\nx", FileString.readFileToString(file));
        assertEquals("\u00e9\nx", FileString.readFileToString(file.getPath()));
        // Each byte becomes its own char, so é's two bytes come out as two chars.
        assertEquals("\u00c3\u00a9\nx", FileString.readFileToStringBuffer(file.getPath()).toString());
        StringBuilder target = new StringBuilder("pre:");
        // The text is appended after what the builder already holds, and true is returned.
        assertTrue(FileString.readFileMostly(file, target));
        assertEquals("pre:\u00e9\nx", target.toString());
        // A missing file gives false here, not an exception.
        assertFalse(FileString.readFileMostly(new File(dir.toFile(), "none"), target));
        assertThrows(FileNotFoundException.class, () -> FileString.readFileToStringBuffer(new File(dir.toFile(), "none")));
        // Reading a directory fails with an IOException.
        assertThrows(IOException.class, () -> FileString.readFileToStringBuffer(dir.toFile()));
    }
}
