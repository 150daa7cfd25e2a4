/*
 * Checks FileUtil listing a file's parent directories with a stop point and order, creating
 * directories and reporting why one couldn't be made, and opening a UTF-8 buffered writer. It also
 * checks listing a directory's entries, with or without a glob.
 */
package net.garlavia.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedWriter;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilTest {

    @Test
    void parentDirectoriesStopWhereAsked() {
        File file = new File("a/b/c/d.txt");
        // With no stop, parents run nearest first up to the top "a".
        assertEquals(List.of(new File("a/b/c"), new File("a/b"), new File("a")),
            FileUtil.getParentDirectories(file, null, false, true));
        // The third argument true includes the stop "a/b" itself, and the fourth argument false
        // lists from the outermost down.
        assertEquals(List.of(new File("a/b"), new File("a/b/c")),
            FileUtil.getParentDirectories(file, new File("a/b"), true, false));
        // Without the stop included and nearest first, only "a/b/c" is left.
        assertEquals(List.of(new File("a/b/c")), FileUtil.getParentDirectories(file, new File("a/b"), false, true));
    }

    @Test
    void ensuresDirectoriesWritesUtf8AndLists(@TempDir Path dir) throws Exception {
        File sub = new File(dir.toFile(), "sub");
        assertTrue(FileUtil.ensureDirectory(sub));
        // A second call on an existing directory still returns true.
        assertTrue(FileUtil.ensureDirectory(sub));
        // Parents are not created, so "x/y" fails while "x" is missing.
        assertFalse(FileUtil.ensureDirectory(new File(dir.toFile(), "x/y")));
        assertEquals("unable to create directory", FileUtil.ensureDirectoryMessage(new File(dir.toFile(), "x/y")));
        assertNull(FileUtil.ensureDirectoryMessage(sub));
        File file = new File(sub, "a.txt");
        try (BufferedWriter writer = FileUtil.createBufferedFileWriter(file.getPath())) {
            writer.write("\u00e9");
        }
        // The writer encodes é as its two UTF-8 bytes.
        assertArrayEquals("\u00e9".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(file.toPath()));
        // A regular file with that name makes the call fail, and the message names the file.
        assertFalse(FileUtil.ensureDirectory(file));
        assertEquals("a file with the same name already exists: " + file, FileUtil.ensureDirectoryMessage(file));
        // Asking for a writer on a directory returns null instead of throwing.
        assertNull(FileUtil.createBufferedFileWriter(sub));
        assertEquals(List.of(file.toPath()), FileUtil.determineFiles(sub.toPath(), "*.txt"));
        assertEquals(List.of(), FileUtil.determineFiles(sub.toPath(), "*.dat"));
        // Without a glob every entry is listed, the directory "sub" included.
        assertEquals(List.of(sub.toPath()), FileUtil.determineFiles(dir));
    }
}
