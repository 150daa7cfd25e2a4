/*
 * Checks BooleanFormat.parseBoolean against three fixed tables of inputs: strings expected to
 * parse to true, strings expected to parse to false, and strings expected to throw
 * NumberFormatException. Each outcome adds one pass or one fail to a TestResults, and each
 * mismatch is printed to standard output as it is found. main runs the single test group, prints
 * its summary, adds it into an overall total and prints a warning when that total is not good.
 */
package net.garlavia.math;

import java.io.PrintStream;

import net.garlavia.util.debug.TestResults;

/**
 * Test {@link BooleanFormat}. Basic test is performed when the main method is executed.
 */
public final class TestBooleanFormat {
  /**
   * Singleton PRIVATE constructor.
   */
  private TestBooleanFormat() {
    super();
  }

  // define shortcuts used internally
  private static final PrintStream out = System.out;

  /**
   * Test various conversions from strings to boolean values.
   *
   * @return results on the success or failure of various tests.
   */
  private static TestResults test_parseBoolean() {
    final TestResults result = new TestResults();
    
    // True cases mix the word in any case and with padding, and the numbers 1 and -1 in several
    // spellings, including hex, an explicit plus and a space after the minus; since "2" and "-3"
    // sit in the error table, only the values 1 and -1 are expected to mean true.
    final String[] givenStrings_true = {
        "true", "TrUe", "TRUE", " true    ",
        "1", "  1", "  1  ", "1   ", "-1", "  -1", "  -1  ", "-1   ", "0x1",
        "- 1", "+1",
        };

    final String[] givenStrings_false = {
        "false", "FaLsE", "FALSE", " false    ",
        "0", "  0", "  0  ", "0   ", "0x0",
        "- 0", "+0",
        };

    // null, empty and blank input must throw rather than default to false, and single letters and
    // yes/no words are rejected.
    final String[] givenStrings_error = {
        null, "",
        " ", "  ",
        "t r u e",
        "f a l s e",
        "t",
        "f",
        "yes",
        "no",
        "y",
        "n",
        "2",
        "-3"
        };

    boolean gotValue;
    
    for (String given : givenStrings_true)
    {
      try
      {
        gotValue = net.garlavia.math.BooleanFormat.parseBoolean(given);
      }
      catch (NumberFormatException nfe)
      {
        result.incFail();
        TestBooleanFormat.out.println("ERROR: should have parsed to true, not thrown NFE: given \"" + given + "\", exception " + nfe);
        // No value was produced, so skip the true/false check for this input.
        continue;
      }

      if (gotValue)
      {
        result.incPass();
      }
      else
      {
        result.incFail();
        TestBooleanFormat.out.println("ERROR: should have parsed to true, not " + gotValue + ": given \"" + given + "\"");
      }
    }

    for (String given : givenStrings_false)
    {
      try
      {
        gotValue = net.garlavia.math.BooleanFormat.parseBoolean(given);
      }
      catch (NumberFormatException nfe)
      {
        result.incFail();
        TestBooleanFormat.out.println("ERROR: should have parsed to false, not thrown NFE: given \"" + given + "\", exception " + nfe);
        continue;
      }

      if (gotValue)
      {
        result.incFail();
        TestBooleanFormat.out.println("ERROR: should have parsed to false, not " + gotValue + ": given \"" + given + "\"");
      }
      else
      {
        result.incPass();
      }
    }
    
    for (String given : givenStrings_error)
    {
      try
      {
        gotValue = net.garlavia.math.BooleanFormat.parseBoolean(given);
      }
      catch (NumberFormatException nfe)
      {
        result.incPass();
        continue;
      }

      // Reaching here means parseBoolean returned normally for an input that should have been
      // rejected.
      result.incFail();
      TestBooleanFormat.out.println("ERROR: should have thrown NFE, not parsed to " + gotValue + "; given \"" + given + "\"");
    }

    // almost done
    return result;
  }  

  /**
   * Test suite
   *
   * @param ignore_args command-line arguments; ignored
   */
  public static void main(final String[] ignore_args)
  {
    // Aggregates every group's counts; main prints this total after each group's own summary.
    final TestResults results = new TestResults();

    TestBooleanFormat.out.println("testing parseBoolean");
    final TestResults result_parseBoolean = TestBooleanFormat.test_parseBoolean();
    results.inc(result_parseBoolean);
    TestBooleanFormat.out.println("\tsummary: " + result_parseBoolean);

    TestBooleanFormat.out.println("overall: " + results);
    if (!results.isGood())
      TestBooleanFormat.out.println("NOT ALL TESTS PASSED");
    
    return;
  }  // end main
}
