/*
 * Checks the text conversions in IntegerFormat and in IntFormat from the integers package, which
 * must agree on the shared cases. These are spreadsheet column letters, Roman numerals in additive
 * and subtractive style, and a long parser that takes a radix prefix, sign, spaces and separators.
 * It also runs TestIntegerFormat.main with a valid and an invalid argument.
 */
package net.garlavia.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.garlavia.MainOutput;
import net.garlavia.math.integers.IntFormat;

class IntegerFormatTest {

    @Test
    void spreadsheetLettersBothWays() {
        // Letters count from A = 1 with no zero digit, so Z = 26 is followed by AA = 27 and ZZ =
        // 702 by AAA = 703. A negative number gets a leading minus, so -28 is -AB.
        long[] numbers = { 1, 26, 27, 52, 702, 703, -28 };
        String[] letters = { "A", "Z", "AA", "AZ", "ZZ", "AAA", "-AB" };
        for (int i = 0; i < numbers.length; i++) {
            assertEquals(letters[i], IntegerFormat.convertIntegerToLetters(numbers[i]));
            // The conversion back also accepts lower case letters.
            assertEquals(numbers[i], IntegerFormat.convertLettersToInteger(letters[i].toLowerCase()));
            assertEquals(letters[i], IntFormat.convertIntegerToLetters(numbers[i]));
            assertEquals(numbers[i], IntFormat.convertLettersToInteger(letters[i]));
        }
        // Zero has no letters and gives an empty string.
        assertEquals("", IntegerFormat.convertIntegerToLetters(0));
        assertThrows(NumberFormatException.class, () -> IntegerFormat.convertLettersToInteger("A1"));
    }

    @Test
    void romanNumeralsInBothStyles() {
        assertEquals("MCMXCIV", IntegerFormat.convertToRoman(1994, IntegerFormat.RomanStyle.SUBTRACTIVE));
        // Additive style never subtracts: 900 is DCCCC, 90 is LXXXX and 4 is IIII.
        assertEquals("MDCCCCLXXXXIIII", IntegerFormat.convertToRoman(1994, IntegerFormat.RomanStyle.ADDITIVE));
        // A slash multiplies the next letter by 1000, so /X is 10000 and M before it subtracts
        // 1000, giving 9000.
        assertEquals("-M/X", IntegerFormat.convertToRoman(-9000, IntegerFormat.RomanStyle.SUBTRACTIVE));
        assertEquals("XLIX", IntFormat.convertToRoman(49, IntFormat.RomanStyle.SUBTRACTIVE));
        assertEquals("XXXXVIIII", IntFormat.convertToRoman(49, IntFormat.RomanStyle.ADDITIVE));
        // A null style is rejected.
        assertThrows(IllegalArgumentException.class, () -> IntFormat.convertToRoman(49, null));
        // 10000 cannot be written in additive style and throws NumberFormatException.
        assertThrows(NumberFormatException.class,
            () -> IntegerFormat.convertToRoman(10000, IntegerFormat.RomanStyle.ADDITIVE));

        assertEquals(1994, IntegerFormat.convertRomanToArabic("mcmxciv"));
        assertEquals(1994, IntFormat.convertRomanToArabic("MDCCCCLXXXXIIII"));
        assertEquals(-19, IntegerFormat.convertRomanToArabic("-XIX"));
        assertEquals(5_000_001, IntegerFormat.convertRomanToArabic("//VI"));
        assertThrows(NumberFormatException.class, () -> IntegerFormat.convertRomanToArabic("XQ"));
        // A slash with no letter after it is invalid.
        assertThrows(NumberFormatException.class, () -> IntegerFormat.convertRomanToArabic("X/"));
    }

    @Test
    void parsesIntegerTextWithRadixSignAndSeparators() {
        // Spaces may sit between the sign, the 0x prefix and the digits; 0xfe is 254.
        assertEquals(-254L, IntegerFormat.parseLong(" - 0x fe "));
        assertEquals(5L, IntegerFormat.parseLong("0b101"));
        assertEquals(727L, IntFormat.parseLong("0o1327"));
        // A leading 0 alone does not mean octal, so "012" is 12; octal needs the 0o prefix, and
        // 0o1327 is 727.
        assertEquals(12L, IntegerFormat.parseLong("012"));
        // Underscores, commas and a trailing L are dropped, so "1_000,000L" is 1000000.
        assertEquals(1_000_000L, IntegerFormat.parseLong("1_000,000L"));
        // Long.MIN_VALUE must parse even though its magnitude is one more than Long.MAX_VALUE.
        assertEquals(Long.MIN_VALUE, IntegerFormat.parseLong("-9223372036854775808"));
        // A sign, prefix or suffix with no digits is rejected, as are separators alone, a bad
        // digit after 0 and a decimal point.
        for (String bad : new String[] { null, "", " L", "-", "0x", "0z1", "__", "1.5" }) {
            assertThrows(NumberFormatException.class, () -> IntegerFormat.parseLong(bad), bad);
        }
        // The narrower parsers reject values outside their type or sign range: 3000000000 for int,
        // 0 for positive, -1 for zero-or-positive, and 128 for byte.
        assertThrows(NumberFormatException.class, () -> IntegerFormat.parseInt("3000000000"));
        assertThrows(NumberFormatException.class, () -> IntegerFormat.parseIntPositive("0"));
        assertThrows(NumberFormatException.class, () -> IntFormat.parseIntZeroOrPositive("-1"));
        assertThrows(NumberFormatException.class, () -> IntegerFormat.parseByte("128"));
        assertThrows(IllegalArgumentException.class, () -> IntegerFormat.parseLong("1", 2, 1));
        // The clamp forms pull an out-of-range value to the nearest bound: 99 becomes 10 and -9
        // becomes -5.
        assertEquals(10, IntegerFormat.parseIntClamp("99", 0, 10));
        assertEquals(-5L, IntFormat.parseLongClamp("-9", -5, 5));
    }

    @Test
    void programReportsAllPassedAndUsageOnBadArgument() {
        // The argument 30 sets the highest spreadsheet number tested. The last row is 30, AD, 30,
        // and that summary counts 31 cases, 0 through 30.
        String output = MainOutput.of(TestIntegerFormat::main, "30");
        assertTrue(output.contains("30\tAD\t30"), output);
        assertTrue(output.contains("\tsummary: pass (total=31; pass=31, fail=0)"), output);
        assertTrue(output.contains("overall: pass (total=8238; pass=8238, fail=0)"), output);
        assertFalse(output.contains("NOT ALL TESTS PASSED"), output);

        // A non-numeric argument prints the usage text and runs no tests.
        output = MainOutput.of(TestIntegerFormat::main, "abc");
        assertTrue(output.startsWith("for spreadsheet number test, optionally provide highest number"), output);
        assertFalse(output.contains("testing"), output);
    }
}
