/*
 * Runs a console self-test of string helpers in StringUtil, StringRemove, StringFormat and
 * SimpleHTML by comparing each call's output with an expected value held in tables or inline
 * literals. main calls each private test method in turn. Each test method builds its own
 * TestResults, counts a pass or a fail per comparison and prints failure messages through the
 * shared out stream. main adds each unit's counts into one overall TestResults with inc and prints
 * a summary per unit, then the overall result. Most table-driven tests check the table's shape
 * first and count a malformed row or table as a failure. Outside the methods, the only state is
 * the out stream and two constants used by the SimpleHTML table tests.
 */
package net.garlavia.string;

import java.io.PrintStream;
import java.util.Arrays;

import net.garlavia.util.debug.TestResults;

/**
 * Holds only static members: private test methods that each return their own TestResults, helpers
 * that turn a string comparison into a counted result, and main as the entry point.
 */
public final class TestStringUtil
{
	/**
	 * Private and empty, so no instance is created from outside the class; everything here is
	 * reached through static calls.
	 */
	private TestStringUtil()
	{
	}


	//testsAndResults pairs:
	//String: input string
	//String: expected result of StringRemove.removeWhitespace()
	
	private static TestResults test_StringRemove_removeWhitespace()
	{
		// A fresh counter for each test method, so main can print this unit's summary before
		// adding it to the overall total.
		final TestResults results = new TestResults();
		
		// Flat array read two entries at a time: entry 2k is the input and entry 2k+1 is the
		// expected output. The null pair expects null back, and every other row expects every
		// space in the input removed, whether it sits at an end or inside.
		final String[] testsAndResults = {
			null, null,
			"", "",
			" ", "",
			"  ", "",
			"nothingtoremove", "nothingtoremove",
			" 1left", "1left",
			"1right ", "1right",
			"  2left", "2left",
			"2right  ", "2right",
			"   3left", "3left",
			"3right   ", "3right",
			"1 inside", "1inside",
			"2contiguous  inside", "2contiguousinside",
			"3contiguous   inside", "3contiguousinside",
			"1 inside twice", "1insidetwice",
			"2  inside  twice", "2insidetwice",
			" 1left 1inside", "1left1inside",
			"1right 1inside ", "1right1inside",
			"  2left  2inside", "2left2inside",
			"2right  2inside  ", "2right2inside",
			" 1left 1inside 1right ", "1left1inside1right",
			"  2left  2inside  2right  ", "2left2inside2right",
			"This is a test.  I normally don't use two spaces after a period, but it provides for a better test case.  Yup. ",
				"Thisisatest.Inormallydon'tusetwospacesafteraperiod,butitprovidesforabettertestcase.Yup."
		};
		
		// Offsets within one pair, and the pair width; a change to the table layout needs these
		// three changed together.
		final int stringIndex = 0;
		final int shouldBeIndex = 1;
		final int stepSize = 2;
		
		// An even-length table has an odd last index, so lastIndex % 2 must be 1. With the 46
		// entries here, lastIndex is 45 and 45 % 2 is 1. An odd length such as 45 gives 44 % 2 =
		// 0, and an empty table gives -1 % 2 = -1 in Java, so both are rejected before any lookup
		// could run past the end.
		final int lastIndex = testsAndResults.length - 1;
		if(lastIndex % stepSize != shouldBeIndex)
		{
			results.incFail();
			out.println("test for testsAndResults itself failed: invalid number of elements: " + testsAndResults.length);
			// Returns at once with one failure counted, so no pair from a malformed table is
			// tested.
			return results;
		}
		// Last index divided by the pair width, plus one, is the pair count: 45 / 2 + 1 = 23.
		final int numTests = (lastIndex / stepSize) + 1;

		
		String string, shouldBe, result;
		int arrayIndex;
		for(int i = 0; i < numTests; ++i)
		{
			// Start of pair i in the flat array; pair 3 starts at entry 6.
			arrayIndex = i * stepSize;
			string = testsAndResults[arrayIndex + stringIndex];
			shouldBe = testsAndResults[arrayIndex + shouldBeIndex];
			result = StringRemove.removeWhitespace(string);
			// StringUtil.equals is used rather than String.equals because the expected value and
			// the result may both be null, as in the first pair.
			if(StringUtil.equals(shouldBe, result))
			{
				results.incPass();
			}
			else
			{
				results.incFail();
				// The printed index is zero-based, so the first pair shows as 0/23 and the last as
				// 22/23.
				out.println(
					"test StringRemove.removeWhitespace(String) (" + i + "/" + numTests + ") fail: " +
					"given \"" + string + "\", " +
					"returned \"" + result + "\" instead of correct \"" + shouldBe + "\"");
			}
		}


		//conclusions
		return results;
	}




	/**
	 * Checks two forms of StringUtil.stringMin: a two-argument form called in both argument
	 * orders, and an int[] form fed from the same expectation rows plus a second table.
	 */
	private static TestResults test_StringUtil_stringMin()
	{
		final TestResults results = new TestResults();

		final String testPrefix = "test stringMin(a,b) fail: given ";
		// Each row is {a, b, expected}. The rows show -1 being ignored whenever the other value is
		// not -1, so (-1, 0) gives 0 and (-1, MAX_VALUE) gives MAX_VALUE. Between two non-negative
		// values the smaller wins, as 1234 does over 5678.
		final int[][] perTwo = {
			{-1, -1, -1},
			{-1, 0, 0},
			{-1, 1, 1},
			{-1, 123456789, 123456789},
			{-1, Integer.MAX_VALUE, Integer.MAX_VALUE},
			{0, Integer.MAX_VALUE, 0},
			{1, Integer.MAX_VALUE, 1},
			{0, 1, 0},
			{1234, 5678, 1234}
		};
		for(int[] set : perTwo)
		{
			int result = StringUtil.stringMin(set[0], set[1]);
			if(result == set[2])
			{
				results.incPass();
			}
			else
			{
				results.incFail();
				out.println(testPrefix + set[0] + "," + set[1] + ", returned " +
					result + " instead of correct " + set[2]);
			}
			
			// Repeats the call with the arguments swapped, since the expected value must not
			// depend on order; equal pairs such as {-1, -1, -1} are tested once because a swap
			// would change nothing.
			if(set[0] != set[1])
			{
				result = StringUtil.stringMin(set[1], set[0]);
				if(result == set[2])
				{
					results.incPass();
				}
				else
				{
					results.incFail();
					out.println(testPrefix + set[1] + "," + set[0] + ", returned " +
						result + " instead of correct " + set[2]);
				}
			}
		}


		final String testPrefix2 = "test stringMin(int[]) invalid: given ";
		// The last entry of each row is the expected result and all earlier entries are the input
		// to stringMin(int[]). {-1} becomes an empty input expecting -1, {0, 0} becomes {0}
		// expecting 0, and {-1, 0, 1, 2, 3, 4, 5, 0} expects 0 because the -1 is skipped.
		final int[][] invalids = {
			{-1},
			{-1, -1},
			{0, 0},
			{1, 1},
			{12345, 12345},
			{Integer.MAX_VALUE, Integer.MAX_VALUE},
			{-1, 0, 1, 2, 3, 4, 5, 0},
			{5, 4, 3, 2, 1, 0, -1, 0},
			{3, 1, 4, 1, 5, 9, 2, 6, 5, 1},
			{-1, 3, 1, 4, 1, 5, 9, 2, 6, 5, -1, 1}
		};


		// Parallel arrays sized for both tables: testsAndResults[k] holds the input and
		// resultsOnly[k] the expected value of the same row k.
		int[][] testsAndResults = new int[perTwo.length + invalids.length][];
		int[] resultsOnly = new int[perTwo.length + invalids.length];
		int pos = 0;
		// Pass q = 0 copies perTwo and pass q = 1 copies invalids, with pos carrying on across
		// both, so the 9 perTwo rows fill slots 0 to 8 and the 10 invalids rows fill slots 9 to
		// 18.
		for(int q = 0; q < 2; ++q)
		{
			final int[][] qdata = (q == 0 ? perTwo : invalids);
			for(int r = 0; r < qdata.length; ++r)
			{
				final int[] row = qdata[r];
				// Splits each row: the last entry becomes the expectation and the rest is copied
				// into a new, shorter array. The perTwo row {1234, 5678, 1234} becomes input
				// {1234, 5678} expecting 1234, so the pair cases also run through the array form.
				// A one-entry row yields a zero-length input, which System.arraycopy handles with
				// a zero count.
				resultsOnly[pos] = row[row.length - 1];
				testsAndResults[pos] = new int[row.length - 1];
				System.arraycopy(row, 0, testsAndResults[pos], 0,
					row.length - 1);
				++pos;
			}
		}
		
		for(int i = 0; i < testsAndResults.length; ++i)
		{
			final int[] test = testsAndResults[i];
			int result = StringUtil.stringMin(test);
			if(result == resultsOnly[i])
			{
				results.incPass();
			}
			else
			{
				results.incFail();
				// Arrays.toString prints the array's contents; concatenating the array directly
				// would only print its type and hash.
				out.println(testPrefix2 + Arrays.toString(test) + ", returned " +
					result + " instead of correct " + resultsOnly[i]);
			}
			
			if(test.length > 1)
			{
				//TODO: permute values
			}
		}


		//conclusions
		return results;
	}








	/**
	 * Checks charsToLowerCase, charsToUpperCase and charsToProperCase on the same inputs. It uses
	 * their String forms first, and then, for lower and upper case, forms whose effect is read
	 * back from the StringBuilder passed in.
	 */
	private static TestResults test_StringUtil_charsCase()
	{
		final TestResults results = new TestResults();
		
		// Columns are input, lower, upper and proper. The proper-case column makes the letter
		// after a space or an underscore upper case and every other letter lower case, so
		// "testsAndResults_case" becomes "Testsandresults_Case" and "aa" becomes "Aa"; spaces are
		// kept as they are.
		final String[][] testsAndResults = {
			{ null, null, null, null },
			{ "", "", "", "" },
			{ " ", " ", " ", " " },
			{ "  ", "  ", "  ", "  " },
			{ "a", "a", "A", "A" },
			{ "aa", "aa", "AA", "Aa" },
			{ " a", " a", " A", " A" },
			{ " aa", " aa", " AA", " Aa" },
			{ " a a", " a a", " A A", " A A" },
			{ " aa aa", " aa aa", " AA AA", " Aa Aa" },
			{ "testsAndResults_case",
			  "testsandresults_case",
			  "TESTSANDRESULTS_CASE",
			  "Testsandresults_Case" }
		};



		// Column positions for the rows above, and the width that each row is checked against.
		final int stringIndex = 0;
		final int lowerCaseIndex = 1;
		final int upperCaseIndex = 2;
		final int properCaseIndex = 3;
		final int numFields = 4;
		final int numTests = testsAndResults.length;
		


		final StringBuilder stringBuilder = new StringBuilder();
		String string, lowerCaseShouldBe, upperCaseShouldBe, properCaseShouldBe;
		String lowerCaseResult, upperCaseResult, properCaseResult;
	
		String[] fieldsData;
		for(int i = 0; i < numTests; ++i)
		{

			fieldsData = testsAndResults[i];
			// A row of the wrong width counts as one failure and is skipped; the remaining rows
			// still run.
			if(fieldsData.length != numFields)
			{
				results.incFail();
				out.println("test for testsAndResults_case[" + i + "] itself failed: " +
					"should have " + numFields + " elements, not " + fieldsData.length);
				continue;
			}

			string = fieldsData[stringIndex];
			lowerCaseShouldBe = fieldsData[lowerCaseIndex];
			upperCaseShouldBe = fieldsData[upperCaseIndex];
			properCaseShouldBe = fieldsData[properCaseIndex];

			// All three conversions run before any check, so each row gives three String-form
			// comparisons whichever of them fail.
			lowerCaseResult = StringUtil.charsToLowerCase(string);
			upperCaseResult = StringUtil.charsToUpperCase(string);
			properCaseResult = StringUtil.charsToProperCase(string);
			
			if(StringUtil.equals(lowerCaseShouldBe, lowerCaseResult))
			{
				results.incPass();
			}
			else
			{
				results.incFail();
				out.println(
					"test StringUtil.charsToLowerCase(String) (" + i + "/" + numTests + ") fail: " +
					"given \"" + string + "\", " +
					"returned \"" + lowerCaseResult + "\" instead of correct \"" + lowerCaseShouldBe + "\""
				);
			}
			
			if(StringUtil.equals(upperCaseShouldBe, upperCaseResult))
			{
				results.incPass();
			}
			else
			{
				results.incFail();
				out.println(
					"test StringUtil.charsToUpperCase(String) (" + i + "/" + numTests + ") fail: " +
					"given \"" + string + "\", " +
					"returned \"" + upperCaseResult + "\" instead of correct \"" + upperCaseShouldBe + "\""
				);
			}
	
			if(StringUtil.equals(properCaseShouldBe, properCaseResult))
			{
				results.incPass();
			}
			else
			{
				results.incFail();
				out.println(
					"test StringUtil.charsToProperCase(String) (" + i + "/" + numTests + ") fail: " +
					"given \"" + string + "\", " +
					"returned \"" + properCaseResult + "\" instead of correct \"" + properCaseShouldBe + "\""
				);
			}
			
			
			// The StringBuilder forms are skipped for the null row: StringBuilder.append of a null
			// String appends the four characters "null", and that could never match an expectation
			// of null.
			if(string != null)
			{
				stringBuilder.append(string);
				StringUtil.charsToLowerCase(stringBuilder);
				lowerCaseResult = stringBuilder.toString();
				// setLength(0) empties the shared builder after each read, so the next append
				// starts from nothing; without it, the upper-case pass would see the lower-cased
				// text followed by the input again.
				stringBuilder.setLength(0);
				if(StringUtil.equals(lowerCaseShouldBe, lowerCaseResult))
				{
					results.incPass();
				}
				else
				{
					results.incFail();
					out.println(
						"test StringUtil.charsToLowerCase(String) (" + i + "/" + numTests + ") fail: " +
						"given \"" + string + "\", " +
						"returned \"" + lowerCaseResult + "\" instead of correct \"" + lowerCaseShouldBe + "\""
					);
				}
				
				stringBuilder.append(string);
				StringUtil.charsToUpperCase(stringBuilder);
				upperCaseResult = stringBuilder.toString();
				stringBuilder.setLength(0);
				if(StringUtil.equals(upperCaseShouldBe, upperCaseResult))
				{
					results.incPass();
				}
				else
				{
					results.incFail();
					out.println(
						"test StringUtil.charsToUpperCase(String) (" + i + "/" + numTests + ") fail: " +
						"given \"" + string + "\", " +
						"returned \"" + upperCaseResult + "\" instead of correct \"" + upperCaseShouldBe + "\""
					);
				}
			}

		}



		//conclusions
		return results;
	}

	
	





















	/**
	 * Checks StringRemove trimLeft, trimRight and trim with two tables: the first trims spaces
	 * using three ways of giving the trim target, and the second trims a multi-character String
	 * target.
	 */
	private static TestResults test_StringRemove_trim()
	{
		final TestResults results = new TestResults();


		//for testsAndResults[][]
		final int stringIndex = 0;
		final int trimLeftIndex = 1;
		final int trimRightIndex = 2;
		final int trimIndex = 3;
		final int numFields = 4;
		// Columns are input, left-trimmed, right-trimmed and both-trimmed. Inner spaces stay, so "
		// 1  " gives "1  ", "  1" and "1". The trailing comma inside each brace is allowed by Java
		// array initializers and adds no element, so each row still has four entries.
		final String[][] testsAndResults = {
			{ null, null, null, null },
			{ "", "", "", "", },
			{ " ", "", "", "", },
			{ "  ", "", "", "", },
			{ " 1", "1", " 1", "1", },
			{ "1 ", "1 ", "1", "1", },
			{ " 1 ", "1 ", " 1", "1", },
			{ "  1  ", "1  ", "  1", "1", },
			{ "nothingtoremove", "nothingtoremove", "nothingtoremove", "nothingtoremove", },
			{ " 1left", "1left", " 1left", "1left", },
			{ "1right ", "1right ", "1right", "1right", },
			{ "  2left", "2left", "  2left", "2left", },
			{ "2right  ", "2right  ", "2right", "2right", },
			{ "   3left", "3left", "   3left", "3left", },
			{ "3right   ", "3right   ", "3right", "3right", },
			{ "1 inside", "1 inside", "1 inside", "1 inside", },
			{ "2contiguous  inside", "2contiguous  inside", "2contiguous  inside", "2contiguous  inside", },
			{ "1 inside twice", "1 inside twice", "1 inside twice", "1 inside twice", },
		};

		final int numTests = testsAndResults.length;


		// A one-character String holding a space, so the String forms are held to the same
		// expectations as the char forms.
		final String space = String.valueOf(' ');
		String string, trimLeftShouldBe, trimRightShouldBe, trimShouldBe;
		String trimLeftResult, trimRightResult, trimResult;

		for(int i = 0; i < numTests; ++i)
		{
			final String[] line = testsAndResults[i];
			if(line.length != numFields)
			{
				results.incFail();
				out.println("test for testsAndResult_space[" + i + "] itself failed: should have " + numFields + " elements, not " +
					line.length);
				continue;
			}

			string = line[stringIndex];
			trimLeftShouldBe = line[trimLeftIndex];
			trimRightShouldBe = line[trimRightIndex];
			trimShouldBe = line[trimIndex];

			// The one-argument forms run first and share this table's space-trim expectations.
			trimLeftResult = StringRemove.trimLeft(string);
			trimRightResult = StringRemove.trimRight(string);
			if(StringUtil.equals(trimLeftShouldBe, trimLeftResult))
			{
				results.incPass();
			}
			else
			{
				results.incFail();
				out.println("test StringRemove.trimLeft(String) (" + i + "/" + numTests + ") fail: " +
					"given \"" + string + "\", " +
					"returned \"" + trimLeftResult + "\" instead of correct \"" + trimLeftShouldBe + "\"");
			}

			if(StringUtil.equals(trimRightShouldBe, trimRightResult))
			{
				results.incPass();
			}
			else
			{
				results.incFail();
				out.println("test StringRemove.trimRight(String) (" + i + "/" + numTests + ") fail: " +
					"given \"" + string + "\", " +
					"returned \"" + trimRightResult + "\" instead of correct \"" + trimRightShouldBe + "\"");
			}
			

			// The same three expectations are checked again with the target given as the char ' '.
			trimLeftResult = StringRemove.trimLeft(string, ' ');
			trimRightResult = StringRemove.trimRight(string, ' ');
			trimResult = StringRemove.trim(string, ' ');
			if(StringUtil.equals(trimLeftShouldBe, trimLeftResult))
			{
				results.incPass();
			}
			else
			{
				results.incFail();
				out.println("test StringRemove.trimLeft(String,\' \') (" + i + "/" + numTests + ") fail: " +
					"given \"" + string + "\", " +
					"returned \"" + trimLeftResult + "\" instead of correct \"" + trimLeftShouldBe + "\"");
			}

			if(StringUtil.equals(trimRightShouldBe, trimRightResult))
			{
				results.incPass();
			}
			else
			{
				results.incFail();
				out.println("test StringRemove.trimRight(String,\' \') (" + i + "/" + numTests + ") fail: " +
					"given \"" + string + "\", " +
					"returned \"" + trimRightResult + "\" instead of correct \"" + trimRightShouldBe + "\"");
			}
			

			if(StringUtil.equals(trimShouldBe, trimResult))
			{
				results.incPass();
			}
			else
			{
				results.incFail();
				out.println("test StringRemove.trim(String,\' \') (" + i + "/" + numTests + ") fail: " +
					"given \"" + string + "\", " +
					"returned \"" + trimResult + "\" instead of correct \"" + trimShouldBe + "\"");
			}

			

			trimLeftResult = StringRemove.trimLeft(string, space);
			trimRightResult = StringRemove.trimRight(string, space);
			trimResult = StringRemove.trim(string, space);
			if(StringUtil.equals(trimLeftShouldBe, trimLeftResult))
			{
				results.incPass();
			}
			else
			{
				results.incFail();
				out.println("test StringRemove.trimLeft(String,\" \") (" + i + "/" + numTests + ") fail: " +
					"given \"" + string + "\", " +
					"returned \"" + trimLeftResult + "\" instead of correct \"" + trimLeftShouldBe + "\"");
			}

			if(StringUtil.equals(trimRightShouldBe, trimRightResult))
			{
				results.incPass();
			}
			else
			{
				results.incFail();
				out.println("test StringRemove.trimRight(String,\" \") (" + i + "/" + numTests + ") fail: " +
					"given \"" + string + "\", " +
					"returned \"" + trimRightResult + "\" instead of correct \"" + trimRightShouldBe + "\"");
			}
			
			if(StringUtil.equals(trimShouldBe, trimResult))
			{
				results.incPass();
			}
			else
			{
				results.incFail();
				out.println("test StringRemove.trim(String,\" \") (" + i + "/" + numTests + ") fail: " +
					"given \"" + string + "\", " +
					"returned \"" + trimResult + "\" instead of correct \"" + trimShouldBe + "\"");
			}
		}




		
		
		//for testsAndResults2[][]
		final int trimStringIndex = 0;
		final int trimCharsIndex = 1;
		final int trimLeftCharsIndex = 2;
		final int trimRightCharsIndex = 3;
		final int trimOverallCharsIndex = 4;
		final int numCharsFields = 5;
		// Columns are input, trim target, left, right and both. The target is removed as a whole
		// sequence, again and again: "ababab" with "ab" loses every copy, while "abab" with "ba"
		// is unchanged because it neither starts nor ends with "ba". "abcabab" with "ab"
		// right-trims twice to "abc". For "aabaa" with "aa", one copy comes off each end, giving
		// "baa", "aab" and "b". An empty or null target leaves the input as it is.
		final String[][] testsAndResults2 = {
			{ null, null, null, null, null },
			{ "", "", "", "", "", },
			//case 1: trimString doesn't contain trimChars
			{ "anything", "", "anything", "anything", "anything", },
			{ "anything", null, "anything", "anything", "anything", },
			{ "nothing", "z", "nothing", "nothing", "nothing", },
			{ "nothing", "zz", "nothing", "nothing", "nothing", },
			//case 2: trimString exactly contains trimChars
			{ "ab", "ab", "", "", "", },
			{ "abab", "ab", "", "", "", },
			{ "ababab", "ab", "", "", "", },
			{ "abab", "ba", "abab", "abab", "abab", },
			{ "ababab", "ba", "ababab", "ababab", "ababab", },
			//case 3: trim chars present plus other
			{ "abcab", "ab", "cab", "abc", "c", },
			{ "abcabab", "ab", "cabab", "abc", "c", },
			{ "aabaa", "aa", "baa", "aab", "b", },
		};
		final int numTests2 = testsAndResults2.length;


		String string2, trimLeftCharsShouldBe, trimRightCharsShouldBe, trimOverallCharsShouldBe;
		String trimLeftCharsResult, trimRightCharsResult, trimOverallCharsResult;
		for(int i = 0; i < numTests2; ++i)
		{
			final String[] line = testsAndResults2[i];
			if(line.length != numCharsFields)
			{
				results.incFail();
				out.println("test for testsAndResults[" + i + "] itself failed: should have " + numCharsFields + " elements, not " +
					line.length);
				continue;
			}

			string2 = line[trimStringIndex];
			// The target is read per row here, unlike the fixed space target of the first table.
			String trimChars = line[trimCharsIndex];
			trimLeftCharsShouldBe = line[trimLeftCharsIndex];
			trimRightCharsShouldBe = line[trimRightCharsIndex];
			trimOverallCharsShouldBe = line[trimOverallCharsIndex];

			trimLeftCharsResult = StringRemove.trimLeft(string2, trimChars);
			trimRightCharsResult = StringRemove.trimRight(string2, trimChars);
			trimOverallCharsResult = StringRemove.trim(string2, trimChars);

			if(StringUtil.equals(trimLeftCharsShouldBe, trimLeftCharsResult))
			{
				results.incPass();
			}
			else
			{
				results.incFail();
				// These messages also print the trim target, since it changes from row to row.
				out.println("test StringRemove.trimLeft(String,String) (" + i + "/" + numTests2 + ") fail: " + "given \"" +
					string2 + "\", " + "\"" + trimChars + "\", " + "returned \"" + trimLeftCharsResult +
					"\" instead of correct \"" + trimLeftCharsShouldBe + "\"");
			}

			if(StringUtil.equals(trimRightCharsShouldBe, trimRightCharsResult))
			{
				results.incPass();
			}
			else
			{
				results.incFail();
				out.println("test StringRemove.trimRight(String,String) (" + i + "/" + numTests2 + ") fail: " + "given \"" +
					string2 + "\", " + "\"" + trimChars + "\", " + "returned \"" + trimRightCharsResult +
					"\" instead of correct \"" + trimRightCharsShouldBe + "\"");
			}


			if(StringUtil.equals(trimOverallCharsShouldBe, trimOverallCharsResult))
			{
				results.incPass();
			}
			else
			{
				results.incFail();
				out.println("test StringRemove.trim(String,String) (" + i + "/" + numTests2 + ") fail: " + "given \"" +
					string2 + "\", " + "\"" + trimChars + "\", " + "returned \"" + trimOverallCharsResult +
					"\" instead of correct \"" + trimOverallCharsShouldBe + "\"");
			}
			
		}
		

		return results;
	}































	/**
	 * Checks StringFormat.formatIntoTemplate with one and then two template characters. By the
	 * expected values, the second argument is the full length of the result and the third turns on
	 * left padding, with the fourth argument as the fill. Each following pair gives a position in
	 * the result and the character placed there.
	 */
	private static TestResults test_StringFormat_formatIntoTemplate()
	{
		final TestResults results = new TestResults();
		String testName, string, result, shouldBe;
		char missingChar;
		int firstIndex;

		
		//
		//1 TEMPLATE CHARACTER
		//

		testName = "formatIntoTemplate (1 template char)";

		// A 7-character input cannot fit a result length of 3, so null is expected.
		string = "toolong";
		firstIndex = 3;
		result = StringFormat.formatIntoTemplate(string, firstIndex, false,
			'\0' , 0, '-');
		updateResults(results, null, result, testName + ": to format already too long");

		// "1-2" already has the result length of 3 but holds '-' at index 1 instead of index 0, so
		// null is expected.
		string = "1-2";
		firstIndex = 3;
		result = StringFormat.formatIntoTemplate(string, firstIndex, false,
			'\0' , 0, '-');
		updateResults(results, null, result, testName + ": template character not at given position");


		
		// No break names this label, so the block runs straight through and only groups the cases.
		trailingTemplate: {

		string = "";
		firstIndex = 1;
			shouldBe = "-";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0' , 0, '-');
			updateResults(results, shouldBe, result, testName);

		// Input that already has the full length and '-' at the given index comes back unchanged.
		string = "-";
		firstIndex = 1;
			shouldBe = "-";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0' , 0, '-');
			updateResults(results, shouldBe, result, testName);

		// Without padding, a one-character input and a result length of 2 leave exactly one free
		// slot, which '-' fills at index 0.
		string = "1";
		firstIndex = 2;
			shouldBe = "-1";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0' , 0, '-');
			updateResults(results, shouldBe, result, testName);

		string = "-1";
		firstIndex = 2;
			shouldBe = "-1";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0' , 0, '-');
			updateResults(results, shouldBe, result, testName);


		// With the template at index 1, the same input "1" keeps its character first and expects
		// "1-".
		string = "1";
		firstIndex = 2;
			shouldBe = "1-";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0' , 1, '-');
			updateResults(results, shouldBe, result, testName);

		string = "1-";
		firstIndex = 2;
			shouldBe = "1-";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0' , 1, '-');
			updateResults(results, shouldBe, result, testName);

		string = "12";
		firstIndex = 3;
			shouldBe = "-12";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0' , 0, '-');
			updateResults(results, shouldBe, result,  testName);

		string = "12";
		firstIndex = 3;
			shouldBe = "1-2";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0' , 1, '-');
			updateResults(results, shouldBe, result,  testName);

		string = "12";
		firstIndex = 3;
			shouldBe = "12-";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0' , 2, '-');
			updateResults(results, shouldBe, result,  testName);




		// With padding on, "2" is one short of the two non-template characters that length 3
		// needs, so one '1' goes on the left before '-' is placed. Index 0 gives "-12", index 1
		// gives "1-2" and index 2 gives "12-".
		string = "2";
		firstIndex = 3;
		missingChar = '1';
			shouldBe = "-12";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				missingChar , 0, '-');
			updateResults(results, shouldBe, result,  testName);

		string = "2";
		firstIndex = 3;
		missingChar = '1';
			shouldBe = "1-2";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				missingChar , 1, '-');
			updateResults(results, shouldBe, result,  testName);

		string = "2";
		firstIndex = 3;
		missingChar = '1';
			shouldBe = "12-";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				missingChar , 2, '-');
			updateResults(results, shouldBe, result,  testName);


	
		// With padding on, an empty input is filled entirely with the fill character around the
		// template: length 3 takes two '1' characters.
		string = "";
		firstIndex = 3;
		missingChar = '1';
			shouldBe = "-11";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				missingChar , 0, '-');
			updateResults(results, shouldBe, result,  testName);

		string = "";
		firstIndex = 3;
		missingChar = '1';
			shouldBe = "1-1";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				missingChar , 1, '-');
			updateResults(results, shouldBe, result,  testName);


		string = "";
		firstIndex = 3;
		missingChar = '1';
			shouldBe = "11-";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				missingChar , 2, '-');
			updateResults(results, shouldBe, result,  testName);
	
		
		}//END trailing template char 1 char tests

		// Reuses a label name from above; labels only need to differ from enclosing labels, so
		// sibling blocks may share one.
		leadingTemplate: {
		
		string = "";
		firstIndex = 4;
		missingChar = '1';
			shouldBe = "-111";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				missingChar , 0, '-');
			updateResults(results, shouldBe, result, testName);
		
		string = "";
		firstIndex = 4;
		missingChar = '1';
			shouldBe = "1-11";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				missingChar , 1, '-');
			updateResults(results, shouldBe, result, testName);
		
		string = "";
		firstIndex = 4;
		missingChar = '1';
			shouldBe = "11-1";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				missingChar , 2, '-');
			updateResults(results, shouldBe, result, testName);
		
		string = "";
		firstIndex = 4;
		missingChar = '1';
			shouldBe = "111-";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				missingChar , 3, '-');
			updateResults(results, shouldBe, result, testName);


		// Nine digits and a result length of 10 leave room for one '-' at index 2, so "123456789"
		// becomes "12-3456789".
		string = "123456789";
		firstIndex = 10;
			shouldBe = "12-3456789";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0' , 2, '-');
			updateResults(results, shouldBe, result,  testName + ": EIN");

		// Eight digits padded with one '1' reach nine, and '-' at index 2 then gives the same
		// result as the full input above.
		string = "23456789";
		firstIndex = 10;
			shouldBe = "12-3456789";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				'1',  2, '-');
			updateResults(results, shouldBe, result,  testName + ": EIN missing leading 1");

		}//END leading template char 1 char tests
		




	//------------
	//2 TEMPLATE CHARACTERS
	//------------

 	testName = "formatIntoTemplate (2 template characters)";





		// With two template characters the result length still bounds the input: 7 characters
		// already exceed 3.
		string = "toolong";
		firstIndex = 3;
		result = StringFormat.formatIntoTemplate(string, firstIndex, false,
			'\0' , 0, '-', 1, '-');
		updateResults(results, null, result, testName + ": to format already too long");


		// One character fits a length of 2 before formatting but needs 3 once two template
		// characters are added, so null is expected.
		string = "!";
		firstIndex = 2;
		result = StringFormat.formatIntoTemplate(string, firstIndex, false,
			'\0' , 0, '-', 1, '+');
		updateResults(results, null, result, testName + ": length too short before adding template characters, but "
			+ "too long after adding");


		trailingTemplate: {
			
		string = "";
		firstIndex = 2;
			shouldBe = "-+";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0' , 0, '-', 1, '+');
			updateResults(results, shouldBe, result, testName);

		string = "-+";
		firstIndex = 2;
			shouldBe = "-+";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0' , 0, '-', 1, '+');
			updateResults(results, shouldBe, result, testName);




		// The two position-character pairs are given in reverse order here, and the expectations
		// match the forward order, so the order of the pairs must not decide where characters
		// land.
		string = "";
		firstIndex = 2;
			shouldBe = "-+";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0' , 1, '+', 0, '-');
			updateResults(results, shouldBe, result, testName);

		string = "-+";
		firstIndex = 2;
			shouldBe = "-+";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0' , 1, '+', 0, '-');
			updateResults(results, shouldBe, result, testName);
		



		string = "";
		firstIndex = 3;
			shouldBe = "-+1";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				'1' , 0, '-', 1, '+');
			updateResults(results, shouldBe, result, testName);
		
		// Positions refer to the finished result, not to the input: with '-' at 0 and '+' at 2,
		// the one fill character lands between them as "-1+".
		string = "";
		firstIndex = 3;
			shouldBe = "-1+";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				'1' , 0, '-', 2, '+');
			updateResults(results, shouldBe, result, testName);
		
		string = "";
		firstIndex = 3;
			shouldBe = "1-+";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				'1' , 1, '-', 2, '+');
			updateResults(results, shouldBe, result, testName);



		string = "";
		firstIndex = 3;
			shouldBe = "-+1";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				'1' , 1, '+', 0, '-');
			updateResults(results, shouldBe, result, testName);
		
		string = "";
		firstIndex = 3;
			shouldBe = "-1+";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				'1' , 2, '+', 0, '-');
			updateResults(results, shouldBe, result, testName);
		
		string = "";
		firstIndex = 3;
			shouldBe = "1-+";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				'1' , 2, '+', 1, '-');
			updateResults(results, shouldBe, result, testName);




		string = "1";
		firstIndex = 3;
			shouldBe = "-+1";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				'1', 0, '-', 1, '+');
			updateResults(results, shouldBe, result, testName);

		string = "1";
		firstIndex = 3;
			shouldBe = "-1+";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				'1', 0, '-', 2, '+');
			updateResults(results, shouldBe, result, testName);

		string = "1";
		firstIndex = 3;
			shouldBe = "1-+";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				'1', 1, '-', 2, '+');
			updateResults(results, shouldBe, result, testName);




		string = "1";
		firstIndex = 3;
			shouldBe = "-+1";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				'1' , 1, '+', 0, '-');
			updateResults(results, shouldBe, result, testName);

		string = "1";
		firstIndex = 3;
			shouldBe = "-1+";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				'1' , 2, '+', 0, '-');
			updateResults(results, shouldBe, result, testName);
		
		string = "1";
		firstIndex = 3;
			shouldBe = "1-+";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				'1' , 2, '+', 1, '-');
			updateResults(results, shouldBe, result, testName);





		string = "12";
		firstIndex = 4;
			shouldBe = "12-+";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0', 2, '-', 3, '+');
			updateResults(results, shouldBe, result, testName);

		// Two digits, length 4 and positions 1 and 3 interleave as "1-2+": index 0 takes '1',
		// index 1 takes '-', index 2 takes '2' and index 3 takes '+'.
		string = "12";
		firstIndex = 4;
			shouldBe = "1-2+";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0', 1, '-', 3, '+');
			updateResults(results, shouldBe, result, testName);

		string = "12";
		firstIndex = 4;
			shouldBe = "1-+2";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0' , 1, '-', 2, '+');
			updateResults(results, shouldBe, result, testName);


			
		string = "12";
		firstIndex = 4;
			shouldBe = "-12+";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0', 0, '-', 3, '+');
			updateResults(results, shouldBe, result, testName);

		string = "12";
		firstIndex = 4;
			shouldBe = "-1+2";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0' , 0, '-', 2, '+');
			updateResults(results, shouldBe, result, testName);

		string = "12";
		firstIndex = 4;
			shouldBe = "-+12";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0' , 0, '-', 1, '+');
			updateResults(results, shouldBe, result, testName);

			
		// Mirrors the six cases above with the first digit missing; one '1' is padded on the left,
		// so each result matches its counterpart built from "12".
		string = "2";
		firstIndex = 4;
			shouldBe = "12-+";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				'1' , 2, '-', 3, '+');
			updateResults(results, shouldBe, result, testName);

		string = "2";
		firstIndex = 4;
			shouldBe = "1-2+";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				'1' , 1, '-', 3, '+');
			updateResults(results, shouldBe, result, testName);

		string = "2";
		firstIndex = 4;
			shouldBe = "1-+2";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				'1' , 1, '-', 2, '+');
			updateResults(results, shouldBe, result, testName);


			
		string = "2";
		firstIndex = 4;
			shouldBe = "-12+";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				'1', 0, '-', 3, '+');
			updateResults(results, shouldBe, result, testName);

		string = "2";
		firstIndex = 4;
			shouldBe = "-1+2";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				'1' , 0, '-', 2, '+');
			updateResults(results, shouldBe, result, testName);

		string = "2";
		firstIndex = 4;
			shouldBe = "-+12";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				'1' , 0, '-', 1, '+');
			updateResults(results, shouldBe, result, testName);

		}//trailing template char 2 char tests




		
		leadingTemplate: {

			
		//phone number example:
		string = "1234567890";
		// Ten digits plus two '-' make 12 characters, with the dashes at result indices 3 and 7.
		firstIndex = 12;
		shouldBe = "123-456-7890";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0' , 3, '-', 7, '-');
		updateResults(results, shouldBe, result, testName + ": phone number");


		//SSN example:
		string = "123456789";
		// Nine digits plus two '-' make 11 characters, with the dashes at result indices 3 and 6.
		firstIndex = 11;
		shouldBe = "123-45-6789";
			result = StringFormat.formatIntoTemplate(string, firstIndex, false,
				'\0' , 3, '-', 6, '-');
		updateResults(results, shouldBe, result, testName + ": SSN");



		//SSN with leading digit missing example:
		string = "23456789";
		// Eight digits padded with one '1' on the left give the same result as the full nine
		// digits.
		firstIndex = 11;
		shouldBe = "123-45-6789";
			result = StringFormat.formatIntoTemplate(string, firstIndex, true,
				'1', 3, '-', 6, '-');
		updateResults(results, shouldBe, result, testName + ": SSN missing leading 1");

		}//END leading chars

		return results;
	}





















	/**
	 * Checks SimpleHTML.escapeHTML with default settings and then with both optional escapes on,
	 * using the same inputs so the two halves line up case by case.
	 */
	private static TestResults test_SimpleHTML_escapeHTML()
	{

		final TestResults results = new TestResults();
		
		
		String testName, string, result, shouldBe;
		
		
		//
		//default settings
		//
		testName = "escapeHTML (default)";
		
		SimpleHTML.EscapeHTMLSettings settings;

		
		// Default settings escape only &, < and >; the cases below expect quotes and square
		// brackets to pass through unchanged.
		settings = new SimpleHTML.EscapeHTMLSettings();
		




		// A null input is expected to give null back, not an empty string.
		string = null;
		result = SimpleHTML.escapeHTML(string, settings);
		updateResults(results, null, result, testName);
		

		string = "";
		result = SimpleHTML.escapeHTML(string, settings);
		updateResults(results, "", result, testName);

		string = "NoChange";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = string;
		updateResults(results, shouldBe, result, testName);

		string = "&";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = "&amp;";
		updateResults(results, shouldBe, result, testName);

		string = "<";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = "&lt;";
		updateResults(results, shouldBe, result, testName);

		string = ">";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = "&gt;";
		updateResults(results, shouldBe, result, testName);

		

		
		string = "\'";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = "\'";
		updateResults(results, shouldBe, result, testName);

		string = "\"";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = "\"";
		updateResults(results, shouldBe, result, testName);

		string = "[";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = "[";
		updateResults(results, shouldBe, result, testName);

		string = "]";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = "]";
		updateResults(results, shouldBe, result, testName);



		// Mixed input checks that characters left alone by default stay in place between escaped
		// ones.
		string = " &<>\"\'[] ";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = " &amp;&lt;&gt;\"\'[] ";
		updateResults(results, shouldBe, result, testName);

		// The '&' produced by an entity must not be escaped a second time. "<" has to become
		// "&lt;", never "&amp;lt;", whatever order the replacements run in.
		string = "<&> >&<";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = "&lt;&amp;&gt; &gt;&amp;&lt;";
		updateResults(results, shouldBe, result, testName);






		// Runs of one character check that every occurrence is replaced, not only the first: "&&&"
		// must give three "&amp;".
		string = "&&";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = "&amp;&amp;";
		updateResults(results, shouldBe, result, testName);

		string = "<<";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = "&lt;&lt;";
		updateResults(results, shouldBe, result, testName);

		string = ">>";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = "&gt;&gt;";
		updateResults(results, shouldBe, result, testName);




		string = "&&&";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = "&amp;&amp;&amp;";
		updateResults(results, shouldBe, result, testName);

		string = "<<<";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = "&lt;&lt;&lt;";
		updateResults(results, shouldBe, result, testName);

		string = ">>>";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = "&gt;&gt;&gt;";
		updateResults(results, shouldBe, result, testName);
		
		
		
		
		//
		//all conversions
		//
		
		testName = "escapeHTML (all conversions)";
		
		



		// The setters chain, so this builds one settings object with both extra escapes on: ' to
		// &#39;, " to &quot;, [ to &#91; and ] to &#93;.
		settings = new SimpleHTML.EscapeHTMLSettings()
			.escapeStraightQuotes(true)
			.escapeSquareBrackets(true);
		
		



		// The null, empty and plain cases are repeated because turning on the extra escapes must
		// not change them.
		string = null;
		result = SimpleHTML.escapeHTML(string, settings);
		updateResults(results, null, result, testName);
		

		string = "";
		result = SimpleHTML.escapeHTML(string, settings);
		updateResults(results, "", result, testName);

		string = "NoChange";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = string;
		updateResults(results, shouldBe, result, testName);

		string = "&";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = "&amp;";
		updateResults(results, shouldBe, result, testName);

		string = "<";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = "&lt;";
		updateResults(results, shouldBe, result, testName);

		string = ">";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = "&gt;";
		updateResults(results, shouldBe, result, testName);

		

		
		string = "\'";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = "&#39;";
		updateResults(results, shouldBe, result, testName);

		string = "\"";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = "&quot;";
		updateResults(results, shouldBe, result, testName);




		string = "[";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = "&#91;";
		updateResults(results, shouldBe, result, testName);

		string = "]";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = "&#93;";
		updateResults(results, shouldBe, result, testName);



		string = " &<>\"\'[] ";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = " &amp;&lt;&gt;&quot;&#39;&#91;&#93; ";
		updateResults(results, shouldBe, result, testName);

		// Nested and repeated quotes and brackets check each of the seven replacements when it
		// sits next to another escaped character.
		string = " <&> >&< \'\"\' \"\'\" [[] []] ";
		result = SimpleHTML.escapeHTML(string, settings);
		shouldBe = " &lt;&amp;&gt; &gt;&amp;&lt; &#39;&quot;&#39; &quot;&#39;&quot; &#91;&#91;&#93; &#91;&#93;&#93; ";
		updateResults(results, shouldBe, result, testName);
		
		
		
		
		return results;
	}












	
	
	
	
	/**
	 * Number of leading input columns before the expected columns, shared by the
	 * escapeContiguousSpaces and wrapTag tables. With value 1, expected column sc belongs to
	 * settings index sc - 1.
	 */
	private static final int CONTIG_EXPECTED_RESULTS_OFFSET = 1;


	/**
	 * Checks SimpleHTML.escapeContiguousSpaces under each ContiguousSpaces option, running every
	 * option on every row of one table.
	 */
	private static TestResults test_SimpleHTML_escapeContiguousSpaces()
	{

		final TestResults results = new TestResults();

		
		
		// This order fixes which expected column belongs to each option, so reordering it means
		// reordering every row of the table below.
		final SimpleHTML.ContiguousSpaces[] settingsOptions = {
			SimpleHTML.ContiguousSpaces.UNCHANGED,
			SimpleHTML.ContiguousSpaces.COLLAPSE,
			SimpleHTML.ContiguousSpaces.ALTERNATE_NBSP
		};
		final int numberTypes = settingsOptions.length;



		// One input column plus three expected columns gives rows of width 4.
		final int testCount = numberTypes + CONTIG_EXPECTED_RESULTS_OFFSET;
		// Column 0 is the input, and columns 1 to 3 follow the settingsOptions order. COLLAPSE
		// turns any run of spaces into one space. ALTERNATE_NBSP keeps the run length, starting
		// with a plain space and then alternating with &nbsp;, so 2, 3 and 4 spaces become "
		// &nbsp;", " &nbsp; " and " &nbsp; &nbsp;". A single space stays unchanged under all three
		// options.
		final String[][] correct = {
			{ null, null, null, null },
			{ "", "", "", "" },
			{ " ", " ", " ", " " },
			{ " single space ", " single space ", " single space ", " single space " },
			{ "  ", "  ", " ", " &nbsp;" },
			{ "  double  space  ", "  double  space  ", " double space ", " &nbsp;double &nbsp;space &nbsp;" },
			{ "   ", "   ", " ", " &nbsp; " },
			{ "   t   h   r   e   e   ", "   t   h   r   e   e   ", " t h r e e ",
				" &nbsp; t &nbsp; h &nbsp; r &nbsp; e &nbsp; e &nbsp; " },
			{ "    ", "    ", " ", " &nbsp; &nbsp;" },
			{ "    f    o    u    r    ", "    f    o    u    r    ", " f o u r ",
				" &nbsp; &nbsp;f &nbsp; &nbsp;o &nbsp; &nbsp;u &nbsp; &nbsp;r &nbsp; &nbsp;" },
		};
		
		String testName, cs, input;
		final int len = correct.length;
		String[] singleCorrect;
		String result;
		for(int i = 0; i < len; ++i)
		{
			singleCorrect = correct[i];
			// A row of the wrong width counts as one failure and is skipped, so a table typo shows
			// up in the totals instead of throwing ArrayIndexOutOfBoundsException.
			if(singleCorrect.length != testCount)
			{
				results.incFail();
				out.println("test for testsAndCorrectResults[" + i + "] itself failed: should have " + testCount +
					" elements, not " + singleCorrect.length);
				continue;
			}


			input = singleCorrect[0];
			// t indexes the option and sc the matching column, and both advance together: option 0
			// (UNCHANGED) reads column 1 and option 2 (ALTERNATE_NBSP) reads column 3.
			for(int t = 0, sc = CONTIG_EXPECTED_RESULTS_OFFSET;
				t < numberTypes;
				++t, ++sc)
			{
				
				cs = singleCorrect[sc];
				result = SimpleHTML.escapeContiguousSpaces(input, settingsOptions[t]);
				// A null input is written as the bare word null, not in quotes, so a report tells
				// the null row apart from a row holding the text "null".
				testName = "escapeContiguousSpaces(" +
					(input == null ? "null" : "\"" + input + "\"") + ", " +
					settingsOptions[t].toString() + ")";
				updateResults(results, cs, result, testName);
			}
		}
		


		return results;
	}




	/**
	 * Number of trim variants in the first wrapTag table, without and with trimming, which gives
	 * rows of 1 + 2 = 3 entries.
	 */
	private static final int WRAP_TRIM_COUNT = 2;
	

	/**
	 * Checks SimpleHTML.wrapTag with the fixed tag name "tag" in three tables: trimming off and
	 * on, the four ways of writing a tag around empty contents, and space handling combined with
	 * escaping.
	 */
	private static TestResults test_SimpleHTML_wrapTag()
	{
		final TestResults results = new TestResults();
		final SimpleHTML.WrapSettings[] trimActive = new SimpleHTML.WrapSettings[WRAP_TRIM_COUNT];
		// SEPARATE_CLOSE makes empty contents give "<tag></tag>", which the null and empty rows
		// below rely on.
		SimpleHTML.WrapSettings defaultSettings = new SimpleHTML.WrapSettings()
			.tagWhenEmptyContents(SimpleHTML.WrapSettings.TagWhenEmptyContents.SEPARATE_CLOSE)
			.shouldTrim(false);
		final int trimFalse = 0;
		final int trimTrue = 1;
		trimActive[trimFalse] = defaultSettings;
		// A new object built from defaultSettings through the WrapSettings(WrapSettings)
		// constructor; only this second entry gets shouldTrim(true).
		trimActive[trimTrue] = new SimpleHTML.WrapSettings(defaultSettings).shouldTrim(true);



		final int emptyContentMethodsCount = 4;
		// One settings object per TagWhenEmptyContents value, in the column order the empties
		// table expects: OMIT, SEPARATE_CLOSE, SELF_CLOSE_SPACE, SELF_CLOSE_NOSPACE.
		final SimpleHTML.WrapSettings[] trimSettings = new SimpleHTML.WrapSettings[emptyContentMethodsCount];
		trimSettings[0] = new SimpleHTML.WrapSettings()
			.tagWhenEmptyContents(SimpleHTML.WrapSettings.TagWhenEmptyContents.OMIT);
		trimSettings[1] = new SimpleHTML.WrapSettings()
			.tagWhenEmptyContents(SimpleHTML.WrapSettings.TagWhenEmptyContents.SEPARATE_CLOSE);
		trimSettings[2] = new SimpleHTML.WrapSettings()
			.tagWhenEmptyContents(SimpleHTML.WrapSettings.TagWhenEmptyContents.SELF_CLOSE_SPACE);
		trimSettings[3] = new SimpleHTML.WrapSettings()
			.tagWhenEmptyContents(SimpleHTML.WrapSettings.TagWhenEmptyContents.SELF_CLOSE_NOSPACE);
		final int numberTypes = trimSettings.length;
		

		// Columns are input, result without trimming and result with trimming. Trimming removes
		// only the spaces at the ends of the contents, so "   multiple   " becomes
		// "<tag>multiple</tag>". Null and empty both expect separate open and close tags.
		final String[][] correct = {
			{ null, "<tag></tag>", "<tag></tag>" },
			{ "", "<tag></tag>", "<tag></tag>" },
			{ "nothing to trim", "<tag>nothing to trim</tag>", "<tag>nothing to trim</tag>" },
			{ " single left", "<tag> single left</tag>", "<tag>single left</tag>" },
			{ "single right ", "<tag>single right </tag>", "<tag>single right</tag>" },
			{ " both sides ", "<tag> both sides </tag>", "<tag>both sides</tag>" },
			{ "   multiple   ", "<tag>   multiple   </tag>", "<tag>multiple</tag>" },
		};
		
		int len, sw, trim, wrap;
		String string;
		String[] tests;
		String result;
		len = correct.length;
		for(int i = 0; i < len; ++i)
		{
			tests = correct[i];
			// The width check reuses CONTIG_EXPECTED_RESULTS_OFFSET as the single input column,
			// giving 2 + 1 = 3.
			if(tests.length != WRAP_TRIM_COUNT + CONTIG_EXPECTED_RESULTS_OFFSET)
			{
				results.incFail();
				out.println("test for testsAndCorrectResults[" + i + "] itself failed: should have " +
					(WRAP_TRIM_COUNT + CONTIG_EXPECTED_RESULTS_OFFSET) + " elements, not " + tests.length);
				continue;
			}

			string = tests[0];
			for(trim = 0, wrap = CONTIG_EXPECTED_RESULTS_OFFSET;
				trim < WRAP_TRIM_COUNT;
				++trim, ++wrap)
			{
				// trim picks the settings and wrap the column, and both advance together: trim 0
				// reads column 1 and trim 1 reads column 2.
				result = SimpleHTML.wrapTag("tag", string, trimActive[trim]);
				updateResults(results, tests[wrap], result, "wrapTag(," +
						(string == null ? "null" : "\"" + string + "\"") + ", " +
						trimActive[trim].toString() + ")");
			}
		}

		
		// Null and empty contents under each empty-contents setting. OMIT expects an empty string
		// with no tag at all, and the two self-closing values differ only in the space before the
		// slash.
		final String[][] empties = {
			{ null, "", "<tag></tag>", "<tag />", "<tag/>" },
			{ "", "", "<tag></tag>", "<tag />", "<tag/>" },
		};
		len = empties.length;
		for(int j = 0; j < len; ++j)
		{
			tests = empties[j];
			if(tests.length != numberTypes + 1)
			{
				results.incFail();
				out.println("test for testsAndCorrectResults[" + j + "] itself failed: should have " +
					(numberTypes + 1) + " elements, not " + tests.length);
				continue;
			}

			string = tests[0];
			// sw is the column and wrap the settings index, which trails it by one, so column 1 is
			// checked against trimSettings[0].
			for(wrap = 0, sw = 1; sw <= numberTypes; ++sw, ++wrap)
			{
				result = SimpleHTML.wrapTag("tag", string, trimSettings[wrap]);
				updateResults(results, tests[sw], result, "wrapTag(," +
						(string == null ? "null" : "\"" + string + "\"") + ", " +
						trimSettings[wrap].toString() + ")");
			}
		}


		
		// The two space-handling options combined with escaping below; ALTERNATE_NBSP is not part
		// of this table.
		final SimpleHTML.ContiguousSpaces c1 = SimpleHTML.ContiguousSpaces.UNCHANGED;
		final SimpleHTML.ContiguousSpaces c2 = SimpleHTML.ContiguousSpaces.COLLAPSE;

		// Stays null and serves as the first escaping option, so the four-argument wrapTag is also
		// called without escape settings; the matching columns expect no escaping at all.
		SimpleHTML.EscapeHTMLSettings escapeSettings = null;
		final SimpleHTML.EscapeHTMLSettings defaultEscapeSettings = new SimpleHTML.EscapeHTMLSettings();

		final SimpleHTML.WrapSettings baseSettings = new SimpleHTML.WrapSettings()
			.tagWhenEmptyContents(SimpleHTML.WrapSettings.TagWhenEmptyContents.SEPARATE_CLOSE);
		final int wrapSettingMethodsCount = 2;
		final SimpleHTML.WrapSettings[] wrapSettings = new SimpleHTML.WrapSettings[wrapSettingMethodsCount];
		// Both are built from baseSettings with their own ContiguousSpaces value, so they differ
		// only in space handling.
		wrapSettings[0] = new SimpleHTML.WrapSettings(baseSettings).contiguousSpaces(c1);
		wrapSettings[1] = new SimpleHTML.WrapSettings(baseSettings).contiguousSpaces(c2);


		
		String componentResult, expectedBase;
		final int testsPerWrapSettings = 2;//escapeSettings + default escape settings
		// Each row needs 2 * 2 + 1 = 5 entries. Null input expects empty contents, which gives
		// "<tag></tag>". Under COLLAPSE with escaping, "   > & <   " expects " &gt; &amp; &lt; ",
		// so both changes apply to the same text.
		final String[][] escapes = {
			//input, then for unchanged and collapse:
			//null escape settings, default escape settings
			{ null, "", "", "", "" },
			{ "", "", "", "", "" },
			{ "a", "a", "a", "a", "a" },
			{ " s i n g l e ", " s i n g l e ",
				" s i n g l e ", " s i n g l e ", " s i n g l e " },
			{ "  t  w  o  ", "  t  w  o  ",
				"  t  w  o  ", " t w o ", " t w o " },
			{ ">&<", ">&<", "&gt;&amp;&lt;", ">&<", "&gt;&amp;&lt;" },
			{ "   > & <   ", "   > & <   ",
				"   &gt; &amp; &lt;   ", " > & < ", " &gt; &amp; &lt; " }
		};
		len = escapes.length;
		for(int j = 0; j < len; ++j)
		{
			tests = escapes[j];
			// Width is 2 settings times 2 escaping options plus the input column: 2 * 2 + 1 = 5.
			if(tests.length != wrapSettingMethodsCount * testsPerWrapSettings + 1)
			{
				results.incFail();
				out.println("test for testsAndCorrectResults[" + j + "] itself failed: should have " +
					(wrapSettingMethodsCount * testsPerWrapSettings + 1) + " elements, not " +
					tests.length);
				continue;
			}

			string = tests[0];
			// expected moves twice per pass, once inside the body and once in the loop update, so
			// wsIndex 0 reads columns 1 and 2 and wsIndex 1 reads columns 3 and 4.
			for(int expected = 1, wsIndex = 0;
				wsIndex < wrapSettingMethodsCount;
				++wsIndex, ++expected)
			{
				// The table stores only the contents and the tags are added here, which works
				// because every row expects an open and a close tag.
				expectedBase = "<tag>" + tests[expected] + "</tag>";
				componentResult = SimpleHTML.wrapTag("tag", string, wrapSettings[wsIndex], escapeSettings);
				updateResults(results, expectedBase, componentResult,
					"wrapTag(," + (string == null ? "null" : "\"" + string + "\"") + ", " +
					wrapSettings[wsIndex].toString() + ", null)");

				
				// Moves from the no-escaping column to the default-escaping column for the same
				// settings. Without it, both calls would be checked against one column and every
				// later column would be one off.
				++expected;
				
				expectedBase = "<tag>" + tests[expected] + "</tag>";
				// defaultEscapeSettings escapes &, < and >, which is why ">&<" expects
				// "&gt;&amp;&lt;" in these columns.
				componentResult = SimpleHTML.wrapTag("tag", string, wrapSettings[wsIndex], defaultEscapeSettings);
				updateResults(results, expectedBase, componentResult,
					"wrapTag(," + (string == null ? "null" : "\"" + string + "\"") + ", " +
					wrapSettings[wsIndex].toString() + ", " +
					defaultEscapeSettings.toString() + ")");
			}
		}
		

		return results;
	}
			




























	/**
	 * Counts one comparison through TestResults.incBasedOnEquality and prints any report it
	 * returns; a null report prints nothing. A null results object fails at once with a
	 * NullPointerException that names it.
	 */
	private static void updateResults(final TestResults results, final String shouldBe,
		final String result, final String testName)
	{
		if(results == null)
		{
			throw new NullPointerException("results to update");
		}

		final String report = results.incBasedOnEquality(shouldBe, result, testName, true);
		if(report != null)
		{
			out.println(report);
		}
	}

	private static void updateResults(final TestResults results, final String shouldBe,
		final String result)
	{
		updateResults(results, shouldBe, result, null);
	}









	/**
	 * The single output stream for every message in this class. It is a static final field set
	 * during class initialization, so the static methods above can use it though it is declared
	 * after them.
	 */
	private static final PrintStream out = System.out;






	/**
	 * Runs every test unit in a fixed order and adds each unit's counts to one overall TestResults
	 * with inc. It prints a per-unit summary through TestResults.toString, then the overall
	 * counts, and a warning line when isGood returns false.
	 */
	public static void main(String[] args)
	{
		final TestResults results = new TestResults();
		TestResults resultsUnit;
		String unitName;



		
		
		
		out.println("testing methods in net.garlavia.string.StringUtil");
		
		unitName = "StringUtil.stringMin";
		resultsUnit = test_StringUtil_stringMin();
		// Adds this unit into the running total before its own summary is printed; the variable is
		// then reused for the next unit.
		results.inc(resultsUnit);
		out.println("\tsummary for " + unitName + ": " + resultsUnit);


		unitName = "StringUtil.charsToProperCase";
		resultsUnit = test_StringUtil_charsCase();
		results.inc(resultsUnit);
		out.println("\tsummary for " + unitName + ": " + resultsUnit);
		

		
		
		out.println("testing methods in net.garlavia.string.StringEscape");
		out.println("\tTODO");




		out.println("testing methods in net.garlavia.string.StringRemove");
		
		unitName = "StringRemove.removeWhitespace";
		resultsUnit = test_StringRemove_removeWhitespace();
		results.inc(resultsUnit);
		out.println("\tsummary for " + unitName + ": " + resultsUnit);


		unitName = "StringRemove.trim";
		resultsUnit = test_StringRemove_trim();
		results.inc(resultsUnit);
		out.println("\tsummary for " + unitName + ": " + resultsUnit);





		
		
		
		out.println("testing methods in net.garlavia.string.StringRemove");
		out.println("\tTODO");





		


		
		out.println("testing methods in net.garlavia.string.StringFormat");
		
		unitName = "StringFormat.formatIntoTemplate";
		resultsUnit = test_StringFormat_formatIntoTemplate();
		results.inc(resultsUnit);
		out.println("\tsummary for " + unitName + ": " + resultsUnit);








		out.println("testing method in net.garlavia.string.SimpleHTML");


		unitName = "SimpleHTML.escapeHTML";
		resultsUnit = test_SimpleHTML_escapeHTML();
		results.inc(resultsUnit);
		out.println("\tsummary for " + unitName + ": " + resultsUnit);




		unitName = "SimpleHTML.escapeContiguousSpaces";
		resultsUnit = test_SimpleHTML_escapeContiguousSpaces();
		results.inc(resultsUnit);
		out.println("\tsummary for " + unitName + ": " + resultsUnit);




		unitName = "SimpleHTML.wrapTag";
		resultsUnit = test_SimpleHTML_wrapTag();
		results.inc(resultsUnit);
		out.println("\tsummary for " + unitName + ": " + resultsUnit);


		
		
		
		// The TestResults object is concatenated here, so its toString decides what the overall
		// line shows.
		out.println("overall: " + results);
		if(!results.isGood())
		{
			out.println("NOT ALL TESTS PASSED");
		}
	}


}
