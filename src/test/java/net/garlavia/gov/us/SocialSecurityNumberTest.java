/*
 * Checks SocialSecurityNumber, which takes a nine-digit number as dashed text, undashed text or an
 * int and gives it back in each form. The second test writes an HTML table page to highgroup.html
 * in a temp directory. It runs the class's main in a new JVM there, which succeeds quietly on a
 * table and exits non-zero with a message when the page has none.
 */
package net.garlavia.gov.us;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SocialSecurityNumberTest {

    @Test
    void validatesParsesAndFormats() {
        SocialSecurityNumber dashed = new SocialSecurityNumber("012-34-5678");
        // The leading zero is lost in the int form: 012345678 becomes 12345678.
        assertEquals(12345678, dashed.getNumeric());
        assertEquals("012345678", dashed.getUndashed());
        assertEquals("012-34-5678", dashed.getDashed());
        assertEquals("123-45-6789", new SocialSecurityNumber("123456789").getDashed());
        SocialSecurityNumber number = new SocialSecurityNumber(12345);
        // 12345 is padded to nine digits, 000012345, then split 3-2-4.
        assertEquals("000-01-2345", number.getDashed());
        assertEquals("000012345", number.getUndashed());
        // internalTest passes when it returns without throwing.
        number.internalTest();

        assertTrue(SocialSecurityNumber.isValidForm("999-99-9999"));
        // null, misplaced dashes, spaces in place of dashes, only eight digits and a trailing
        // letter are all rejected, both by the form check and by the constructor.
        for (String bad : new String[] { null, "12-345-6789", "012 34 5678", "12345678", "12345678a" }) {
            assertFalse(SocialSecurityNumber.isValidForm(bad), bad);
            assertThrows(IllegalArgumentException.class, () -> new SocialSecurityNumber(bad), bad);
        }
        assertThrows(IllegalArgumentException.class, () -> new SocialSecurityNumber(-1));
        // Ten digits is too many, just as a negative number is.
        assertThrows(IllegalArgumentException.class, () -> new SocialSecurityNumber(1_000_000_000));
    }

    /**
     * The child JVM uses the same java.home and class path and runs with dir as its working
     * directory, so the relative highgroup.html is found there; stderr is merged into the output
     * read below.
     */
    private static Process run(Path dir, String page) throws Exception {
        Files.writeString(dir.resolve("highgroup.html"), page);
        return new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), SocialSecurityNumber.class.getName())
            .directory(dir.toFile())
            .redirectErrorStream(true)
            .start();
    }

    @Test
    void programParsesTheHighGroupPage(@TempDir Path dir) throws Exception {
        String cell = "<td><p align=\"left\">%s</p></td>";
        String row = "<tr>" + cell + cell + "</tr>\n";
        // The page holds two rows of two cells each, both built from the same cell pattern.
        Process process = run(dir, "<html><body><p>High groups</p>\n<TABLE border=\"1\">\n"
            + String.format(row, "001", "06") + String.format(row, "586", "98*") + "</TABLE></body></html>\n");
        // All output is read before waitFor, so the child can't block on a full pipe.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), output);
        assertEquals("", output);

        process = run(dir, "<html><body><p>no table here</p></body></html>\n");
        output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A page without a table must end with a non-zero exit code and name the problem.
        assertNotEquals(0, process.waitFor());
        assertTrue(output.contains("unable to find any tables in page"), output);
    }
}
