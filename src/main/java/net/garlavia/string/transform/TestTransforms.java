package net.garlavia.string.transform;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import net.garlavia.util.debug.TestResults;

/**
 * Test the interactions with transformations
 *
 * NOTE: output is mostly to standard output
 *
 */
public final class TestTransforms {

	// region:  general init methods .................................................................................

	/** prevent instantiation */
	private TestTransforms() {

	}

	// endregion

	// region:  BasicTransformsProvider tests .........................................................................

	/**
	 * test BasicTransformsProvider with default settings
	 *
	 * @return results of tests
	 */
	private static TestResults test_basic_default() {

		TestResults results = new TestResults();

		TransformManager manager = new TransformManager(false);
		// Only names that BasicTransformsProvider creates can be resolved by this manager.
		List<TransformsProvider> providers = Collections.singletonList(new BasicTransformsProvider());
		manager.setProviders(providers);
		TestResults testResults;

		// One builder is reused for every group. runTests clears it first, so what is printed
		// belongs only to the latest group.
		StringBuilder problems = new StringBuilder();

		// empty transformation - effectively a no-op test
		TransformTests tests = new TransformTests("");
		tests.add(null, null);
		tests.add("", "");
		tests.add("a", "a");
		tests.add("ab", "ab");

		// results sums all groups, while testResults holds only this group and is used for the
		// printout.
		results.inc(testResults = tests.runTests(manager, problems));

		// Only failing groups are printed.
		if (! testResults.isGood()) {
			out.println("\t" + tests.transformNameText + ": " + testResults);
			if (problems.length() != 0) {
				out.println(problems);
			}
		}


		// trim
		tests = new TransformTests("trim");
		tests.add("none", "none");
		tests.add(" left", "left");
		tests.add("right  ", "right");
		tests.add("   both ", "both");

		results.inc(testResults = tests.runTests(manager, problems));

		if (! testResults.isGood()) {
			out.println("\t" + tests.transformNameText +  ": " + testResults);
			if (problems.length() != 0) {
				out.println(problems);
			}
		}


		// trimleft
		tests = new TransformTests("trimleft");
		tests.add("none", "none");
		tests.add(" left", "left");
		tests.add("right  ", "right  ");
		tests.add("   both ", "both ");

		results.inc(testResults = tests.runTests(manager, problems));

		if (! testResults.isGood()) {
			out.println("\t" + tests.transformNameText + ": " + testResults);
			if (problems.length() != 0) {
				out.println(problems);
			}
		}


		// trimright
		tests = new TransformTests("trimright");
		tests.add("none", "none");
		tests.add(" left", " left");
		tests.add("right  ", "right");
		tests.add("   both ", "   both");

		results.inc(testResults = tests.runTests(manager, problems));

		if (! testResults.isGood()) {
			out.println("\t" + tests.transformNameText + ": " + testResults);
			if (problems.length() != 0) {
				out.println(problems);
			}
		}


		// changecase(upper)
		tests = new TransformTests("changecase(upper)");
		tests.add("a", "A");
		tests.add("A", "A");

		tests.add("ab", "AB");
		tests.add("AB", "AB");
		tests.add("aB", "AB");
		tests.add("Ab", "AB");

		tests.add("a b c", "A B C");
		tests.add("A B C", "A B C");
		tests.add("abC", "ABC");
		tests.add("aA bB cC", "AA BB CC");

		results.inc(testResults = tests.runTests(manager, problems));

		if (! testResults.isGood()) {
			out.println("\t" + tests.transformNameText + ": " + testResults);
			if (problems.length() != 0) {
				out.println(problems);
			}
		}


		// changecase(lower)
		tests = new TransformTests("changecase(lower)");
		tests.add("a", "a");
		tests.add("A", "a");

		tests.add("ab", "ab");
		tests.add("AB", "ab");
		tests.add("aB", "ab");
		tests.add("Ab", "ab");

		tests.add("a b c", "a b c");
		tests.add("A B C", "a b c");
		tests.add("abC", "abc");
		tests.add("aA bB cC", "aa bb cc");

		results.inc(testResults = tests.runTests(manager, problems));

		if (! testResults.isGood()) {
			out.println("\t" + tests.transformNameText + ": " + testResults);
			if (problems.length() != 0) {
				out.println(problems);
			}
		}


		// changecase(proper)
		tests = new TransformTests("changecase(proper)");
		tests.add("a", "A");
		tests.add("A", "A");

		tests.add("ab", "Ab");
		tests.add("AB", "Ab");
		tests.add("aB", "Ab");
		tests.add("Ab", "Ab");

		tests.add("a b c", "A B C");
		tests.add("A B C", "A B C");
		tests.add("abC", "Abc");
		tests.add("aA bB cC", "Aa Bb Cc");

		results.inc(testResults = tests.runTests(manager, problems));

		if (! testResults.isGood()) {
			out.println("\t" + tests.transformNameText + ": " + testResults);
			if (problems.length() != 0) {
				out.println(problems);
			}
		}


		// changecase(properifneeded)
		tests = new TransformTests("changecase(properifneeded)");
		tests.add("a", "A");
		tests.add("A", "A");

		tests.add("ab", "Ab");
		tests.add("AB", "Ab");
		tests.add("aB", "aB");
		tests.add("Ab", "Ab");

		tests.add("a b c", "A B C");
		tests.add("A B C", "A B C");
		tests.add("abC", "abC");
		tests.add("aA bB cC", "aA bB cC");

		results.inc(testResults = tests.runTests(manager, problems));

		if (! testResults.isGood()) {
			out.println("\t" + tests.transformNameText + ": " + testResults);
			if (problems.length() != 0) {
				out.println(problems);
			}
		}


		// format(phone)
		tests = new TransformTests("format(phone)");

		tests.add("123-456-7890", "123-456-7890");
		tests.add("1234567890", "123-456-7890");
		tests.add("(123) 456-7890", "123-456-7890");
		tests.add("123.456.7890", "123-456-7890");
		tests.add("12345 (+.-) 67890", "123-456-7890");

		tests.add("11234567890", "123-456-7890");
		tests.add("1 123-456-7890", "123-456-7890");
		tests.add("1 (123) 456-7890", "123-456-7890");
		tests.add("+1 123-456-7890", "123-456-7890");

		tests.add("", null);
		tests.add("123456789", null);		// suppose a zero is missing somewhere
		tests.add("23456789012", null);		// suppose a one is extra
		tests.add("123456789012", null);

		results.inc(testResults = tests.runTests(manager, problems));

		if (! testResults.isGood()) {
			out.println("\t" + tests.transformNameText + ": " + testResults);
			if (problems.length() != 0) {
				out.println(problems);
			}
		}


		// format(integer)
		tests = new TransformTests("format(integer)");

		tests.add("", null);
		tests.add("1", "1");
		tests.add("2.0", "2");
		tests.add("3.00", "3");

		tests.add("1234567", "1234567");
		tests.add("0.00000", "0");
		tests.add("1.5", null);			// would, in fact, fail due to decimal values
		tests.add("bad", null);



		results.inc(testResults = tests.runTests(manager, problems));

		if (! testResults.isGood()) {
			out.println("\t" + tests.transformNameText + ": " + testResults);
			if (problems.length() != 0) {
				out.println(problems);
			}
		}


		// format(zip)
		tests = new TransformTests("format(zip)");

		tests.add("", null);
		tests.add("123456", null);
		tests.add("12345", "12345");

		tests.add("01234", "01234");
		tests.add("1234", "01234");
		tests.add("9", "00009");

		tests.add("12345-6789", "12345-6789");
		tests.add("123456789", "12345-6789");

		results.inc(testResults = tests.runTests(manager, problems));

		if (! testResults.isGood()) {
			out.println("\t" + tests.transformNameText + ": " + testResults);
			if (problems.length() != 0) {
				out.println(problems);
			}
		}



		return results;
	}

	/**
	 * test BasicTransformsProvider with "as needed" settings
	 *
	 * @return results of tests
	 */
	private static TestResults test_basic_asNeeded() {

		TestResults results = new TestResults();

		TransformManager manager = new TransformManager(false);
		List<TransformsProvider> providers = Collections.singletonList(new BasicTransformsProvider());
		manager.setProviders(providers);

		// TODO

		System.err.println("TODO");

		return results;
	}

	// endregion

	// region:  StorageTransformsProvider tests .........................................................................


	/**
	 * tests StorageTransformsProvider
	 *
	 * @return results
	 */
	private static TestResults test_storage() {

		TestResults results = new TestResults();

		// TODO

		System.err.println("TODO");

		return results;
	}

	// endregion

	// region:  MappingTransformsProvider tests .........................................................................


	/**
	 * tests MappingTransformsProvider
	 *
	 * @return results
	 */
	private static TestResults test_mapping() {

		TestResults results = new TestResults();

		// TODO

		System.err.println("TODO");

		return results;
	}

	// endregion

	// region:  OneOffTransformsProvider tests .........................................................................


	/**
	 * tests OneOffTransformsProvider
	 *
	 * @return results
	 */
	private static TestResults test_one_off() {

		TestResults results = new TestResults();

		// TODO

		System.err.println("TODO");

		return results;
	}

	// endregion

	// region:  helper class .................................................................................

	/** holds multiple inputs and outputs as lists and runs them against a transform */
	private static class TransformTests {

		// region:  init methods

		/**
		 * @param transformNameText name of the transformation to test; used to create a Transform object via a TransformManager
		 */
		TransformTests(String transformNameText) {
			// The name is resolved only when runTests is called, not here.
			this.transformNameText = transformNameText;
		}

		// endregion

		// region:  add data methods

		/**
		 * add a test
		 *
		 * @param input test input; nullable
		 * @param exOutput test expected output; nullable
		 */
		public void add(String input, String exOutput) {
			// Inputs and expected outputs are appended together, which keeps the two lists the
			// same size.
			inputs.add(input);
			outputs.add(exOutput);
		}

		/**
		 * add tests using pairs of strings
		 *
		 * @param testsList alternating inputs and expected outputs
		 *
		 * @throws NullPointerException if testsList is null
		 * @throws IllegalArgumentException if testsList.length is not even
		 */
		public void add(String[] testsList) {
			Objects.requireNonNull(testsList);

			final int len = testsList.length;
			// An odd length is rejected before anything is added, so no partial pair is stored.
			if (len % 2 != 0) {
				throw new IllegalArgumentException("length must be even; given length " + len);
			}

			for (int i = 0; i < len; i += 2) {
				inputs.add(testsList[i]);
				outputs.add(testsList[i + 1]);
			}
		}

		/**
		 * add tests using pairs of strings
		 *
		 * @param testsList alternating inputs and expected outputs
		 * @throws NullPointerException if testsList is null
		 * @throws IllegalArgumentException if the number of elements is not even
		 */
		public void add(Iterable<String> testsList) {
			Objects.requireNonNull(testsList);

			Iterator<String> iter = testsList.iterator();
			while (iter.hasNext()) {
				final String input = iter.next();
				// Pairs read before the unmatched last element stay added when this throws.
				if (! iter.hasNext()) {
					throw new IllegalArgumentException("list containing inputs and outputs must have an even number of elements");
				}

				final String output = iter.next();
				inputs.add(input);
				outputs.add(output);
			}
		}

		// endregion

		// region:  test methods

		/**
		 * run all tests
		 *
		 * @param manager transform manager
		 * @param problemBuilder accumulates results of problems if not null
		 *
		 * @return cumulative results
		 *
		 * @throws NullPointerException if manager is null
		 */
		public TestResults runTests(TransformManager manager, StringBuilder problemBuilder) {
			Objects.requireNonNull(manager);

			// Mismatched sizes return null instead of results, and nothing is run.
			if (inputs.size() != outputs.size()) {
				out.println("internal test error: size of inputs " + inputs.size() +
						" != size of outputs " + outputs.size());
				return null;
			}

			if (problemBuilder != null) {
				// Clearing here means the builder holds only this run's problems.
				problemBuilder.setLength(0);
			}

			TestResults testResults = new TestResults();

			final int len = inputs.size();
			// The transform is looked up once, and every pair runs against that same instance.
			final Transform trans = manager.getTransform(transformNameText);
			for (int i = 0; i < len; i++) {

				String input = inputs.get(i);
				String exOutput = outputs.get(i);
				String result = (trans.apply(input));

				// A non-null message marks a mismatch between the expected and actual output.
				String errorMessage = testResults.incBasedOnEquality(exOutput, result);
				if (errorMessage != null && problemBuilder != null) {
					// The separator goes only between entries, never before the first one.
					if (problemBuilder.length() != 0) {
						problemBuilder.append(PROBLEM_SEPARATOR);
					}

					// The index is 1-based. For example, the third of eight tests is written as
					// "\t\t3/8: message".
					problemBuilder.append(PROBLEM_PREFIX)
							.append(i + 1).append('/').append(len)
							.append(": ").append(errorMessage);
				}
			}

			return testResults;
		}

		// endregion

		// region:  fields

		/** name of the transformation to test; used to create a Transform object via a TransformManager */
		final String transformNameText;

		/** list of inputs to test <b>NOTE:</b> inputs.size() and outputs.size() MUST match */
		final List<String> inputs = new ArrayList<>();

		/** list of expected outputs to test <b>NOTE:</b> inputs.size() and outputs.size() MUST match */
		final List<String> outputs = new ArrayList<>();

		// endregion

		// region:  private constants

		/** prefix for problem entries */
		private static final String PROBLEM_PREFIX = "\t\t";

		/** separator between problem entries */
		private static final char PROBLEM_SEPARATOR = '\n';

		// endregion

	}


	// endregion


	// region:  main test method .................................................................................

	/**
	 * test various transformations
	 *
	 * @param args ignored
	 */
	public static void main(String[] args) {

		TestResults results = new TestResults();
		TestResults testResults;
		String target;

		// test: basic default
		target = "BasicTransformsProvider, default";
		out.println("testing: " + target);
		testResults = test_basic_default();
		// Each target's results are folded into the overall total before its summary is printed.
		results.inc(testResults);
		out.println("summary for " + target + ": " + testResults);



		out.println("overall: " + results);
		if (! results.isGood()) {
			out.println("NOT ALL TESTS PASSED");
		}

		out.println("DID NOT RUN ALL TESTS");
	}

	// endregion

	// region:  constants .................................................................................

	/** reference to standard output stream */
	private static final PrintStream out = System.out;

	// endregion

}
