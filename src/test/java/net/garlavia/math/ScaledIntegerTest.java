/*
 * Checks that ScaledInteger turns decimal text into a long holding the value times 10^scale, and
 * shows such a long as decimal text again. It also runs main and checks its report.
 */
package net.garlavia.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.garlavia.MainOutput;

class ScaledIntegerTest {

    @Test
    void decimalTextToScaledLongAndBack() {
        // 1.234 at scale 2 gives 123, and 1.9 at scale 0 gives 1, so extra digits are cut off, not
        // rounded.
        assertEquals(123L, ScaledInteger.calcScaledValue("1.234", (byte) 2));
        assertEquals(120L, ScaledInteger.calcScaledValue("12.", (byte) 1));
        // A missing side of the point counts as zero: ".5" at scale 3 is 500.
        assertEquals(500L, ScaledInteger.calcScaledValue(".5", (byte) 3));
        assertEquals(1L, ScaledInteger.calcScaledValue("1.9", (byte) 0));
        assertEquals("123456.7", ScaledInteger.dispScaledValue(1234567L, 1));
        // No zero is printed before the point: 12 at scale 4 shows as ".0012".
        assertEquals(".0012", ScaledInteger.dispScaledValue(12L, 4));
        assertEquals("-12.3", ScaledInteger.dispScaledValue(-1230L, 2));
        assertEquals("1230", ScaledInteger.dispScaledValue(1230L, 0));
        // A negative scale appends zeros: 123 at -2 shows as 12300.
        assertEquals("12300", ScaledInteger.dispScaledValue(123L, -2));
        // Zero shows as "0" whatever the scale.
        assertEquals("0", ScaledInteger.dispScaledValue(0L, 3));
        // Parsing rejects empty text, a sign, a comma and a second point.
        for (String bad : new String[] { "", "-1", "1,5", "1.2.3" }) {
            assertThrows(IllegalArgumentException.class, () -> ScaledInteger.calcScaledValue(bad, (byte) 4), bad);
        }
        // A negative scale is rejected when parsing, although display accepts one.
        assertThrows(IllegalArgumentException.class, () -> ScaledInteger.calcScaledValue("1", (byte) -1));
    }

    @Test
    void programReportsNoFailures() {
        String output = MainOutput.of(ScaledInteger::main);
        assertTrue(output.contains("62 tests (fowards and backwards), 109 passes, 0 failures"), output);
        assertFalse(output.contains("ERROR"), output);
    }
}
