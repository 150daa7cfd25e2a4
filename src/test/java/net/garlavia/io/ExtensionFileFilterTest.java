/*
 * Checks filters that match by file name extension: ExtensionFileFilter on File objects, with
 * flags for case, reversed matching and directory handling. It also covers FileNameExtensionFilter
 * on names, and FileFilterUtil's OR of two filters and its accept-all filters.
 */
package net.garlavia.io;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileFilter;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExtensionFileFilterTest {

    @Test
    void extensionFileFilterMatchesTheLastExtensionAndPassesDirectories(@TempDir Path dir) throws Exception {
        File sub = Files.createDirectory(dir.resolve("sub")).toFile();
        // Despite the spaces, leading dot and capitals in the given extension, it still matches
        // "a.b.txt".
        ExtensionFileFilter txt = new ExtensionFileFilter(" .TXT ");
        // Only the last extension counts: "a.b.txt" matches but "a.txt.gz" does not.
        assertTrue(txt.accept(new File("a.b.txt")));
        assertFalse(txt.accept(new File("a.txt.gz")));
        assertFalse(txt.accept(null));
        // By default a directory is accepted whatever its name.
        assertTrue(txt.accept(sub));
        // With case-sensitive matching, "TXT" does not match "a.txt".
        assertFalse(new ExtensionFileFilter("TXT", ExtensionFileFilter.MATCH_CASE_SENSITIVE).accept(new File("a.txt")));
        // The flags are ORed and cast to byte; the reversed match accepts only names whose
        // extension is outside the list, where "" stands for no extension. MATCH_DIR_NORMAL makes
        // directories face the same test, so "sub", having no extension, is rejected like README.
        ExtensionFileFilter notTxtNorBare = new ExtensionFileFilter(new String[] {"txt", ""},
            (byte) (ExtensionFileFilter.MATCH_REVERSE_EXT_MATCH | ExtensionFileFilter.MATCH_DIR_NORMAL));
        assertTrue(notTxtNorBare.accept(new File("a.dat")));
        assertFalse(notTxtNorBare.accept(new File("README")));
        assertFalse(notTxtNorBare.accept(sub));
    }

    @Test
    void fileNameExtensionFilterMatchesEmptyExtensionsAndCase() {
        FileNameExtensionFilter gzOrBare = new FileNameExtensionFilter(new String[] {"gz", ""}, false);
        assertTrue(gzOrBare.accept(null, "a.tar.gz"));
        assertTrue(gzOrBare.accept(null, "README"));
        // A name ending in a dot counts as having an empty extension.
        assertTrue(gzOrBare.accept(null, "name."));
        // With false as the flag, "a.GZ" fails, so case counts here.
        assertFalse(gzOrBare.accept(null, "a.GZ"));
        assertFalse(gzOrBare.accept(null, null));
        // With these two true flags the match is reversed and ignores case, so "a.TXT" is still
        // excluded.
        FileNameExtensionFilter notTxt = new FileNameExtensionFilter("txt", true, true);
        assertTrue(notTxt.accept(null, "a.dat"));
        assertFalse(notTxt.accept(null, "a.TXT"));
    }

    @Test
    void filterOrAcceptsWhatAnyFilterAccepts(@TempDir Path dir) throws Exception {
        File file = Files.createFile(dir.resolve("a.png")).toFile();
        FileFilter txt = new ExtensionFileFilter("txt", ExtensionFileFilter.MATCH_DIR_NORMAL);
        // When one side is null the other filter itself is returned; both null is an error.
        assertSame(txt, FileFilterUtil.createFilterOr(null, txt));
        assertThrows(IllegalArgumentException.class, () -> FileFilterUtil.createFilterOr(null, null));
        // The txt filter rejects directories here, so the directory passes only through the
        // accept-all-directories filter; a.png fails both.
        FileFilter txtOrDir = FileFilterUtil.createFilterOr(txt, FileFilterUtil.FILEFILTER_ACCEPTALLDIRECTORY);
        assertTrue(txtOrDir.accept(new File("a.txt")));
        assertTrue(txtOrDir.accept(dir.toFile()));
        assertFalse(txtOrDir.accept(file));
        assertTrue(FileFilterUtil.FILEFILTER_ACCEPTALLFILE.accept(file));
        // The accept-all-files filter takes regular files only.
        assertFalse(FileFilterUtil.FILEFILTER_ACCEPTALLFILE.accept(dir.toFile()));
    }
}
