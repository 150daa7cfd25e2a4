package net.garlavia.math;

/**
 * Representing decimal values as longs that each represent a scaled value. For example, the value
 * 0.1234, to be expressed with 3 places beyond the decimal point, be multiplied by 1000 (10^3),
 * which becomes 123.4, and truncated to 123. Calculations on this value, as long as there is no
 * overflow on the long type, yield predictable results.
 */
public final class ScaledInteger
{
  /** Singleton PRIVATE constructor. */
  private ScaledInteger()
  {
    // Nothing creates instances; all members are static.
    super();
  }

  /** must be "+" in every locale. */
  private static final char  SIGN_POS      = '+';

  /** must be "-" in every locale. */
  private static final char  SIGN_NEG      = '-';

  /**
   * Display a scaled value as a decimal.<br>
   * For example, {@code dispScaledValue(1234567L, 1)} should produce {@code "123456.7"}
   *
   * @param value value that is stored in scaled form.
   * @param pow10 power of 10 by which the original value was scaled.
   *
   * @return decimal form of the value, without trailing zeroes beyond the decimal point.
   */
  public static String dispScaledValue(long value, int pow10)
  {
    //this method should be called millions or billions of times, so we'll avoid
    // regular expressions as they are much slower.
    if (value == 0)
    {
      // Zero must return here. With a positive pow10 the stripping loop below would cut ".0" down
      // to an empty string, and a negative pow10 would give "000".
      return "0";
    }
    // save the minus sign, work with the positive magnitude
    final boolean signValue = (value < 0);
    final long absValue = signValue ? -value : value;
    // a leading plus sign is never written
    final boolean signPos = false;
    String valueStr = Long.toString(absValue);
    if (pow10 == 0)
    {
      // Returning before the stripping loop matters: with no decimal point the trailing zeroes are
      // integer digits, and 1230 would otherwise come out as "123".
      return (signValue) ? (SIGN_NEG + valueStr) : (signPos) ? (SIGN_POS + valueStr) : (valueStr);
    }
    StringBuilder builder;
    final int pow10Neg = -pow10;
    final int valueDigits = valueStr.length();
    // A negative pow10 means the stored value was divided by 10^-pow10, so that many zeroes are
    // appended: dispScaledValue(123, -2) gives "12300".
    if (pow10Neg > 0)
    {
      // easy time: just build <sign><valueStr><abs(pow10) zeroes> as a string.
      int bufferSize;
      if (signValue || signPos)
        bufferSize = 1 + valueDigits + pow10Neg;
      else
        bufferSize = valueDigits + pow10Neg;
      builder = new StringBuilder(bufferSize);
      if (signValue)
        builder.append(SIGN_NEG);
      else if (signPos)
        builder.append(SIGN_POS);
      builder.append(valueStr);
      for (int i = pow10Neg; i > 0; --i)
      {
        builder.append('0');
      }
      // no decimal point, so the trailing zeroes must stay
      return builder.toString();
    }
    else
    // pow10 IS positive
    {
      int bufferSize, x;

      // x counts the characters beyond the digits: one for the decimal point, plus one for a sign.
      if (signValue || signPos)
        x = 2;
      else
        x = 1;

      if (pow10 < valueDigits)
      // very easy time: just add decimal place: use StringBuilder to make it easy
      {
        assert (x == 1) || (x == 2);
        bufferSize = valueDigits + x;
        builder = new StringBuilder(bufferSize);
        if (signValue)
          builder.append(SIGN_NEG);
        else if (signPos)
          builder.append(SIGN_POS);
        // Digits left of the point. For 1234567 with pow10 1, decimalIndex is 6, giving "123456" +
        // "." + "7".
        final int decimalIndex = valueDigits - pow10;
        builder.append(valueStr.substring(0, decimalIndex));
        builder.append('.');
        builder.append(valueStr.substring(decimalIndex));
      }
      else if (pow10 == valueDigits)
      // another easy time: just add decimal place in front
      {
        assert (x == 1) || (x == 2);
        bufferSize = valueDigits + x;
        builder = new StringBuilder(bufferSize);
        if (signValue)
          builder.append(SIGN_NEG);
        else if (signPos)
          builder.append(SIGN_POS);
        // No zero is written before the point: 1234 with pow10 4 gives ".1234".
        builder.append('.');
        builder.append(valueStr);
      }
      else
      // need to add decimal place and some zeroes
      {
        assert (x == 1) || (x == 2);
        // pow10 exceeds the digit count, so pow10 - valueDigits zeroes go between the point and
        // the digits: 12 with pow10 4 gives ".0012", which is x + pow10 characters.
        bufferSize = x + pow10;
        builder = new StringBuilder(bufferSize);
        if (signValue)
          builder.append(SIGN_NEG);
        else if (signPos)
          builder.append(SIGN_POS);
        builder.append('.');
        // build <sign>.zeroes_valuestr
        for (int i = pow10; i > valueDigits; --i)
        {
          builder.append('0');
        }
        builder.append(valueStr);
      }
    }
    // chuck all trailing zeros (thus the loop starts with endPosition = last index):
    // All that remains is to remove trailing zeros beyond the decimal point.
    // We do this by finding the index, AFTER the last non-zero character and use that as
    // the substring end index; a trailing decimal point is dropped as well.
    int endPosition = builder.length() - 1;
    char ch;
    // Index 0 is never examined, which is why zero is handled at the top. Example: 12300 with
    // pow10 2 builds "123.00" and returns "123".
    while (endPosition > 0)
    {
      ch = builder.charAt(endPosition);
      if (ch != '0')
      {
        if (ch != '.')
          ++endPosition;
        break;
      }
      --endPosition;
    }
    // In every branch the character before the end is a digit, so the result never ends with '.'.
    assert (builder.charAt(endPosition - 1) != '.') : "dispScaledValue(" + value + ", " + pow10 + ") should not have needed to remove decimal: " + builder.toString();
    return builder.substring(0, endPosition);
  }

  /**
   * Calculate a scaled value given a string decimal form and a power of 10 to scale it by.
   * <code><chunk-of-decimal-digits> {'.' <chuck-of-decimal-digits>}</code>
   *
   * @param decimal source number as a decimal string.
   * @param pow10   non-negative power of 10 to scale the number by.
   *
   * @return decimal value scaled by pow10, with extra fractional digits truncated.
   */
  public static long calcScaledValue(final String decimal, final byte pow10)
  {
    // Only digits and at most one '.' are accepted. A sign, blank or separator throws
    // IllegalArgumentException, so negative values cannot be parsed.
    if (decimal == null)
      throw new NullPointerException("decimal form must not be null");
    final int length = decimal.length();
    if (length < 1)
      throw new IllegalArgumentException("decimal form must not be 0 length");
    if (pow10 < 0)
      throw new IllegalArgumentException("power of 10 must be non-negative");

    long result = 0L;
    // -1 until a '.' is seen. After that it holds the number of fractional digits still wanted,
    // from pow10 down to 1.
    byte decimalAt = -1;
    char ch;
    // accumulate every digit into the result; once the decimal point is seen, decimalAt counts
    // down the digits still needed after it, and we stop as soon as pow10 of them are consumed.
    for (int i = 0; i < length; ++i)
    {
      ch = decimal.charAt(i);
      if ((ch >= '0') && (ch <= '9'))
      {
        result *= 10L;
        result += (ch - '0');
        if (decimalAt >= 0)
        {
          // one fewer fractional digit needed
          --decimalAt;
          // Returning here means characters after the last wanted digit are not checked, so
          // "1.23x" with pow10 2 yields 123.
          if (decimalAt == 0)
          {
            // all needed fractional digits are in; the rest are truncated
            return result;
          }
        }
      }
      else if (ch == '.')
      {
        if ((ch == '.') && (decimalAt != -1))
          throw new IllegalArgumentException("found second decimal point in decimal form at index " + i);
        // The fraction is cut off, not rounded: "1.9" with pow10 0 gives 1.
        if (pow10 == 0)
          // no fractional digits are wanted: truncate now.
          return result;
        decimalAt = (byte)pow10;
      }
      else
      {
        throw new IllegalArgumentException("unknown character in decimal form ('" + ch + "') at index " + i);
      }
    }

    // from here, the decimal form ran out of digits before pow10 fractional digits were seen,
    // so shift the result by the number of fractional digits still missing (all of pow10 if no
    // fractional digit was given).
    final int shift;
    // "1.2" with pow10 3 ends with decimalAt 2 and result 12, so shifting by 2 gives 1200. "12."
    // with pow10 1 keeps decimalAt equal to pow10 and gives 120. A lone "." yields 0.
    if ((decimalAt == -1) || (decimalAt == pow10))
      shift = pow10;
    else
      shift = decimalAt;
    for (int t = shift; t > 0; t--)
    {
      result *= 10L;
    }
    return result;
  }

  /**
   * Test suite
   *
   * @param args command-line arguments; ignored
   */
  public static void main(String[] args)
  {
    // Cases marked false lose digits to truncation, so formatting the scaled value cannot
    // reproduce the input. Only the other cases are also checked backwards.
    final Test[] tests = {
        new Test("1", 0, 1L),
        new Test("1", 1, 10L),
        new Test("1", 2, 100L),
        new Test("1", 3, 1000L),

        new Test("2", 0, 2L),
        new Test("2", 1, 20L),
        new Test("2", 2, 200L),

        new Test("12", 1, 120L),
        new Test("123", 1, 1230L),
        new Test("123", 2, 12300L),

        new Test("1.", 0, 1L),
        new Test("1.", 1, 10L),
        new Test("1.", 2, 100L),
        new Test("1.", 3, 1000L),

        new Test("2.", 0, 2L),
        new Test("2.", 1, 20L),
        new Test("2.", 2, 200L),

        new Test("12.", 1, 120L),
        new Test("123.", 1, 1230L),
        new Test("123.", 2, 12300L),

        new Test("1.1", 0, 1L, false),
        new Test("1.1", 1, 11L),
        new Test("1.1", 2, 110L),

        new Test(".1", 1, 1L),
        new Test("0.1", 1, 1L),
        new Test(".1", 2, 10L),
        new Test("0.1", 2, 10L),

        new Test(".12345", 1, 1L, false),
        new Test(".12345", 2, 12L, false),
        new Test(".12345", 3, 123L, false),
        new Test(".12345", 4, 1234L, false),
        new Test(".12345", 5, 12345L),

        new Test(".1234", 0, 0L, false),
        new Test("1.234", 0, 1L, false),
        new Test("12.34", 0, 12L, false),
        new Test("123.4", 0, 123L, false),
        new Test("1234.", 0, 1234L),

        new Test(".1234", 1, 1L, false),
        new Test("1.234", 1, 12L, false),
        new Test("12.34", 1, 123L, false),
        new Test("123.4", 1, 1234L),
        new Test("1234.", 1, 12340L),

        new Test(".1234", 2, 12L, false),
        new Test("1.234", 2, 123L, false),
        new Test("12.34", 2, 1234L),
        new Test("123.4", 2, 12340L),
        new Test("1234.", 2, 123400L),

        new Test(".1234", 3, 123L, false),
        new Test("1.234", 3, 1234L),
        new Test("12.34", 3, 12340L),
        new Test("123.4", 3, 123400L),
        new Test("1234.", 3, 1234000L),

        new Test(".1234", 4, 1234L),
        new Test("1.234", 4, 12340L),
        new Test("12.34", 4, 123400L),
        new Test("123.4", 4, 1234000L),
        new Test("1234.", 4, 12340000L),

        new Test(".1234", 5, 12340L),
        new Test("1.234", 5, 123400L),
        new Test("12.34", 5, 1234000L),
        new Test("123.4", 5, 12340000L),
        new Test("1234.", 5, 123400000L),
    };
    int passes = 0, failures = 0;
    String error;

    for (int f = 0, l = tests.length; f < l; ++f)
    {
      error = tests[f].performTestForwardsWithErrorMessage();
      if (error == null)
      {
        ++passes;
      }
      else
      {
        ++failures;
        System.err.println(" forwards " + f + ": " + error);
      }
    }
    for (int f = 0, l = tests.length; f < l; ++f)
    {
      if (tests[f].canTryBackwards())
      {
        error = tests[f].performTestBackwardsWithErrorMessage();
        if (error == null)
        {
          ++passes;
        }
        else
        {
          ++failures;
          System.err.println("backwards " + f + ": " + error);
        }
      }
    }

    // tests.length counts cases, while passes and failures count each direction separately, so
    // their sum can exceed it.
    System.err.println(tests.length + " tests (fowards and backwards), " + passes + " passes, " + failures + " failures");
    if (failures != 0)
      System.err.println("**** ERROR: not all tests passed ****");
  }

  //////////////////////////////////////////////////////////////////////////////////////////////////
  // Inner Classes

  private static class Test
  {
    private final String  testStr;
    private final boolean alsoBackwards;
    private final byte    testPow10;
    private final long    correctAnswer;

    Test(String decimal, int pow10, long scaledValue)
    {
      super();
      this.testStr = decimal;
      // The cast keeps only the low byte, so pow10 must lie in -128..127.
      this.testPow10 = (byte)pow10;
      this.correctAnswer = scaledValue;
      this.alsoBackwards = true;
    }

    Test(String decimal, int pow10, long scaledValue, boolean alsoBackwards)
    {
      super();
      this.testStr = decimal;
      this.testPow10 = (byte)pow10;
      this.correctAnswer = scaledValue;
      this.alsoBackwards = alsoBackwards;
    }

    boolean canTryBackwards()
    {
      return this.alsoBackwards;
    }

    // cases:
    // forwards: String --> long
    // backwards: long --> String

    boolean performTestForwards()
    {
      try
      {
        return ScaledInteger.calcScaledValue(this.testStr, this.testPow10) == this.correctAnswer;
      }
      catch (RuntimeException ignore)
      {
        return false;
      }
    }

    String performTestForwardsWithErrorMessage()
    {
      long result;
      try
      {
        result = ScaledInteger.calcScaledValue(this.testStr, this.testPow10);
      }
      catch (RuntimeException re)
      {
        return this.testStr + " * 10^" + this.testPow10 + " = " + this.correctAnswer + ", but function threw exception: " + re.toString();
      }
      return (result == this.correctAnswer) ? null : this.testStr + " * 10^" + this.testPow10 + " = " + this.correctAnswer + ", but function returned " + result;
    }

    boolean performTestBackwards()
    {
      if (!this.alsoBackwards)
        throw new RuntimeException("this test can't be performed backwards");
      // remove leading zeroes and trailing decimal place
      int from = 0;
      final int l = this.testStr.length();
      while (from < l)
      {
        if (this.testStr.charAt(from) != '0')
          break;
        ++from;
      }
      int to = l;
      if (this.testStr.charAt(l - 1) == '.')
        --to;

      String expected = this.testStr.substring(from, to);
      try
      {
        return expected.equals(ScaledInteger.dispScaledValue(this.correctAnswer, this.testPow10));
      }
      catch (RuntimeException ignore)
      {
        return false;
      }
    }

    String performTestBackwardsWithErrorMessage()
    {
      if (!this.alsoBackwards)
        throw new RuntimeException("this test can't be performed backwards");
      // remove leading zeroes and trailing decimal place
      int from = 0;
      final int l = this.testStr.length();
      while (from < l)
      {
        if (this.testStr.charAt(from) != '0')
          break;
        ++from;
      }
      int to = l;
      // testStr must be non-empty, or charAt(-1) throws.
      if (this.testStr.charAt(l - 1) == '.')
        --to;

      String expected = this.testStr.substring(from, to);
      String result;
      try
      {
        result = ScaledInteger.dispScaledValue(this.correctAnswer, this.testPow10);
      }
      catch (RuntimeException re)
      {
        return this.testStr + " * 10^" + this.testPow10 + " = " + this.correctAnswer + ", but function threw exception: " + re.toString();
      }
      return expected.equals(result) ? null : "(" + this.testStr + ") * 10^" + this.testPow10 + " = " + this.correctAnswer + ", but function said (" + result + ")";
    }
  }
}
