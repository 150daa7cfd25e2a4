/*
 * Checks BooleanFormat.parseBoolean, which accepts the two words in any case and numbers whose
 * value is 0 or 1, and throws NumberFormatException for anything else. It also runs
 * TestBooleanFormat.main and checks its summary line.
 */
package net.garlavia.math;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.garlavia.MainOutput;

class BooleanFormatTest {

    @Test
    void parsesWordsAndTheNumbersZeroAndOne() {
        // Spaces around the text, a sign (even one apart from its digit) and a hex prefix are
        // allowed. Only the magnitude must be 0 or 1, so "-1" is true while "-3" throws.
        for (String s : new String[] { "TrUe", " true ", "1", "-1", "+1", "0x1", "- 1" }) {
            assertTrue(BooleanFormat.parseBoolean(s), s);
        }
        for (String s : new String[] { "FALSE", "0", " 0x0 ", "-0" }) {
            assertFalse(BooleanFormat.parseBoolean(s), s);
        }
        // null, blank text and the short form "t" are rejected, not read as false.
        for (String s : new String[] { null, "", "  ", "yes", "t", "2", "-3" }) {
            assertThrows(NumberFormatException.class, () -> BooleanFormat.parseBoolean(s), s);
        }
    }

    @Test
    void programReportsAllPassed() {
        String output = MainOutput.of(TestBooleanFormat::main);
        assertTrue(output.contains("overall: pass (total=40; pass=40, fail=0)"), output);
        assertFalse(output.contains("ERROR"), output);
    }
}
