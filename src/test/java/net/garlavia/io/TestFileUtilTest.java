/*
 * Starts TestFileUtil as a separate program on the same JVM and classpath with assertions on, and
 * reads its merged output. It checks that the program exits with 0 and reports exactly two
 * failures. Both are the "backwards" check of "N:/", once as File and once as Path.
 */
package net.garlavia.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class TestFileUtilTest {

    @Test
    void selfTestFailsOnlyWhereTheJdkDropsTheSlashOfNColonSlash() throws Exception {
        Process process = new ProcessBuilder(
                System.getProperty("java.home") + "/bin/java", "-ea",
                "-cp", System.getProperty("java.class.path"),
                "net.garlavia.io.TestFileUtil")
            .redirectErrorStream(true)
            .start();
        // Because stderr is merged into stdout, the whole report can be read from one stream.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The exit code must be 0 even though failures are reported.
        assertEquals(0, process.waitFor());

        assertTrue(output.lines().anyMatch(line -> line.startsWith("overall: FAIL") && line.endsWith(", FAIL=2)")), output);
        assertEquals(List.of(
                "absolute DOS paths: backwards as File \"N:/\": boolean mismatch: correct=true, incorrect=false",
                "absolute DOS paths: backwards as Path \"N:/\": boolean mismatch: correct=true, incorrect=false"),
            output.lines().filter(line -> line.contains("mismatch")).collect(Collectors.toList()), output);
        // The program's warning about disabled assertions must not appear, which shows that -ea
        // reached it.
        assertFalse(output.contains("assertions not enabled"), output);
    }
}
