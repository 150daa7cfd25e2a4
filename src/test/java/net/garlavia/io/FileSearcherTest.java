/*
 * Builds a small directory tree and checks how deep FileSearcher and FileDirectorySearcher go for
 * a given depth limit, which items they return and how a file filter narrows the result.
 */
package net.garlavia.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.garlavia.io.FileDirectorySearcher.ItemTypes;
import net.garlavia.io.FileDirectorySearcher.RecurseOrder;

class FileSearcherTest {

    /**
     * Names go into a TreeSet, so traversal order doesn't affect the comparisons.
     */
    private static Set<String> names(Iterator<File> files) {
        Set<String> names = new TreeSet<>();
        files.forEachRemaining(f -> names.add(f.getName()));
        return names;
    }

    /** Files f0 to f4 at levels 0 to 4 under d1, d2, d3, d4; g1.txt at level 1 under e1. */
    private static File tree(Path root) throws Exception {
        Path dir = root;
        // Each pass creates f<level> in the current directory, then steps into a new d<level+1>,
        // which leaves an empty d5 at the bottom.
        for (int level = 0; level <= 4; level++) {
            Files.createFile(dir.resolve("f" + level));
            dir = Files.createDirectory(dir.resolve("d" + (level + 1)));
        }
        Files.createFile(Files.createDirectory(root.resolve("e1")).resolve("g1.txt"));
        return root.toFile();
    }

    @Test
    void fileSearcherStopsAtTheDepthLimit(@TempDir Path root) throws Exception {
        File dir = tree(root);
        // The byte is a depth limit: 0 returns only root's files, and each step adds one level,
        // with g1.txt appearing at level 1.
        assertEquals(Set.of("f0"), names(new FileSearcher((byte) 0).iterator(dir)));
        assertEquals(Set.of("f0", "f1", "g1.txt"), names(new FileSearcher((byte) 1).iterator(dir)));
        assertEquals(Set.of("f0", "f1", "g1.txt", "f2"), names(new FileSearcher((byte) 2).iterator(dir)));
        assertEquals(Set.of("f0", "f1", "g1.txt", "f2", "f3"), names(new FileSearcher((byte) 3).iterator(dir)));
        // Without a limit all six files are found.
        assertEquals(Set.of("f0", "f1", "g1.txt", "f2", "f3", "f4"), names(new FileSearcher().iterator(dir)));
        // An empty extension keeps only files without one, so g1.txt drops out while directories
        // are still searched.
        assertEquals(Set.of("f0", "f1"), names(new FileSearcher(new ExtensionFileFilter(""), (byte) 1).iterator(dir)));
        assertThrows(IllegalArgumentException.class, () -> new FileSearcher((byte) -2));
        // Searching from a plain file instead of a directory is rejected.
        assertThrows(IllegalArgumentException.class, () -> new FileSearcher().iterator(new File(dir, "f0")));
    }

    @Test
    void fileDirectorySearcherReturnsFilesAndDirectoriesDownToTheLimit(@TempDir Path root) throws Exception {
        File dir = tree(root);
        // BOTH returns directories too: with limit 1, d1 and e1 at level 0 and d2 at level 1 are
        // listed, though nothing inside d2 is read.
        assertEquals(Set.of("f0", "d1", "e1", "f1", "g1.txt", "d2"), names(new FileDirectorySearcher(List.of(dir),
            FileFilterUtil.FILEFILTER_ACCEPTALLDIRECTORY, FileFilterUtil.FILEFILTER_ACCEPTALLFILE,
            ItemTypes.BOTH, RecurseOrder.FILESFIRST, (byte) 1).iterator()));
        // The two-argument form has no depth limit and, as this result shows, returns only files.
        assertEquals(Set.of("f0", "f1", "f2", "f3", "f4"),
            names(new FileDirectorySearcher(List.of(dir), new ExtensionFileFilter("")).iterator()));
    }
}
