/*
 * Checks DigitsArray, which holds a number as a byte array of digits in a given base, least
 * significant digit first. It converts between long and that array, reads and sets single digits,
 * combines two arrays digit by digit, and prints them most significant first.
 */
package net.garlavia.math;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class DigitsArrayTest {

    @Test
    void convertsNumbersAndDigits() {
        // 3048 becomes 8, 4, 0, 3, with the ones digit at index 0.
        byte[] digits = DigitsArray.breakdownNumber((byte) 10, 3048);
        assertArrayEquals(new byte[] { 8, 4, 0, 3 }, digits);
        assertEquals(3048L, DigitsArray.mergeNumber((byte) 10, digits));
        // 13 is 1101 in base 2, stored reversed as 1, 0, 1, 1.
        assertArrayEquals(new byte[] { 1, 0, 1, 1 }, DigitsArray.breakdownNumber((byte) 2, 13));
        // Zero has no digits, so the array is empty.
        assertEquals(0, DigitsArray.breakdownNumber((byte) 10, 0).length);
        byte[] largest = DigitsArray.breakdownNumber((byte) 10, Long.MAX_VALUE);
        // Long.MAX_VALUE has 19 decimal digits and must convert back without overflow.
        assertEquals(19, largest.length);
        assertEquals(Long.MAX_VALUE, DigitsArray.mergeNumber((byte) 10, largest));
        // Digit 1 of 3048 is the tens digit, 4.
        assertEquals(4, DigitsArray.getDigit((byte) 10, 3048, 1));
        // An index past the end of the array reads as 0.
        assertEquals(0, DigitsArray.getDigit(digits, 9));
        // Setting index 5 returns a longer array with zeros in the gap. The input is left
        // unchanged, as the next line checks.
        assertArrayEquals(new byte[] { 8, 4, 0, 3, 0, 7 }, DigitsArray.setDigit((byte) 10, digits, 5, (byte) 7));
        assertArrayEquals(new byte[] { 8, 4, 0, 3 }, digits);
        // and keeps the shorter length and takes the smaller digit at each place: min(3,4) = 3 and
        // min(1,2) = 1.
        assertArrayEquals(new byte[] { 3, 1 }, DigitsArray.and(new byte[] { 3, 1, 5 }, new byte[] { 4, 2 }));
        // or keeps the longer length and takes the larger digit, counting missing places as 0.
        assertArrayEquals(new byte[] { 3, 0, 4 }, DigitsArray.or(new byte[] { 1, 0, 4 }, new byte[] { 3 }));
        // The mask for 3 places in base 10 is 999: the largest digit at each place.
        assertArrayEquals(new byte[] { 9, 9, 9 }, DigitsArray.createMask((byte) 10, 3));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // 0, 2, 1 prints as "1 2 0", most significant first and separated by spaces.
        DigitsArray.print(new PrintStream(bytes, true), new byte[] { 0, 2, 1 });
        assertEquals("1 2 0", bytes.toString());
    }

    @Test
    void trimToSizeDropsLeadingZeros() {
        // Zeros at the end of the array are leading zeros of the number, so 3, 0, 0 trims to 3.
        assertArrayEquals(new byte[] { 3 }, DigitsArray.trimToSize(new byte[] { 3, 0, 0 }, false));
        byte[] minimal = { 5, 1 };
        // When nothing is trimmed, false returns the same array and true returns an equal copy.
        assertSame(minimal, DigitsArray.trimToSize(minimal, false));
        byte[] copy = DigitsArray.trimToSize(minimal, true);
        assertNotSame(minimal, copy);
        assertArrayEquals(minimal, copy);
        // All zeros trims to an empty array, the same form breakdownNumber gives for 0.
        assertEquals(0, DigitsArray.trimToSize(new byte[] { 0, 0 }, false).length);
    }

    @Test
    void invalidDigitsAndBasesAreRejected() {
        // Each case breaks one rule: digit 10 in base 10, digit 2 in base 2, base 1, and a
        // negative number.
        assertThrows(IllegalArgumentException.class, () -> DigitsArray.mergeNumber((byte) 10, new byte[] { 1, 10 }));
        assertThrows(IllegalArgumentException.class, () -> DigitsArray.setDigit((byte) 2, new byte[0], 0, (byte) 2));
        assertThrows(IllegalArgumentException.class, () -> DigitsArray.breakdownNumber((byte) 1, 5));
        assertThrows(IllegalArgumentException.class, () -> DigitsArray.breakdownNumber((byte) 10, -1));
    }
}
