/*
 * Exercises IntegerFormat with three checks that main runs in order: spreadsheet letters
 * round-tripped for 0 up to a maximum, Roman numerals converted in additive and subtractive styles
 * and parsed back, and parseLong compared against a table of expected values or expected
 * NumberFormatException. Each check builds and returns its own TestResults, which main prints and
 * adds into an overall total. Progress and errors go to standard output through the shared out
 * field; usage text goes to standard error.
 */
package net.garlavia.math;

import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

import net.garlavia.string.StringUtil;
import net.garlavia.util.debug.TestResults;

/**
 * Test {@link IntegerFormat}. Basic test is performed when the main method is executed.
 */
public final class TestIntegerFormat {
  /**
   * Singleton PRIVATE constructor.
   */
  private TestIntegerFormat() {
    super();
  }

  // define shortcuts used internally
  private static final PrintStream out = System.out;

  /**
   * Spreadsheet letters conversion test for symmetric encode/decode.
   *
   * @param maxNumber test with non-negative numbers up to and including this number.
   *
   * @return results on the success or failure of various tests.
   */
  private static TestResults test_spreadsheetLetters(final int maxNumber)
  {
    // main never passes a negative value, so this only guards direct calls.
    if (maxNumber < 0)
      throw new IllegalArgumentException("maximum number must be non-negative; given " + maxNumber);

    // ensure that the numbers are converted symmetrically (number->letters->number)
    final TestResults result = new TestResults();
    String letters;
    long number2;

    TestIntegerFormat.out.println("number\tletters\tnumber");
    // The bound is inclusive: max 100 gives 101 round trips, 0 through 100, each counted as one
    // pass or one fail.
    for (int number1 = 0; number1 <= maxNumber; ++number1)
    {
      letters = net.garlavia.math.IntegerFormat.convertIntegerToLetters(number1);
      number2 = net.garlavia.math.IntegerFormat.convertLettersToInteger(letters);
      TestIntegerFormat.out.println(number1 + "\t" + letters + "\t" + number2);
      if (number2 == number1)
      {
        result.incPass();
      }
      else
      {
        result.incFail();
        TestIntegerFormat.out.println("error: " + number2 + " should be " + number1);
      }
    }

    // almost done
    return result;
  }  // end test_spreadsheetLetters

  /**
   * Test various conversions from roman numerals to arabic numbers.
   *
   * @return results on the success or failure of various tests.
   */
  private static TestResults test_romanNumerals()
  {
    final TestResults result = new TestResults();
    // The table mixes standard numerals, nonstandard ones such as "VIIII" and "IM", slash-prefixed
    // and lower-case forms, signed forms and the empty string; no expected number is listed, so
    // the parsed value itself is taken as the reference for the round-trip checks below.
    final String[] given = {
        "", "I", "II",
        "III", "IV", "V", "VI", "VII",
        "VIII", "VIIII", "IX",
        "X", "XI",
        "MC", "MCM",
        "MM",
        "M/V", "/V",
        "IM", "I/X",
        "/m", "//M", "//MI", "//M//I", "//I//MI", "I//M",
        "MDCLXVI",
        "MMMDCCCLXXXVIII",
        "MCMLXVI",
        "/////M", "-ii", "-xix", "+CxxI"
        };

    long arabic;
    String ss;
    StringBuilder b = new StringBuilder();
    boolean good;

    TestIntegerFormat.out.println("given\tArabic\t\tadd.\t\tsub.\t\t(* = different than given)");
    for (int i = 0; i < given.length; ++i)
    {
      good = true;
      ss = given[i];
      arabic = net.garlavia.math.IntegerFormat.convertRomanToArabic(ss);
      b.append(ss).append('\t').append(arabic).append("\t\t");
      String romanAdd;
      // A value that convertToRoman rejects gets "?" instead, marks the row for printing and skips
      // that style's round-trip check.
      try
      {
        romanAdd = net.garlavia.math.IntegerFormat.convertToRoman(arabic, IntegerFormat.RomanStyle.ADDITIVE);
      }
      catch (NumberFormatException nfe)
      {
        romanAdd = "?";
        good = false;
      }
      String romanSub;
      try
      {
        romanSub = net.garlavia.math.IntegerFormat.convertToRoman(arabic, IntegerFormat.RomanStyle.SUBTRACTIVE);
      }
      catch (NumberFormatException nfe)
      {
        romanSub = "?";
        good = false;
      }
      // A "*" flags output that differs from the upper-cased input; this only causes the row to be
      // printed and is never counted as a failure.
      if (!ss.toUpperCase().equals(romanAdd) && ! "?".equals(romanAdd))
      {
        b.append("* ");
        good = false;
      }
      b.append(romanAdd).append("\t\t");
      if (!ss.toUpperCase().equals(romanSub) && ! "?".equals(romanSub))
      {
        b.append("* ");
        good = false;
      }
      b.append(romanSub);
      if (!good)
        TestIntegerFormat.out.println(b);
      // Clears the row so the next input starts with an empty builder.
      b.setLength(0);
      // check if textual representation produces the same arabic number.
      if (!"?".equals(romanAdd) && arabic != net.garlavia.math.IntegerFormat.convertRomanToArabic(romanAdd))
      {
        result.incFail();
        TestIntegerFormat.out.println("ERROR additive: " + arabic + " -> " + romanAdd + " -> " + net.garlavia.math.IntegerFormat.convertRomanToArabic(romanAdd));
      }
      if (!"?".equals(romanSub) && arabic != net.garlavia.math.IntegerFormat.convertRomanToArabic(romanSub))
      {
        result.incFail();
        TestIntegerFormat.out.println("ERROR subtractive: " + arabic + " -> " + romanSub + " -> " + net.garlavia.math.IntegerFormat.convertRomanToArabic(romanSub));
      }
    }  // other test. ---------------------
    // test all arabic numbers increasing
    int same = 0, different = 0, wrong = 0;
    long retArabic;
    String ssSub;
    // Sweeps all 19999 values from -9999 to 9999, zero and negatives included, through both styles
    // with no try, so each value must be accepted by convertToRoman here.
    for (int i = -9999; i <= 9999; ++i)
    {
      ss = net.garlavia.math.IntegerFormat.convertToRoman(i, IntegerFormat.RomanStyle.ADDITIVE);
      retArabic = net.garlavia.math.IntegerFormat.convertRomanToArabic(ss);
      if (retArabic != i)
      {
        result.incFail();
        ++wrong;
        TestIntegerFormat.out.println("\tERROR additive: " + i + " -> " + ss + " -> " + retArabic);
      }
      ssSub = net.garlavia.math.IntegerFormat.convertToRoman(i, IntegerFormat.RomanStyle.SUBTRACTIVE);
      retArabic = net.garlavia.math.IntegerFormat.convertRomanToArabic(ssSub);
      if (retArabic != i)
      {
        result.incFail();
        ++wrong;
        TestIntegerFormat.out.println("\tERROR subtractive: " + i + " -> " + ssSub + " -> " + retArabic);
      }
      // A pass is counted only when both styles give the same text; differing forms are tallied as
      // different, not as failures.
      if (StringUtil.equals(ss, ssSub))
      {
        result.incPass();
        ++same;
      }
      else
      {
        ++different;
      }
    }
    // print without a newline, so the wrong-count note lands on the same line as the summary
    // below.
    if (wrong != 0)
      TestIntegerFormat.out.print(" BUT " + wrong + " WRONG");
    TestIntegerFormat.out.println(" (for output forms, " + same + " same and " + different + " different)");

    // almost done
    return result;
  }  // end test_romanNumerals

  /**
   * Test that parsing a long integer works.
   *
   * @return results on the success or failure of various tests.
   */
  private static TestResults test_parseLong()
  {
    final TestResults result = new TestResults();
    // LinkedHashMap keeps insertion order so rows print in this order; a null value means
    // NumberFormatException is expected.
    final Map<String, Long> given = new LinkedHashMap<>();
    given.put("0", 0L);
    given.put("1L", 1L);
    given.put("", null);  // empty string should NOT be parsed as zero
    given.put("bad", null);
    // 0xbad is 11*256 + 10*16 + 13 = 2989.
    given.put("0xbad", 2989L);
    given.put(" - 0x fe ", -254L);
    // Underscores and commas between hex digits, even repeated or leading, are expected to be
    // skipped.
    given.put("0x _CA_FE__BA_BE_ ", 3405691582L);
    given.put("0x ,CA,FE,,BA,BE, ", 3405691582L);
    given.put(" 0x 7fff_ffff_ffff_ffff l", 9223372036854775807L);
    given.put(" 0x 7fff,ffff,ffff,ffff l", 9223372036854775807L);
    given.put("0b11010010_01101001_10010100_10010010", 3530134674L);
    given.put("0b11010010,01101001,10010100,10010010", 3530134674L);
    // Both 0x2d7 (2*256 + 13*16 + 7) and 0o1327 (1*512 + 3*64 + 2*8 + 7) equal 727.
    given.put("0x2d7", 727L);
    given.put("0o1327", 727L);
    given.put("0d255", 255L);
    given.put("1_2,3_4,5_6,,7__8,_9_,0", 1234567890L);

    TestIntegerFormat.out.println("testing parseLong");
    TestIntegerFormat.out.println("given\tcorrect\tresult");
    for (final Map.Entry<String, Long> entry : given.entrySet())
    {
      final String str = entry.getKey();
      final Long expectedObj = entry.getValue();
      TestIntegerFormat.out.print(str + "\t" + ((expectedObj == null) ? "NFE" : expectedObj) + "\t");
      // Assigned only inside the try; every catch path continues, so the comparison below sees a
      // parsed value.
      final long actual;
      try
      {
        actual = net.garlavia.math.IntegerFormat.parseLong(str);
      }
      catch (NumberFormatException ex)
      {
        if (expectedObj != null)
        {
          result.incFail();
          TestIntegerFormat.out.println("WRONG: NFE: " + ex.getMessage());
          continue;
        }
        else
        {
          result.incPass();
          TestIntegerFormat.out.println("ok");
          continue;
        }
      }
      // Parsing an input that was supposed to be rejected is a failure as well.
      if (expectedObj == null || actual != expectedObj.longValue())
      {
        result.incFail();
        TestIntegerFormat.out.println("WRONG: " + actual);
      }
      else
      {
        result.incPass();
        TestIntegerFormat.out.println("ok");
      }
    }

    // done
    return result;
  }  //end test_parseLong()

  /**
   * Test suite
   *
   * @param args command-line arguments
   */
  public static void main(final String[] args)
  {
    final TestResults results = new TestResults();
    final String className = "" + TestIntegerFormat.class;
    final String usage = "for spreadsheet number test, optionally provide highest number: java " + className + " {positive_max_int}\nexample: java " + className + " 100";
    int max = -1;

    // With no arguments the usage is printed and max defaults to 100, which skips the parse below;
    // otherwise only args[0] is read.
    if (args.length == 0)
    {
      System.err.println(usage);
      max = 100;
    }
    if (max < 0)
    {
      try
      {
        max = Integer.parseInt(args[0]);
      }
      catch (NumberFormatException nfe)
      {
        // A non-numeric argument falls through to the usage-and-exit branch, as does a negative
        // one.
        max = -1;
      }
    }
    if (max < 0)
    {
      System.err.println(usage);
      return;
    }

    TestIntegerFormat.out.println("testing spreadsheet letters");
    final TestResults result_spreadsheet = TestIntegerFormat.test_spreadsheetLetters(max);
    results.inc(result_spreadsheet);
    TestIntegerFormat.out.println("\tsummary: " + result_spreadsheet);

    TestIntegerFormat.out.println("testing Roman numerals");
    final TestResults result_roman = TestIntegerFormat.test_romanNumerals();
    results.inc(result_roman);
    TestIntegerFormat.out.println("\tsummary: " + result_roman);

    TestIntegerFormat.out.println("testing integer parsing");
    final TestResults result_parseLong = TestIntegerFormat.test_parseLong();
    results.inc(result_parseLong);
    TestIntegerFormat.out.println("\tsummary: " + result_parseLong);

    TestIntegerFormat.out.println("overall: " + results);
    if (!results.isGood())
      TestIntegerFormat.out.println("NOT ALL TESTS PASSED");

    return;
  }  // end main
}
