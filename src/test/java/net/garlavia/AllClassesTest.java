/*
 * Tests the AllClasses program in two ways. First it runs as a separate JVM in the main source
 * directory, and the test checks its class counts and the source file names it reports. Then it
 * runs in-process on a temporary tree, and the test checks how source paths become dotted names
 * when the package mask is null or empty.
 */
package net.garlavia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AllClassesTest {

    @Test
    void programComparesClassListWithSourceFiles() throws Exception {
        // Uses the test's own java binary and class path so the program can load its classes.
        // Merging stderr into stdout lets one read capture everything, and the working directory
        // is the package's source folder.
        Process process = new ProcessBuilder(
                System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"),
                "net.garlavia.AllClasses")
            .directory(new File("src/main/java/net/garlavia"))
            .redirectErrorStream(true)
            .start();
        // The output is read fully before waitFor, so the child cannot block on a full pipe; the
        // exit code must then be 0.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor());

        assertTrue(output.contains("class count: non-deprecated 114, deprecated 24"), output);
        // Each matched report line ends in a file name, so the text after its last space is kept;
        // the seven expected names must come in exactly this order.
        List<String> differences = output.lines()
            .filter(line -> line.contains("missing"))
            .map(line -> line.substring(line.lastIndexOf(' ') + 1))
            .collect(Collectors.toList());
        assertEquals(List.of(
                "net.garlavia.adt.TreeWithCountIterator.java",
                "net.garlavia.adt.TreeWithCountKeysIterator.java",
                "net.garlavia.container.ComparatorFromComparable.java",
                "net.garlavia.container.TreeWithCountIterator.java",
                "net.garlavia.container.TreeWithCountKeysIterator.java",
                "net.garlavia.util.BitSetView.java",
                "net.garlavia.util.ComparatorFromComparable.java"),
            differences);
        assertTrue(output.contains("FAIL:  differences: 7;  matches: 138"), output);
    }

    @Test
    void withoutPackageMaskClassNamesHaveNoLeadingDot(@TempDir Path root) throws Exception {
        Files.createDirectories(root.resolve("sub"));
        Files.writeString(root.resolve("Alpha.java"), "");
        Files.writeString(root.resolve("sub/Beta.java"), "");
        for (String mask : new String[] {null, ""}) {
            AllClasses ac = new AllClasses();
            ac.findClassesFromDirectory(root, mask);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The report goes to a buffer instead of System.out, and the returned count must be 2,
            // one for each written source file.
            assertEquals(2, ac.countAndOutputDifference(new PrintStream(bytes, true, StandardCharsets.UTF_8)));
            List<String> found = bytes.toString(StandardCharsets.UTF_8).lines()
                .filter(line -> line.contains("missing class for source file"))
                .map(line -> line.substring(line.lastIndexOf(' ') + 1))
                .collect(Collectors.toList());
            // Names are relative to the root, with separators turned into dots and no leading dot,
            // for both a null and an empty mask; sub/Beta.java becomes sub.Beta.java.
            assertEquals(List.of("Alpha.java", "sub.Beta.java"), found, "mask " + mask);
        }
    }
}
