/*
 * Checks FileMover, which splits a file name at its last dot into the part before and the
 * extension. It changes each part by append, prepend or replace to form new names, finds files by
 * directory and glob, and moves them into a target directory. In keep-going mode it collects
 * failures into one IOException.
 */
package net.garlavia.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.garlavia.io.FileMover.FILE_NAME_PART_CHANGE;

class FileMoverTest {

    @Test
    void newNamesChangeTheNameBeforeTheExtensionAndTheExtension() {
        FileMover mover = new FileMover();
        // With no changes set, the name comes back unchanged.
        assertEquals("a.tar.gz", mover.determineNewName("a.tar.gz"));
        mover.setFileNameBeforeExtChange(FILE_NAME_PART_CHANGE.APPEND, "-old");
        // Only the text after the last dot is the extension, so "-old" goes after "a.tar".
        assertEquals("a.tar-old.gz", mover.determineNewName("a.tar.gz"));
        // A name without a dot is all before-extension part, and no dot is added.
        assertEquals("README-old", mover.determineNewName("README"));
        // fromString trims the text and ignores its case.
        mover.setFileNameBeforeExtChange(FILE_NAME_PART_CHANGE.fromString(" Prepend "), "x_");
        mover.setFileNameExtChange(FILE_NAME_PART_CHANGE.REPLACE, "bak");
        assertEquals("x_notes.bak", mover.determineNewName("notes.txt"));
        // In ".profile" the part before the dot is empty and "profile" is the extension, so the
        // result is "x_" plus ".bak".
        assertEquals("x_.bak", mover.determineNewName(".profile"));
        mover.setFileNameBeforeExtChange(FILE_NAME_PART_CHANGE.REPLACE, "");
        assertEquals(".bak", mover.determineNewName("notes.txt"));
        mover.setFileNameExtChange(FILE_NAME_PART_CHANGE.REPLACE, "");
        // With both parts empty the result is empty, with no lone dot left.
        assertEquals("", mover.determineNewName("notes.txt"));
        mover.setFileNameExtChange(FILE_NAME_PART_CHANGE.APPEND, null);
        // APPEND with null leaves the extension as it was, the before part is still replaced by
        // "", and the parent directory is kept.
        assertEquals(Path.of("dir", ".txt"), mover.determineNewName(Path.of("dir", "notes.txt")));
    }

    @Test
    void listsByGlobAndMovesIntoNewDirectories(@TempDir Path dir) throws Exception {
        Files.createFile(dir.resolve("a.txt"));
        Files.createFile(dir.resolve("b.dat"));
        FileMover mover = new FileMover();
        mover.setDefaultDirectorySource(dir);
        mover.setDefaultGlob("*.txt");
        mover.setFileNameExtChange(FILE_NAME_PART_CHANGE.REPLACE, "bak");
        // With both arguments null, the default directory and glob set above are used.
        List<Path> found = mover.determineFiles(null, null);
        assertEquals(List.of(dir.resolve("a.txt")), found);
        assertEquals(List.of(dir.resolve("a.bak")), mover.determineNewPaths(found));
        Path out = dir.resolve("out");
        // Given a target directory, each new name is placed there instead of in the file's own
        // directory.
        List<Path> moved = mover.determineNewPaths(found, out);
        assertEquals(List.of(out.resolve("a.bak")), moved);
        // The out directory doesn't exist yet; the move creates it.
        FileMover.move(found, moved, false);
        assertTrue(Files.exists(out.resolve("a.bak")));
        assertFalse(Files.exists(dir.resolve("a.txt")));
        // With true the move goes on past a failure: the first source was already moved and fails,
        // b.dat still moves, and one IOException reports the single failure.
        IOException e = assertThrows(IOException.class,
            () -> FileMover.move(List.of(found.get(0), dir.resolve("b.dat")), List.of(out.resolve("x"), out.resolve("b")), true));
        assertTrue(e.getMessage().contains("exception count: 1"), e.getMessage());
        assertTrue(Files.exists(out.resolve("b")));
    }
}
