/*
 * Checks Odometer, a mixed-radix counter whose wheels each run from a low to a high bound. Its
 * value counts steps from all wheels at low, and the first wheel is the most significant. inc and
 * dec carry or borrow between wheels. Wrapping past either end sets an overflow flag that stays
 * set until clearOverflow.
 */
package net.garlavia.math;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.garlavia.MainOutput;

class OdometerTest {

    @Test
    void countsInMixedRadixAndRollsOver() {
        // Wheels of 0..2 and -1..0 have ranges 3 and 2, so the counter has 3 × 2 = 6 values, 0
        // through 5.
        Odometer odometer = new Odometer(new int[] { 0, -1 }, new int[] { 2, 0 });
        assertArrayEquals(new int[] { 3, 2 }, odometer.getRanges());
        for (int count = 0; count < 6; count++) {
            assertFalse(odometer.overflowed());
            assertEquals(count, odometer.getValue());
            odometer.inc();
        }
        // The sixth inc wraps back to all lows and sets the flag.
        assertTrue(odometer.overflowed());
        assertArrayEquals(new int[] { 0, -1 }, odometer.getValues());

        // The flag is cleared first, so the next check shows that dec sets it again. Borrowing
        // below zero wraps to all highs: 2, 0, which is value 5.
        odometer.clearOverflow();
        odometer.dec();
        assertTrue(odometer.overflowed());
        assertArrayEquals(new int[] { 2, 0 }, odometer.getValues());
        // The copy is independent: inc(-4) takes it from 5 to 1 while the original stays at 5, and
        // dec(-3) adds 3, giving 4.
        Odometer copy = new Odometer(odometer).inc(-4);
        assertEquals(1, copy.getValue());
        assertEquals(5, odometer.getValue());
        assertEquals(4, copy.dec(-3).getValue());
    }

    @Test
    void initialValueIsRelativeToLowOrAbsolute() {
        // With true the initial value is an offset from low: 5 + 1 = 6 on each of the three
        // wheels.
        assertArrayEquals(new int[] { 6, 6, 6 }, new Odometer(3, 5, 9, 1, true).getValues());
        // -5 + 7 = 2 on both wheels.
        assertArrayEquals(new int[] { 2, 2 }, new Odometer(2, -5, 5, 7, true).getValues());
        // With false the initial value is used as it is, and it must lie within low..high.
        assertArrayEquals(new int[] { 7 }, new Odometer(1, 5, 9, 7, false).getValues());
        // The offsets apply wheel by wheel: 0 + 1 = 1 and 5 + 4 = 9.
        assertArrayEquals(new int[] { 1, 9 },
            new Odometer(new int[] { 0, 5 }, new int[] { 9, 9 }, new int[] { 1, 4 }, true).getValues());
        for (int initial : new int[] { -1, 11 }) {
            // For -5..5 an offset must lie in 0..10, so -1 and 11 fail.
            assertThrows(IllegalArgumentException.class, () -> new Odometer(1, -5, 5, initial, true));
        }
        for (int initial : new int[] { 4, 10 }) {
            // As absolute values, 4 and 10 lie outside 5..9.
            assertThrows(IllegalArgumentException.class, () -> new Odometer(1, 5, 9, initial, false));
        }
        // A wheel whose low equals its high has only one value and is rejected.
        assertThrows(IllegalArgumentException.class, () -> new Odometer(1, 5, 5));
        assertThrows(IllegalArgumentException.class, () -> new Odometer(new int[] { 0 }, new int[] { 0 }));
    }

    @Test
    void setRejectsOutOfBoundValuesAndKeepsTheOldOnes() {
        Odometer odometer = new Odometer(2, 0, 9);
        odometer.set(new int[] { 8, 4 });
        // Two wheels of 0..9 holding 8 and 4 read as 48, with the first wheel as tens.
        assertEquals(48, odometer.getValue());
        // A value out of bounds throws and leaves every wheel as it was, so set checks all values
        // before it stores any.
        assertThrows(IllegalArgumentException.class, () -> odometer.set(new int[] { 1, 10 }));
        assertArrayEquals(new int[] { 8, 4 }, odometer.getValues());
    }

    @Test
    void programReportsPass() {
        String output = MainOutput.of(Odometer::main);
        assertTrue(output.contains("final odometer reading = 2985"), output);
        assertTrue(output.contains("summary: PASS\n\tattempted: 2\n\tpassed: 2\n\tfailed: 0"), output);
    }
}
