package net.garlavia.math;

import java.util.BitSet;
import java.util.Objects;

import net.garlavia.string.StringBitSet;
import net.garlavia.string.StringRemove;

/**
 * methods for converting to/from formatted integers; such as converting between
 * letters and letter numbers; and between arabic numerals and roman numerals.
 * 
 * <pre>
 * numbers may be prefixed with either a plus sign or minus sign.
 *  <br>- convertIntegerToLetters()
 *   letter numbers: A=1 ... Z=26, AA=27
 *   no-entry values are returned as '' (empty string)
 *  <br>- convertLettersToInteger()
 *   accepts '+' and '-' characters
 * 
 * - MAX_LETTERS - 'A'=(1) to 'Z'=(MAX_LETTERS)
 * </pre>
 */
public final class IntegerFormat
{
   private static final int  MAX_LETTERS = 26;                    // 'A'=1, 'Z'=26
   private static final int  VAL_A       = 1;                     // 'A'=1 (not 0)
   /**
    * '@' is 'A' - 1, so subtracting it maps 'A'..'Z' to 1..26. Anything outside that range falls
    * outside 1..26.
    */
   private static final char ZERO_LETTER = '@';                   // character just before 'A'
   private static final char LETTER_Z    = 'Z';
   private static final String ROMAN_DIGITS = "IVXLCDM";

   private IntegerFormat() {}

   // ************************************************************************

   /**
    * converts letters to numbers using upper or lower case A-Z, where 'AA'
    * follow 'Z', etc. note that 'a-z'=1-26, and 'A-Z'=1-26; they *do not* start
    * with 0 as the initial value, and therefore, Math.abs() returned values must
    * be subtracted by 1 to determine strict zero-based range.
    * <p>
    * note: long strings overflow the long result; this overflow is not
    * validated against.
    * 
    * @param letters to convert; case is ignored
    * @return corresponding long value; either positive or negative depending on
    *         if '-' sign is specified
    * @throws NumberFormatException if invalid character exists
    */
   public static long convertLettersToInteger(String letters) throws NumberFormatException
   {
      Objects.requireNonNull(letters);

      // Case is normalized before validation, so 'a' and 'A' both give 1.
      letters = letters.toUpperCase(); // normalize

      if (letters.length() == 0)
         return 0;

      final boolean isNegative;
      if (letters.charAt(0) == '-') {
         isNegative = true;
         letters = letters.substring(1);
      } else if (letters.charAt(0) == '+') {
         isNegative = false;
         letters = letters.substring(1);
      } else {
         isNegative = false;
      }

      final int len = letters.length();

      // A lone sign yields 0, the same as an empty string.
      if (len == 0)
         return 0; // a lone sign yields 0

      long result = 0;

      // each letter is a digit in base MAX_LETTERS, with digits 1..26 (no zero digit)

      int c;
      for (int i = 0; i < len; ++i) {
         // c = [1 to 26] for 'A' to 'Z'
         c = letters.charAt(i) - ZERO_LETTER;
         if (c < VAL_A || c > MAX_LETTERS)
            throw new NumberFormatException("invalid letter '" + letters.charAt(i) + "'");

         // Bijective base 26 has digits 1..26 and no zero. For example "AA" = 1*26 + 1 = 27 and
         // "AZ" = 1*26 + 26 = 52. Overflow is not checked.
         result = (result * MAX_LETTERS) + c;
      }

      return isNegative ? -result : result;
   }

   /**
    * returns the letter form of the given base10 number using A-Z case,
    * where... 1=A;...;26=Z;27=AA;. negative numbers are returned with a
    * leading '-'.
    * 
    * @param number to convert -- positive or negative
    * @return letters, zero-length String on 0, or (if <0) letters prefixed by '-'
    */
   public static String convertIntegerToLetters(long number)
   {
      // no-entry values are returned as "" (empty string)

      if (number == 0)
         return "";

      // obtain possible sign and positive-form of incoming number
      final boolean isNegative;
      if (number < 0) {
         isNegative = true;
         number = -number;
      } else {
         isNegative = false;
      }

      byte digit;
      final StringBuilder sb = new StringBuilder();

      while (number != 0) {
         // digit 1..25 = 'A'-'Y'; 0 stands for 'Z' (26)
         digit = (byte) (number % MAX_LETTERS);

         // A remainder of 0 means the digit is 'Z' (26), not a zero. One is then borrowed from the
         // quotient. For example 52: 52 % 26 = 0 gives 'Z', and 52/26 - 1 = 1 gives 'A', so the
         // result is "AZ".
         if (digit == 0) {
            // 52=AZ not BZ, etc
            sb.insert(0, LETTER_Z);
            number = ((number / MAX_LETTERS) - 1);
         } else {
            // For example 27: 27 % 26 = 1 gives 'A', and 27/26 = 1 gives 'A', so the result is
            // "AA".
            number /= MAX_LETTERS;
            // since digit is not 0, then this is safe:
            sb.insert(0, (char) (ZERO_LETTER + digit));
         }
      }

      if (isNegative)
         sb.insert(0, '-');

      return sb.toString();
   }

   // ************************************************************************

   private static final int[] ROMAN_VALUES = { 1, 5, 10, 50, 100, 500, 1000 };

   /** prefix marking a multiplier for the following ROMAN numeral */
   public static final char ROMAN_MULTIPLIER_INDICATOR = '/';

   /** multiplier for ROMAN numerals, 1000 (upper-case 'M') */
   public static final int ROMAN_MULTIPLIER = 1000;

   /**
    * These are row indices into the valuesRoman* tables and must match their row order.
    */
   private static final int ROMAN_MAPPING_ONES     = 0;
   private static final int ROMAN_MAPPING_TENS     = 1;
   private static final int ROMAN_MAPPING_HUNDREDS = 2;
   private static final int ROMAN_MAPPING_THOUSANDS = 3;

   public static enum RomanStyle {
      /** [example] VIIII=9, IIII=4 */
      ADDITIVE,
      /** [example] IX=9, IV=4 */
      SUBTRACTIVE
      ;
   }

   /**
    * Rows are indexed by the ROMAN_MAPPING_* place and columns by the decimal digit 0..9. Column 0
    * is "" so that a zero digit emits nothing. The thousands row uses the '/' multiplier from 5000
    * upward.
    */
   private static final String[][] valuesRomanAdditive = new String[][] {
         { "", "I",  "II",   "III",  "IIII",  "V",   "VI",   "VII",   "VIII",   "VIIII" },    // 1, 2, 3, 4, 5, 6, 7, 8, 9
         { "", "X",  "XX",   "XXX",  "XXXX",  "L",   "LX",   "LXX",   "LXXX",   "LXXXX" },    // 10, 20, 30, 40, 50, ...
         { "", "C",  "CC",   "CCC",  "CCCC",  "D",   "DC",   "DCC",   "DCCC",   "DCCCC" },    // 100, 200, 300, 400, 500, ...
         { "", "M",  "MM",   "MMM",  "MMMM",  "/V",  "/VM",  "/VMM",  "/VMMM",  "/VMMMM" } }; // 1000, 2000, ..., 5000, 6000, ..., 9000
   
   private static final String[][] valuesRomanSubtractive = new String[][] {
         { "", "I",  "II",  "III",  "IV",  "V",   "VI",   "VII",   "VIII",   "IX" },            // 1, 2, 3, 4, 5, 6, 7, 8, 9
         { "", "X",  "XX",  "XXX",  "XL",  "L",   "LX",   "LXX",   "LXXX",   "XC" },            // 10, 20, 30, 40, 50, ..., 80, 90
         { "", "C",  "CC",  "CCC",  "CD",  "D",   "DC",   "DCC",   "DCCC",   "CM" },            // 100, 200, 300, 400, 500, ..., 800, 900
         { "", "M",  "MM",  "MMM",  "M/V", "/V",  "/VM",  "/VMM",  "/VMMM",  "M/X" } };         // 1000, 2000, ..., 5000, ..., 9000

   /**
    * converts a number to upper-case roman-numerals in the given style.
    * <p>
    * values of 5000 and above use the multiplier indicator '/', which multiplies
    * the following numeral by 1000 (e.g. "/V" is 5000).
    * 
    * @param number to convert; negative values are prefixed with '-'
    * @param style the formatting style
    * @return roman-numerals or empty-string ("") if number was 0
    * @exception NumberFormatException if the absolute value of number is greater than 9,999
    */
   public static String convertToRoman(long number, final RomanStyle style) throws NumberFormatException
   {
      if (number == 0)
         return "";

      final long given = number;
      final StringBuilder result = new StringBuilder();

      // work with positive numbers, and place minus-sign on result as needed
      if (number < 0) {
         result.append('-');
         number = -number;
      }

      // == calculate range and type of numbers
      switch (style) {
         // Both styles share one path, and the table is chosen below. A null style throws
         // NullPointerException at this switch.
         case SUBTRACTIVE:
         case ADDITIVE: {

            // == validate given number against currently supported range
            // - numerals > 9,999 are not supported
            if (number > 9999)
               throw new NumberFormatException("given number " + given + " out of supported range for formatting style " + style);

            // The cast cannot lose data, because number is between 1 and 9999 here.
            final int number2 = (int) number; // 1 to 9999

            final String[][] uses;
            if (RomanStyle.SUBTRACTIVE.equals(style))
               uses = valuesRomanSubtractive;
            else if (RomanStyle.ADDITIVE.equals(style))
               uses = valuesRomanAdditive;
            else
               throw new IllegalArgumentException("unknown formatting style; given " + style);

            // == split number into decimal digits; each maps to its own table row
            int ones = (number2 % 10);         // 0 to 9
            int tens = (number2 / 10) % 10;    // 0 to 9
            int hundreds = (number2 / 100) % 10;
            int thousands = (number2 / 1000) % 10;

            // Digits are emitted from highest to lowest place. For example SUBTRACTIVE 1994 = "M"
            // + "CM" + "XC" + "IV" = "MCMXCIV". A zero digit selects "" and adds nothing.
            result.append(uses[ROMAN_MAPPING_THOUSANDS][thousands])
                  .append(uses[ROMAN_MAPPING_HUNDREDS][hundreds])
                  .append(uses[ROMAN_MAPPING_TENS][tens])
                  .append(uses[ROMAN_MAPPING_ONES][ones]);
         }
            break;

         default:
            throw new IllegalArgumentException("unknown formatting style; given " + style);

      }

      return result.toString();
   }

   /**
    * converts roman-numerals to arabic (long) numbers. the string is
    * <b>automatically converted to uppercase</b>. lowercase letters are not
    * ignored. "incorrect" values are accepted; we assume they were intended to
    * be additive (simple).
    * <p>
    * accepted"illegal"values:
    * 
    * <pre>
    *  i    i  ii iiii iv v vi vii viii ix
    *  x    x xx xxxx xl l lx lxx lxxx xc
    *  c    c cc cccc cd d dc dcc dccc cm
    *  m    m mm mmmm m/v /v /vm /vmm /vmmm /vmmmm
    *  /x   /x /xx /xxxx /xl /l /lx /lxx /lxxx /xc
    *  //x  //x //xx    
    * </pre>
    * <p>
    * an optional leading '+' or '-' sign is accepted.
    * each '/' multiplies the following numeral by 1000; any number of
    * multipliers is accepted (no application defined limit) eg: '/'*10
    * 
    * @param roman to convert (upper-case or lower-case)
    * @return the number given, 0 on empty, or in the case of a IV/IIII type
    *         (invalid for roman), the value as interpreted as non-subtractive,
    *         meaning IIII==4 (no error thrown)
    * @throws NumberFormatException on an unknown numeral or trailing multipliers
    */
   public static long convertRomanToArabic(String roman)
   {
      Objects.requireNonNull(roman);

      roman = roman.toUpperCase(); // normalize

      if (roman.length() == 0)
         return 0;

      final boolean isNegative;
      if (roman.charAt(0) == '-') {
         isNegative = true;
         roman = roman.substring(1);
      } else if (roman.charAt(0) == '+') {
         isNegative = false;
         roman = roman.substring(1);
      } else {
         isNegative = false;
      }

      final int len = roman.length();
      if (len == 0)
         return 0; // a lone sign yields 0

      long result = 0, currentResult = 0;
      // value of the previous numeral that has not yet been added (0 if none)
      long previous = 0;
      int rawVal = 0;

      int i = 0, multipliers;
      char c;
      while (i < len) {

         // obtain all multipliers so they can be accounted for 
         for (multipliers = 0, c = roman.charAt(i); c == ROMAN_MULTIPLIER_INDICATOR; c = roman.charAt(i)) {
            multipliers += 1;
            ++i;
            if (i == len)
               throw new NumberFormatException(multipliers + " multipliers then hit end of string");
         }

         // obtain value of roman-number for processing, including multipliers
         if ((rawVal = ROMAN_DIGITS.indexOf(c)) == -1)
            throw new NumberFormatException("unknown Roman numeral '" + c + "'");

         // ROMAN_VALUES is parallel to ROMAN_DIGITS, so the index of the numeral in one gives its
         // value in the other.
         currentResult = ROMAN_VALUES[rawVal];

         // each multiplier multiplies by 1000
         for (int m = 0; m < multipliers; ++m)
            currentResult *= ROMAN_MULTIPLIER;

         ++i; // keep moving forward
         
         if (previous == 0) {
            // nothing pending: add at end of string, otherwise keep it pending
            if (i == len)
               result += currentResult;
            else
               previous = currentResult;
         } else if (currentResult <= previous) {
            // not a subtraction: the pending value is added as-is
            result += previous;
            if (i == len)
               result += currentResult;
            else
               previous = currentResult;
         } else {
            // subtraction: smaller value before a larger one
            result += currentResult - previous;
            // A subtracted pair is consumed whole, so the next numeral starts fresh and is not
            // compared with it. For example "IXX" = 9 + 10 = 19, and "IIII" = 4 with no error.
            previous = 0;
         }
      }

      if (isNegative)
         result = -result;

      return result;
   }

   private static final BitSet PARSE_INTEGER_IGNORE = StringBitSet.createBitSet('_', ',');
   
   private static final char SIGN_NEGATIVE = '-';
   private static final char SIGN_POSITIVE = '+';

   /**
    * long-format parser that handles decimal, binary, octal and hexadecimal values.
    * <p>
    * formats' default radix types can be modified by prefixing the value:
    * <pre>
    *    0b; binary
    *    0d; decimal
    *    0o; octal
    *    0x; hexadecimal ('X' is also accepted)
    * </pre>
    * an optional sign and an optional trailing 'L' or 'l' are accepted.
    * <p>
    * commas and underscores are ignored; surrounding whitespace is trimmed.
    * 
    * @param value String for value
    * @return the value
    * @throws NumberFormatException if the value cannot be parsed
    */
   public static long parseLong(final String value) throws NumberFormatException
   {
      if (value == null)
         throw new NumberFormatException("unable to parse null");

      String modStr = null;        // modified-string
      
      // REMOVE whitespace
      modStr = value.trim();
      if (modStr.length() == 0)
         throw new NumberFormatException("zero length after trimming whitespace (given \"" + value + "\")");

      // REMOVE any trailing 'l'/'L' integer type character
      {
         // The type suffix is stripped before the sign and radix, so "-0x1FL" works. A lone "L"
         // throws rather than parsing as empty.
         final char c = modStr.charAt(modStr.length()-1);
         if (c == 'L' || c == 'l') {
            modStr = modStr.substring(0, modStr.length()-1).trim();
            if (modStr.length() == 0)
               throw new NumberFormatException("zero length after removing integer type (given \"" + value + "\")");
         }
      }
      
      // REMOVE positive/negative sign
      final boolean isNegative;
      {
         // The sign is kept as a flag and put back as a leading '-' just before Long.parseLong,
         // not by negating the parsed result. This way "-9223372036854775808" parses; its
         // magnitude alone would not fit in a long.
         final char c = modStr.charAt(0);
         if (c == SIGN_NEGATIVE) {
            isNegative = true;
            modStr = modStr.substring(1).trim();
         } else if (c == SIGN_POSITIVE) {
            isNegative = false;
            modStr = modStr.substring(1).trim();
         } else {
            isNegative = false;
         }
      }
      if (modStr.length() == 0)
         throw new NumberFormatException("zero length after removing sign (given \"" + value + "\")");

      // REMOVE radix indicator...
      final int radix;
      // A leading zero followed by a digit stays decimal, so "012" is 12, not octal. A lone "0" is
      // also decimal. Separators are removed only later, so "0_1" fails here as an unknown radix
      // indicator.
      if ((modStr.charAt(0) == '0') && (modStr.length() >= 2)) {
         // --- check for radix characters
         final char c1 = modStr.charAt(1);
         if ((c1 >= '0') && (c1 <= '9')) {
            radix = 10;
            // ...leading zero stays, it is a plain decimal digit
         } else {
            // something like "0x12" or "0o12" or "0d12"
            final char lower = Character.toLowerCase(c1);
            switch (lower) {
               case 'd': radix = 10; break;
               case 'b': radix = 2; break;
               case 'o': radix = 8; break;
               case 'x': radix = 16; break;
               default : throw new NumberFormatException("unknown radix indicator '" + lower + "' (decimal " + (int) lower + ") (given \"" + value + "\")");
            }
            // REMOVE radix indicator "0x"/"0o"/"0b", and store new string
            modStr = modStr.substring(2).trim();
            if (modStr.length() == 0)
               throw new NumberFormatException("zero length after removing radix indicator (given \"" + value + "\")");
         }
      } else {
         radix = 10;
      }

      // REMOVE underscores and grouping separators
      modStr = StringRemove.remove(modStr, PARSE_INTEGER_IGNORE);
      if (modStr.length() == 0)
         throw new NumberFormatException("zero length after removing underscores and grouping separators (given \"" + value + "\")");

      // restore sign and parse using radix value
      if (isNegative)
         modStr = '-' + modStr;
      
      // parse long/int values; let Java handle the rest
      return Long.parseLong(modStr, radix);
   }
   
   /**
    * parses long value and validates that the result is between the given values.
    * given low/high are inclusive.
    * @param value string to parse
    * @param low  inclusive low value that is acceptable (inclusive)
    * @param high high value that is acceptable (inclusive)
    * @return the [long] result
    */
   public static long parseLong(final String value, final long low, final long high)
   {
      // The bounds are validated before parsing, so bad bounds throw IllegalArgumentException even
      // when the text would not parse.
      if (low > high)
         throw new IllegalArgumentException("given low value " + low + " must not be greater than given high value " + high);
      final long long_ = parseLong(value);
      if ((long_ < low) || (long_ > high))
         throw new NumberFormatException("parsed to " + long_ + " which is outside allowable range [" + low + ", " + high + "]");
      return long_;
   }

   /** like parseLong() but guarantees result is zero or positive (>=0) */
   public static long parseLongZeroOrPositive(final String value)
   {
      final long long_ = parseLong(value);
      if (long_ < 0)
         throw new NumberFormatException("parsed to " + long_ + ", but negative values are not allowed");
      return long_;
   }

   /** like parseLong() but guarantees result is positive (>=1) */
   public static long parseLongPositive(final String value)
   {
      final long long_ = parseLong(value);
      if (long_ < 1)
         throw new NumberFormatException("parsed to " + long_ + ", but only positive values are allowed");
      return long_;
   }

   // ------------------------------------------------------------------------
   // INT versions of above parsers
   
   /** delegate to parseLong() */
   public static int parseInt(final String value) throws NumberFormatException
   {
      // The cast is exact because the range check has already limited the value to int.
      return (int) parseLong(value, Integer.MIN_VALUE, Integer.MAX_VALUE);
   }

   /** like parseInt() but must also fit between low and high inclusive */
   public static int parseInt(final String value, final int low, final int high)
   {
      if (low > high)
         throw new IllegalArgumentException("given low value " + low + " must not be greater than given high value " + high);
      // The value is compared as a long, so a result outside int range is rejected before the
      // cast.
      final long long_ = parseLong(value);
      if ((long_ < low) || (long_ > high))
         throw new NumberFormatException("parsed to " + long_ + " which is outside allowable range [" + low + ", " + high + "]");
      return (int) long_;
   }

   /** like parseInt() but guarantees result is zero or positive (>=0) */
   public static int parseIntZeroOrPositive(final String value)
   {
      final long long_ = parseLong(value);
      if (long_ < 0)
         throw new NumberFormatException("parsed to " + long_ + ", but negative values are not allowed");
      // parseLong can return more than Integer.MAX_VALUE, so the value must be checked before the
      // narrowing cast.
      if (long_ > Integer.MAX_VALUE)
         throw new NumberFormatException("parsed to " + long_ + ", which is larger than can fit in an int");
      return (int) long_;
   }

   /** like parseInt() but guarantees result is positive (>=1) */
   public static int parseIntPositive(final String value)
   {
      final long long_ = parseLong(value);
      if (long_ < 1)
         throw new NumberFormatException("parsed to " + long_ + ", but only positive values are allowed");
      // parseLong can return more than Integer.MAX_VALUE, so the value must be checked before the
      // narrowing cast.
      if (long_ > Integer.MAX_VALUE)
         throw new NumberFormatException("parsed to " + long_ + ", which is larger than can fit in an int");
      return (int) long_;
   }

   // ------------------------------------------------------------------------
   // SHORT versions of above parsers
   
   /** delegate to parseLong() */
   public static short parseShort(final String value) throws NumberFormatException
   {
      return (short) parseLong(value, Short.MIN_VALUE, Short.MAX_VALUE);
   }

   // ------------------------------------------------------------------------
   // BYTE versions of above parsers
   
   /** delegate to parseLong() */
   public static byte parseByte(final String value) throws NumberFormatException
   {
      return (byte) parseLong(value, Byte.MIN_VALUE, Byte.MAX_VALUE);
   }

   // ------------------------------------------------------------------------
   // -- CLAMPING PARSERS
   
   /**
    * parseLong() with bounds checking -- values are clamped (low, high, or given
    * value) as needed)
    * 
    * @param value string to parse
    * @param low  inclusive low value that is acceptable (inclusive)
    * @param high high value that is acceptable (inclusive)
    * @return the [long] result clamped as needed
    */
   public static long parseLongClamp(final String value, final long low, final long high) {
      if (low > high)
         throw new IllegalArgumentException("given low value " + low + " must not be greater than given high value " + high);
      final long long_ = parseLong(value);
      // The high bound is tested first. When low == high, either branch returns the same value.
      return (long_ >= high) ? high : (long_ <= low) ? low : long_;
   }

   /** @see #parseLongClamp(String, long, long) */
   public static int parseIntClamp(final String value, final int low, final int high) {
      if (low > high)
         throw new IllegalArgumentException("given low value " + low + " must not be greater than given high value " + high);
      final long long_ = parseLong(value);
      // The int bounds are widened for the comparison. The cast applies only when the value lies
      // between low and high, so it cannot truncate.
      return (long_ >= high) ? high : (long_ <= low) ? low : (int) long_;
   }
}
