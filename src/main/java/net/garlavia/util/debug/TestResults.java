package net.garlavia.util.debug;

import java.util.Objects;
import java.util.function.Consumer;

import net.garlavia.string.StringUtil;

/**
 * Counts passes, failures and unknowns. Every incBasedOnEquality overload adds exactly one pass or
 * one fail. It returns null on a pass and a message otherwise.
 */
public class TestResults {
	private int pass		 = 0;
	private int fail		 = 0;
	private int unknown		 = 0;

	/**
	 * Each constant holds an unbound method reference, so incResult(tr) calls tr.incPass() and so
	 * on. The Consumer<TestResults> shape selects the no-argument overloads.
	 */
	public static enum Result {
		PASS(TestResults::incPass),
		FAIL(TestResults::incFail),
		UNKNOWN(TestResults::incUnknown);

		private final Consumer<TestResults> runUpdate;
		private Result(final Consumer<TestResults> runProvidedByConstructor) {
			Objects.requireNonNull(runProvidedByConstructor);
			this.runUpdate = runProvidedByConstructor;
		}

		public void incResult(final TestResults tr) {
			Objects.requireNonNull(tr);
			runUpdate.accept(tr);
		}
	}

	public TestResults() {
	}

	/**
	 * Copies the three counts, after which the two objects are independent.
	 */
	public TestResults(final TestResults copyFrom) {
		Objects.requireNonNull(copyFrom);
		this.pass = copyFrom.pass;
		this.fail = copyFrom.fail;
		this.unknown = copyFrom.unknown;
	}

	public void incPass() {
		++pass;
	}

	public void incFail() {
		++fail;
	}

	public void incUnknown() {
		++unknown;
	}

	public void incPassFail(final boolean passSucceeded) {
		if(passSucceeded)
			++pass;
		else
			++fail;
	}

	/**
	 * Negative amounts are rejected, so counts never decrease through these methods.
	 */
	public void incPass(final int amount) {
		if(amount < 0)
			throw new IllegalArgumentException("amount must be non-negative; given "+amount);
		pass += amount;
	}

	public void incFail(final int amount) {
		if(amount < 0)
			throw new IllegalArgumentException("amount must be non-negative; given "+amount);
		fail += amount;
	}

	public void incUnknown(final int amount) {
		if(amount < 0)
			throw new IllegalArgumentException("amount must be non-negative; given "+amount);
		unknown += amount;
	}

	/**
	 * Adds the other object's counts without changing it. Passing this doubles every count.
	 */
	public void inc(final TestResults other) {
		Objects.requireNonNull(other);
		pass += other.pass;
		fail += other.fail;
		unknown += other.unknown;
	}
	
	public void inc(final Result result) {
		Objects.requireNonNull(result);
		result.incResult(this);
	}
	
	/**
	 * Increments the number of passes or failures based on a String object's equality.
	 * Null elements are supported; therefore they will count as equal for these purposes.
	 * @param correct null or not null, either will be treated as has been set as correct
	 * @param result null or not null, checks equality to correct
	 * @return null if perfect pass, or human-friendly message describing the mismatch
	 */
	public String incBasedOnEquality(final String correct, final String result, String whoAmI, final boolean showActualStringValues) {
		// an empty string is also null
		final String prefix = whoAmI == null || whoAmI.length() == 0 ? "" : whoAmI + ": ";
		// Two nulls count as a pass.
		if(correct == null) {
			if(result == null) {
				++pass;
				return null;
			} else {
				++fail;
				return prefix+"correct is null, incorrect result (len "+result.length()+") is not null";
			}
		}
		final int clen = correct.length();
		
		if(result == null) {
			++fail;
			return prefix+"correct (len "+clen+") is not null, incorrect result is null";
		}
		// The same reference passes without comparing characters.
		if(correct == result) {
			++pass;
			return null;
		}
		
		// A negative index from unequalAt is taken to mean equal strings and counts as a pass.
		final int errorIndex = StringUtil.unequalAt(correct, result);
		if(errorIndex < 0) {
			++pass;
			return null;
		}

		++fail;
		final StringBuilder errorReport = new StringBuilder();
		errorReport.append(prefix);
		errorReport.append("index ").append(errorIndex).append(" differs: ");
		errorReport.append("correct length=").append(clen).append(", correct");
		// The index may sit at or past the end of correct, leaving no character to show. A present
		// 'A' is shown as 'A' = 65 = 0x41.
		if(errorIndex < clen) {
			final char tmp = correct.charAt(errorIndex);
			errorReport.append("[")
					   .append(errorIndex)
					   .append("] = '")
					   .append(tmp)
					   .append("' = ")
					   .append((int)(tmp))
					   .append(" = 0x")
					   .append((Integer.toHexString(tmp)).toUpperCase())
					   .append(", "); // poor sentence fragment connector
		} else {
			// Reads as "correct shorter" when the index is past the end of correct.
			errorReport.append(" shorter, ");
		}
		if(showActualStringValues)
			errorReport.append("correct value \"").append(correct).append("\", ");
		
		final int rlen = result.length();
		errorReport.append("incorrect length=").append(rlen).append(", incorrect");
		if(errorIndex < rlen) {
			final char tmp = result.charAt(errorIndex);
			errorReport.append("[")
					   .append(errorIndex)
					   .append("] = '")
					   .append(tmp)
					   .append("' = ")
					   .append((int)(tmp))
					   .append(" = 0x")
					   .append((Integer.toHexString(tmp)).toUpperCase())
					   .append(", "); // poor sentence fragment connector
		} else {
			errorReport.append(" too short, ");
		}
		if(showActualStringValues)
			errorReport.append("incorrect value \"").append(result).append("\", ");
		
		// Every branch above ends with ", ", so the last two characters are always that separator
		// and are cut here.
		errorReport.setLength(errorReport.length()-2);
		
		return errorReport.toString();
	}
	
	/**
	 * Increments the number of passes or failures based on a String object's equality.
	 * Null elements are supported; therefore they will count as equal for these purposes.
	 * This may be the most recommended usage: non-debug/verbose mode which detects equality.
	 * @param correct null or not null, either will be treated as has been set as correct
	 * @param result null or not null, checks equality to correct
	 * @return null if perfect pass, or human-friendly message describing the mismatch
	 */
	public String incBasedOnEquality(final String correct, final String result, String whoAmI) {
		// The overload is chosen by static type. Arguments declared as Object go to the Object
		// version even when they hold strings.
		return incBasedOnEquality(correct, result, whoAmI, false);
	}
	
	/**
	 * Increments the number of passes or failures based on a String object's equality.
	 * Null elements are supported; therefore they will count as equal for these purposes.
	 * @param correct null or not null, either will be treated as has been set as correct
	 * @param result null or not null, checks equality to correct
	 * @return null if perfect pass, or human-friendly message describing the mismatch
	 */
	public String incBasedOnEquality(final String correct, final String result, final boolean showActualStringValues) {
		return incBasedOnEquality(correct, result, null, showActualStringValues);
	}
	
	/**
	 * Increments the number of passes or failures based on a String object's equality.
	 * Null elements are supported; therefore they will count as equal for these purposes.
	 * This may be the most recommended usage: non-debug/verbose mode which detects equality.
	 * @param correct null or not null, either will be treated as has been set as correct
	 * @param result null or not null, checks equality to correct
	 * @return null if perfect pass, or human-friendly message describing the mismatch
	 */
	public String incBasedOnEquality(final String correct, final String result) {
		return incBasedOnEquality(correct, result, null, false);
	}
	
	/**
	 * Increments the number of passes or failures based on two object's equality (and also equals() swapped).
	 * @param correct null or not null, either will be treated as has been set as correct
	 * @param result null or not null, checks equality to correct
	 * @return null if perfect pass, or human-friendly message describing the mismatch
	 */
	public String incBasedOnEquality(final Object correct, final Object result, String whoAmI) {
		// an empty string is also null
		final String prefix = whoAmI == null || whoAmI.length() == 0 ? "" : whoAmI + ": ";
		if(correct == null) {
			if(result == null) {
				++pass;
				return null;
			} else {
				++fail;
				// Class.toString gives "class " plus the name, for example "class
				// java.lang.Integer".
				return prefix+"correct is null, incorrect result (class "+result.getClass().toString()+") is not null";
			}
		}
		if(result == null) {
			++fail;
			return prefix+"correct is not null, incorrect result (class "+correct.getClass().toString()+") is null";
		}
		if(correct == result) {
			++pass;
			return null;
		}
		// equals may not be symmetric, so test both orders
		if(correct.equals(result) && result.equals(correct)) {
			++pass;
			return null;
		}
		
		++fail;
		final String cc = correct.getClass().toString();
		final String rc = result.getClass().toString();
		// Different classes are reported by class name. toString output is shown only when the
		// classes match.
		if( ! cc.equals(rc)) {
			return prefix+"objects' classes differ: correct class "+cc+", incorrect result class "+rc;
		}

		return prefix+"objects differ: correct toString() \""+correct.toString()+"\", incorrect result toString() \""+result.toString()+"\"";
	}
	
	/**
	 * Increments the number of passes or failures based on two object's equality (and also equals() swapped).
	 * @param correct null or not null, either will be treated as has been set as correct
	 * @param result null or not null, checks equality to correct
	 * @return null if perfect pass, or human-friendly message describing the mismatch
	 */
	public String incBasedOnEquality(final Object correct, final Object result) {
		return incBasedOnEquality(correct, result, null);
	}

	/**
	 * Increments the number of passes or failures based on two booleans being equal.
	 * @param correct the correct value
	 * @param result the actual result value
	 * @return null if perfect pass, or human-friendly message describing the mismatch
	 */
	public String incBasedOnEquality(final boolean correct, final boolean result, final String whoAmI) {
		if(correct == result) {
			++pass;
			return null;
		}
		
		++fail;
		
		final StringBuilder errorReport = new StringBuilder();
		if(whoAmI != null && whoAmI.length() != 0)
			errorReport.append(whoAmI).append(": ");
		errorReport.append("boolean mismatch: correct=").append(correct).append(", incorrect=").append(result);
		
		return errorReport.toString();
	}

	/**
	 * Increments the number of passes or failures based on two booleans being equal.
	 * @param correct the correct value
	 * @param result the actual result value
	 * @return null if perfect pass, or human-friendly message describing the mismatch
	 */
	public String incBasedOnEquality(final boolean correct, final boolean result) {
		return incBasedOnEquality(correct, result, null);
	}

	/**
	 * Increments the number of passes or failures based on two ints being equal.
	 * @param correct the correct value
	 * @param result the actual result value
	 * @return null if perfect pass, or human-friendly message describing the mismatch
	 */
	public String incBasedOnEquality(final int correct, final int result, final String whoAmI) {
		// Two byte or two short arguments pick their own overloads. Mixed types widen, so a byte
		// and an int pick this int version.
		if(correct == result) {
			++pass;
			return null;
		}
		
		++fail;

		final StringBuilder errorReport = new StringBuilder();
		if(whoAmI != null && whoAmI.length() != 0)
			errorReport.append(whoAmI).append(": ");
		errorReport.append("int mismatch: correct=").append(correct).append(", incorrect=").append(result);
		// Negative ints print in two's complement: -1 gives 0xFFFFFFFF.
		errorReport.append("; correct=")
				   .append("0x")
				   .append(Integer.toHexString(correct).toUpperCase())
				   .append(", incorrect=")
				   .append("0x")
				   .append(Integer.toHexString(result).toUpperCase());

		return errorReport.toString();
	}

	/**
	 * Increments the number of passes or failures based on two ints being equal.
	 * @param correct the correct value
	 * @param result the actual result value
	 * @return null if perfect pass, or human-friendly message describing the mismatch
	 */
	public String incBasedOnEquality(final int correct, final int result) {
		return incBasedOnEquality(correct, result, null);
	}

	/**
	 * Increments the number of passes or failures based on two longs being equal.
	 * @param correct the correct value
	 * @param result the actual result value
	 * @return null if perfect pass, or human-friendly message describing the mismatch
	 */
	public String incBasedOnEquality(final long correct, final long result, final String whoAmI) {
		if(correct == result) {
			++pass;
			return null;
		}
		
		++fail;
		
		final StringBuilder errorReport = new StringBuilder();
		if(whoAmI != null && whoAmI.length() != 0)
			errorReport.append(whoAmI).append(": ");
		errorReport.append("long mismatch: correct=").append(correct).append(", incorrect=").append(result);
		errorReport.append("; correct=")
				   .append("0x")
				   .append(Long.toHexString(correct).toUpperCase())
				   .append(", incorrect=")
				   .append("0x")
				   .append(Long.toHexString(result).toUpperCase());

		return errorReport.toString();
	}

	/**
	 * Increments the number of passes or failures based on two longs being equal.
	 * @param correct the correct value
	 * @param result the actual result value
	 * @return null if perfect pass, or human-friendly message describing the mismatch
	 */
	public String incBasedOnEquality(final long correct, final long result) {
		return incBasedOnEquality(correct, result, null);
	}

	/**
	 * Increments the number of passes or failures based on two shorts being equal.
	 * @param correct the correct value
	 * @param result the actual result value
	 * @return null if perfect pass, or human-friendly message describing the mismatch
	 */
	public String incBasedOnEquality(final short correct, final short result, final String whoAmI) {
		if(correct == result) {
			++pass;
			return null;
		}
		
		++fail;
		
		final StringBuilder errorReport = new StringBuilder();
		if(whoAmI != null && whoAmI.length() != 0)
			errorReport.append(whoAmI).append(": ");
		errorReport.append("short mismatch: correct=").append(correct).append(", incorrect=").append(result);
		// Masking keeps a negative short to four hex digits: (short)-1 shows 0xFFFF rather than
		// 0xFFFFFFFF.
		errorReport.append("; correct=")
				   .append("0x")
				   .append(Integer.toHexString(correct & 0xFFFF).toUpperCase())
				   .append(", incorrect=")
				   .append("0x")
				   .append(Integer.toHexString(result & 0xFFFF).toUpperCase());

		return errorReport.toString();
	}

	/**
	 * Increments the number of passes or failures based on two shorts being equal.
	 * @param correct the correct value
	 * @param result the actual result value
	 * @return null if perfect pass, or human-friendly message describing the mismatch
	 */
	public String incBasedOnEquality(final short correct, final short result) {
		return incBasedOnEquality(correct, result, null);
	}

	/**
	 * Increments the number of passes or failures based on two bytes being equal.
	 * @param correct the correct value
	 * @param result the actual result value
	 * @return null if perfect pass, or human-friendly message describing the mismatch
	 */
	public String incBasedOnEquality(final byte correct, final byte result, final String whoAmI) {
		if(correct == result) {
			++pass;
			return null;
		}
		
		++fail;
		
		final StringBuilder errorReport = new StringBuilder();
		if(whoAmI != null && whoAmI.length() != 0)
			errorReport.append(whoAmI).append(": ");
		errorReport.append("byte mismatch: correct=").append(correct).append(", incorrect=").append(result);
		// Masking keeps a negative byte to two hex digits: (byte)-1 shows 0xFF.
		errorReport.append("; correct=")
				   .append("0x")
				   .append(Integer.toHexString(correct & 0xFF).toUpperCase())
				   .append(", incorrect=")
				   .append("0x")
				   .append(Integer.toHexString(result & 0xFF).toUpperCase());

		return errorReport.toString();
	}

	/**
	 * Increments the number of passes or failures based on two bytes being equal.
	 * @param correct the correct value
	 * @param result the actual result value
	 * @return null if perfect pass, or human-friendly message describing the mismatch
	 */
	public String incBasedOnEquality(final byte correct, final byte result) {
		return incBasedOnEquality(correct, result, null);
	}

	public int getPass() { return pass; }
	
	public int getFail() { return fail; }
	
	public int getUnknown() { return unknown; }
	
	public int getTotal() { return pass + fail + unknown; }
	
	/**
	 * Unknowns do not count against the result; only failures do.
	 */
	public boolean isGood() { return fail == 0; }

	@Override
	public String toString() {
		final StringBuilder build = new StringBuilder();
		// pass=3 gives "pass (total=3; pass=3, fail=0)". pass=1, fail=2, unknown=1 gives "FAIL
		// (total=4; pass=1, FAIL=2, unknown=1)".
		build.append(fail == 0 ? "pass" : "FAIL");
		build.append(" (total=").append(getTotal()).append("; pass=").append(pass).append(", ");
		if(fail == 0)
			build.append("fail=0");
		else
			build.append("FAIL=").append(fail);
		if(unknown != 0)
			build.append(", unknown=").append(unknown);
		build.append(')');
		return build.toString();
	}

}
