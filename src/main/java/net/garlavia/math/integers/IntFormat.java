package net.garlavia.math.integers;

import net.garlavia.math.IntegerFormat;

/**
 * Deprecated utilities to format integer values.
 *
 * @see net.garlavia.math.IntegerFormat
 *
 * @deprecated use {@link IntegerFormat}
 */
@Deprecated
public final class IntFormat
{

    /** private to prevent instantiation */
    private IntFormat() {
        // do nothing
    }

    //////////////////////////////////////////////////////////////////////
    // string <=> long

    /**
     * 1000, used for multipliers.
     *
     * @see #ROMAN_MULTIPLIER_INDICATOR
     */
    @Deprecated
    public static final int ROMAN_MULTIPLIER = 1000;

    /**
     * '/', signifies a multiplication factor of {@link #ROMAN_MULTIPLIER}.
     *
     * @see #ROMAN_MULTIPLIER
     */
    @Deprecated
    public static final char ROMAN_MULTIPLIER_INDICATOR = '/';

    /**
     * Given an integer, convert to a string of letters representing its value.
     *
     * @param num   the integer value to convert
     *
     * @return a string of letters representing the integer
     *
     * @see #convertLettersToInteger(String)
     * @see IntegerFormat#convertIntegerToLetters(long)
     *
     * @deprecated use {@link IntegerFormat#convertIntegerToLetters(long)}
     */
    @Deprecated
    public static String convertIntegerToLetters(long num) {
        // Kept only for old callers. All conversion rules, including any exception, come from
        // IntegerFormat.
        return IntegerFormat.convertIntegerToLetters(num);
    }   // convertIntegerToLetters

    /**
     * Given a string of letters, convert into an integer.
     *
     * @param numStr   the string of letters for the number
     *
     * @return the integer number value that specified string represents
     *
     * @throws NumberFormatException if the number format is incorrect
     *
     * @see #convertIntegerToLetters(long)
     * @see IntegerFormat#convertLettersToInteger(String)
     *
     * @deprecated use {@link IntegerFormat#convertLettersToInteger(String)}
     */
    @Deprecated
    public static long convertLettersToInteger(String numStr)
            throws NumberFormatException
    {
        // Any NumberFormatException comes from IntegerFormat. This wrapper adds no checks of its
        // own.
        return IntegerFormat.convertLettersToInteger(numStr);
    }   // convertLettersToInteger

    //////////////////////////////////////////////////////////////////////
    // roman

    /**
     * Indicates the methodology when converting to/from roman numerals.
     *
     * <table border="1">
     *     <tr>
     *         <th>value</th>
     *         <th>additive</th>
     *         <th>subtractive</th>
     *     </tr>
     *     <tr>
     *         <td>{@code 1234}</td>
     *         <td>{@code MCCXXXIV}</td>
     *         <td>{@code MCCXXXIV}</td>
     *     </tr>
     *     <tr>
     *         <td>{@code 49}</td>
     *         <td>{@code XXXXVIIII}</td>
     *         <td>{@code XLIX}</td>
     *     </tr>
     *     <tr>
     *         <td>{@code 99}</td>
     *         <td>{@code LXXXXVIIII}</td>
     *         <td>{@code XCIX}</td>
     *     </tr>
     * </table>
     */
    @Deprecated
    public enum RomanStyle {
        /**
         * Use for additive formatting.
         *
         * @see RomanStyle
         */
        ADDITIVE,
        /**
         * Use for subtractive formatting.
         *
         * @see RomanStyle
         */
        SUBTRACTIVE;

        /**
         * Each constant here needs a matching branch in convertToRoman. A constant without one
         * makes convertToRoman throw IllegalArgumentException.
         */
        private RomanStyle() {
            // empty
        }
    }//RomanStyle

    /**
     * Format a number using roman numerals; supports additive and subtractive styles.
     *
     * @param num   number to format
     * @param style indicates the methodology when converting to roman numerals
     *
     * @return the string value
     *
     * @throws IllegalArgumentException if the style is not known
     *
     * @see #convertRomanToArabic(String)
     * @see IntegerFormat#convertToRoman(long, IntegerFormat.RomanStyle)
     *
     * @deprecated use {@link IntegerFormat#convertToRoman(long, IntegerFormat.RomanStyle)}
     */
    @Deprecated
    public static String convertToRoman(
            long num, RomanStyle style)
            throws NumberFormatException {
        // The two RomanStyle enums are distinct types, so each constant is mapped explicitly and
        // not passed through.
        IntegerFormat.RomanStyle theStyle = null;
        // Calling equals on the constant lets a null style fall through to the else branch.
        if (RomanStyle.ADDITIVE.equals(style)) {
            theStyle = IntegerFormat.RomanStyle.ADDITIVE;
        } else if (RomanStyle.SUBTRACTIVE.equals(style)) {
            theStyle = IntegerFormat.RomanStyle.SUBTRACTIVE;
        } else {
            // Reached for a null style, and for any constant added to this enum without a mapping
            // above.
            throw new IllegalArgumentException("unknown formatting style; given " + style);
        }

        // By this point theStyle is never null, because every other path has already thrown.
        return IntegerFormat.convertToRoman(num, theStyle);
    }   // convertToRoman

    /**
     * Parse the roman string to a long value.
     *
     * @param roman  roman string to parse
     *
     * @return long arabic representation of the given roman string
     *
     * @see IntegerFormat#convertRomanToArabic(String)
     * @see #convertToRoman(long, RomanStyle)
     *
     * @deprecated use {@link IntegerFormat#convertRomanToArabic(String)}
     */
    @Deprecated
    public static long convertRomanToArabic(String roman) {
        // Parsing rules for roman strings live entirely in IntegerFormat.
        return IntegerFormat.convertRomanToArabic(roman);
    }   // convertRomanToArabic

    //////////////////////////////////////////////////////////////////////
    // general utilities

    /**
     * Parse a {@link String} for a long integer value.
     *
     * @param inNum   string to parse
     *
     * @return long value
     *
     * @throws NumberFormatException if the string is not formatted correctly
     *
     * @see IntegerFormat#parseLong(String)
     * @see #parseLong(String, long, long)
     * @see #parseLongZeroOrPositive(String)
     * @see #parseLongPositive(String)
     *
     * @deprecated use {@link IntegerFormat#parseLong(String)}
     */
    @Deprecated
    public static long parseLong(String inNum)
            throws NumberFormatException {
        // Delegates unchanged, so parse errors surface exactly as IntegerFormat reports them.
        return IntegerFormat.parseLong(inNum);
    }   // parseLong(1)

    /**
     * Parse as long within a {@code min..max} range.
     *
     * @param inNum   string to parse
     * @param min     minimum value
     * @param max     maximum value
     *
     * @return the parsed value
     *
     * @see IntegerFormat#parseLong(String, long, long)
     * @see #parseLong(String)
     * @see #parseLongZeroOrPositive(String)
     * @see #parseIntClamp(String, int, int)
     * @see #parseLongClamp(String, long, long)
     *
     * @deprecated use {@link IntegerFormat#parseLong(String, long, long)}
     */
    @Deprecated
    public static long parseLong(String inNum, long min, long max) {
        // The meaning of min and max, and what happens when a value falls outside them, is set by
        // IntegerFormat.
        return IntegerFormat.parseLong(inNum, min, max);
    }   // parseLong(3)

    /**
     * Parse as a zero or positive long value.
     *
     * @param inNum   string to parse
     *
     * @return the parsed value
     *
     * @see IntegerFormat#parseLongZeroOrPositive(String)
     * @see #parseLong(String)
     * @see #parseIntZeroOrPositive(String)
     *
     * @deprecated use {@link IntegerFormat#parseLongZeroOrPositive(String)}
     */
    @Deprecated
    public static long parseLongZeroOrPositive(String inNum) {
        // Kept so old callers keep compiling. The zero-or-positive rule is enforced in
        // IntegerFormat.
        return IntegerFormat.parseLongZeroOrPositive(inNum);
    }   // parseLongZeroOrPositive

    /**
     * Parse as a long value for a positive range (zero not allowed).
     *
     * @param inNum   string to parse
     *
     * @return the parsed value
     *
     * @see IntegerFormat#parseLongPositive(String)
     * @see #parseLong(String)
     * @see #parseLongZeroOrPositive(String)
     * @see #parseIntPositive(String)
     *
     * @deprecated use {@link IntegerFormat#parseLongPositive(String)}
     */
    @Deprecated
    public static long parseLongPositive(String inNum) {
        // Rejecting zero is IntegerFormat's job. Nothing is checked here.
        return IntegerFormat.parseLongPositive(inNum);
    }   // parseLongPositive

    /**
     * Parse a {@link String} for an integer value.
     *
     * @param inNum   string to parse
     *
     * @return int value
     *
     * @throws NumberFormatException if the string is not formatted correctly
     *
     * @see #parseLong(String)
     * @see #parseInt(String, int, int)
     * @see #parseIntZeroOrPositive(String)
     * @see #parseIntPositive(String)
     *
     * @deprecated use {@link IntegerFormat#parseInt(String)}
     */
    @Deprecated
    public static int parseInt(String inNum)
            throws NumberFormatException {
        // The int form delegates separately instead of narrowing parseLong, so int overflow is
        // handled by IntegerFormat.
        return IntegerFormat.parseInt(inNum);
    }   // parseInt(1)

    /**
     * Parse as integer within a {@code min..max} range.
     *
     * @param inNum   string to parse
     * @param min     minimum value
     * @param max     maximum value
     *
     * @return the parsed value
     *
     * @see IntegerFormat#parseInt(String, int, int)
     * @see #parseInt(String)
     * @see #parseIntZeroOrPositive(String)
     * @see #parseIntClamp(String, int, int)
     * @see #parseLongClamp(String, long, long)
     *
     * @deprecated use {@link IntegerFormat#parseInt(String, int, int)}
     */
    @Deprecated
    public static int parseInt(String inNum, int min, int max) {
        // The int range form is passed straight through, with the same bounds semantics as the
        // long form.
        return IntegerFormat.parseInt(inNum, min, max);
    }   // parseInt(3)

    /**
     * Parse as a zero or positive integer value.
     *
     * @param inNum   string to parse
     *
     * @return the parsed value
     *
     * @see IntegerFormat#parseIntZeroOrPositive(String)
     * @see #parseInt(String)
     * @see #parseLongZeroOrPositive(String)
     *
     * @deprecated use {@link IntegerFormat#parseIntZeroOrPositive(String)}
     */
    @Deprecated
    public static int parseIntZeroOrPositive(String inNum) {
        // Same delegation as parseLongZeroOrPositive, but with an int result.
        return IntegerFormat.parseIntZeroOrPositive(inNum);
    }   // parseIntZeroOrPositive

    /**
     * Parse as an integer value for a positive range (zero not allowed).
     *
     * @param inNum   string to parse
     *
     * @return the parsed value
     *
     * @see IntegerFormat#parseIntPositive(String)
     * @see #parseInt(String)
     * @see #parseIntZeroOrPositive(String)
     * @see #parseLongPositive(String)
     *
     * @deprecated use {@link IntegerFormat#parseIntPositive(String)}
     */
    @Deprecated
    public static int parseIntPositive(String inNum) {
        // Same delegation as parseLongPositive, but with an int result.
        return IntegerFormat.parseIntPositive(inNum);
    }   // parseIntPositive

    /**
     * Parse a {@link String} for a short value.
     *
     * @param inNum   string to parse
     *
     * @return parsed short value
     *
     * @throws NumberFormatException if the string is not formatted correctly
     *
     * @see IntegerFormat#parseShort(String)
     * @see #parseInt(String)
     * @see #parseLong(String)
     *
     * @deprecated use {@link IntegerFormat#parseShort(String)}
     */
    @Deprecated
    public static short parseShort(String inNum)
            throws NumberFormatException {
        // Short range handling belongs to IntegerFormat. No narrowing cast is done here.
        return IntegerFormat.parseShort(inNum);
    }   // parseShort

    /**
     * Parse a {@link String} for a byte value.
     *
     * @param inNum   string to parse
     *
     * @return parsed byte value
     *
     * @throws NumberFormatException if the string is not formatted correctly
     *
     * @see IntegerFormat#parseByte(String)
     * @see #parseInt(String)
     * @see #parseLong(String)
     * @see #parseShort(String)
     *
     * @deprecated use {@link IntegerFormat#parseByte(String)}
     */
    @Deprecated
    public static byte parseByte(String inNum)
            throws NumberFormatException {
        // Byte range handling belongs to IntegerFormat. No narrowing cast is done here.
        return IntegerFormat.parseByte(inNum);
    }   // parseByte

    /**
     * Parse as long, clamping the value to a {@code min..max} range.
     *
     * @param inNum   string to parse
     * @param min     minimum value to accept as returned value
     * @param max     maximum value to accept as returned value
     *
     * @return the value; out of range adjusted to {@code min..max} value
     *
     * @see IntegerFormat#parseLongClamp(String, long, long)
     * @see #parseLong(String)
     * @see #parseLong(String, long, long)
     * @see #parseIntClamp(String, int, int)
     *
     * @deprecated use {@link IntegerFormat#parseLongClamp(String, long, long)}
     */
    @Deprecated
    public static long parseLongClamp(String inNum, long min, long max) {
        // Clamping, unlike the range-checked parseLong, adjusts out-of-range values; IntegerFormat
        // decides how.
        return IntegerFormat.parseLongClamp(inNum, min, max);
    }   // parseLongClamp(3)

    /**
     * Parse as an integer, clamping the value to a {@code min..max} range.
     *
     * @param inNum   string to parse
     * @param min     minimum value to accept as returned value
     * @param max     maximum value to accept as returned value
     *
     * @return the value; out of range adjusted to {@code min..max} value
     *
     * @see IntegerFormat#parseIntClamp(String, int, int)
     * @see #parseInt(String)
     * @see #parseInt(String, int, int)
     * @see #parseLongClamp(String, long, long)
     *
     * @deprecated use {@link IntegerFormat#parseIntClamp(String, int, int)}
     */
    @Deprecated
    public static int parseIntClamp(String inNum, int min, int max) {
        // The int clamp is passed through unchanged, with the same min..max semantics as
        // parseLongClamp.
        return IntegerFormat.parseIntClamp(inNum, min, max);
    }   // parseIntClamp(3)

}   // class IntFormat
