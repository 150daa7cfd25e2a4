package net.garlavia.math;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.Objects;

/**
 * Contains static methods related to array manipulation in which each array
 * element is exactly one digit and valid digit values are less than the base,
 * n. The digit at index 0 is the least significant one.
 */
public final class DigitsArray {

	private DigitsArray() { }

	/**
	 * Changes the value of the <i>power</i><sup>th</sup> digit of a number
	 * represented by digits of the given base. In the case where <i>power</i> is
	 * greater than the number's length, then the number is extended with zeros
	 * up to <i>power</i>. <i>digit</i> must be less than the given base. The
	 * given digit array is not modified.
	 *
	 * @param base			the base of the digit array
	 * @param digitArray		an array in which each element is a digit < <i>base</i>
	 * @param power		(>=0) the index where the new digit value is to be placed
	 * @param digit			the new value of the <i>power</i><sup>th</sup> digit
	 * @return a digit array with the <i>power</i><sup>th</sup> digit value
	 *         changed
	 * @throws NullPointerException if <i>digitArray</i> is null
	 * @throws IllegalArgumentException if <i>base</i> is under 2, if
	 *                 <i>power</i> is negative, if <i>digit</i> is greater
	 *                 than <i>base</i>-1 or negative
	 */
	public static byte[] setDigit(final byte base, final byte[] digitArray, int power, final byte digit) {
		Objects.requireNonNull(digitArray, "number digit array");
		if (base < 2) throw new IllegalArgumentException("base (" + base + ") must" + " be at least 2");
		if (power < 0) throw new IllegalArgumentException("power (" + power + ") must be non-negative");
		if (digit < 0 || digit >= base) throw new IllegalArgumentException(
				"value of digit (" + digit + ") must be a non-" + "negative "
						+ "integer less than the base, " + base);

		final byte[] retr;
		final int dtLen = digitArray.length;

		// Always a fresh array, so the caller's array is never written. Past the end, the array
		// grows to power+1 with zeros in between: {1,2} with power 4 and digit 7 gives
		// {1,2,0,0,7}.
		if (power < digitArray.length) {
			retr =new byte[dtLen];
			System.arraycopy(digitArray, 0, retr, 0, dtLen);
		} else { // if (power >= digitArray.length)
			retr =new byte[power + 1];
			System.arraycopy(digitArray, 0, retr, 0, dtLen);
		}
		retr[power] = digit;

		return retr;
	}


	/**
	 * Returns a digit of a number represented by a digit array. In the case
	 * where <i>power</i> is greater than the number's length, then the number
	 * is assumed to be extended with zeros up to <i>power</i>.
	 * The given digit array is not modified.
	 *
	 * @param digitArray		an array in which each element is a digit < <i>base</i>
	 * @param power		(>=0) the index of the digit being returned
	 * @return the <i>power</i><sup>th</sup> digit
	 * @throws NullPointerException if <i>digitArray</i> is null
	 * @throws IllegalArgumentException if <i>power</i> is negative
	 */
	public static byte getDigit(final byte[] digitArray, int power) {
		Objects.requireNonNull(digitArray, "number digit array");
		if (power < 0) throw new IllegalArgumentException("power (" + power + ") must be non-negative");

		// Indices past the end read as 0, matching the implicit leading zeros.
		return (power >= digitArray.length) ? 0 : digitArray[power];
	}


	/**
	 * Returns the digit-wise minimum of two arrays. Most significant zero
	 * digits are ignored; the result has the length of the shorter array, and
	 * the longer array is effectively truncated.
	 *
	 * @param num1 the first various-base number
	 * @param num2 the second various-base number
	 * @return the digit-wise minimum of num1 and num2
	 * @throws NullPointerException if either argument is null
	 */
	public static byte[] and(final byte[] num1, final byte[] num2) {
		Objects.requireNonNull(num1, "first number digit array");
		Objects.requireNonNull(num2, "second number digit array");

		int num1Len = num1.length;
		// Strip the most significant zeros; an all-zero or empty array ends at length 0.
		while (num1Len > 0 && num1[num1Len - 1] == 0) {
			if (--num1Len == 0) break;
		}
		int num2Len = num2.length;
		while (num2Len > 0 && num2[num2Len - 1] == 0) {
			if (--num2Len == 0) break;
		}
		// Zero on either side makes the minimum zero in every digit.
		if (num1Len == 0 || num2Len == 0) return DIGITARRAY_0;

		// Digits beyond the shorter length would pair with implicit zeros, so truncating loses
		// nothing. {3,0,5} with {4,2} gives {3,2}. The result is not trimmed again: {0,5} with {3}
		// gives {0}.
		final int retrLen = Math.min(num1Len, num2Len);
		final byte[] retr = new byte[retrLen];

		for (int i = 0; i < retrLen; i++) {
			retr[i] = (byte) Math.min(num1[i], num2[i]);
		}
		return retr;
	}


	/**
	 * Returns the digit-wise maximum of two arrays. Most significant zero
	 * digits are ignored; the result has the length of the longer array.
	 *
	 * @param num1 the first various-base number
	 * @param num2 the second various-base number
	 * @return the digit-wise maximum of num1 and num2
	 * @throws NullPointerException if either argument is null
	 */
	public static byte[] or(final byte[] num1, final byte[] num2) {
		Objects.requireNonNull(num1, "first number digit array");
		Objects.requireNonNull(num2, "second number digit array");

		int num1Len = num1.length;
		while (num1Len > 0 && num1[num1Len - 1] == 0) {
			if (--num1Len == 0) break;
		}
		int num2Len = num2.length;
		while (num2Len > 0 && num2[num2Len - 1] == 0) {
			if (--num2Len == 0) break;
		}
		// Only when both are zero; otherwise the nonzero side still supplies digits.
		if (num1Len == 0 && num2Len == 0) return DIGITARRAY_0;


		int retrLen = Math.max(num1Len, num2Len);

		final byte[] retr = new byte[retrLen];

		// From here retrLen serves as a descending index.
		retrLen--; // from length to index

		// Digits that only the longer array has are copied unchanged, since the other side is an
		// implicit zero there; the shared low part takes the maximum. {1,0,4} with {3} gives
		// {3,0,4}.
		if (num1Len >= num2Len) {
			while (retrLen >= num2Len) {
				retr[retrLen] = num1[retrLen];
				retrLen--;
			}

			while (retrLen >= 0) {
				retr[retrLen] = (byte) Math.max(num1[retrLen], num2[retrLen]);
				retrLen--;
			}

		} else {

			while (retrLen >= num1Len) {
				retr[retrLen] = num2[retrLen];
				retrLen--;
			}

			while (retrLen >= 0) {
				retr[retrLen] = (byte) Math.max(num1[retrLen], num2[retrLen]);
				retrLen--;
			}
		}

		return retr;
	}


	/**
	 * Returns a copy of the digit array substituting a smaller array if the
	 * most significant digits are 0. Otherwise, it returns the same array
	 * (or a copy of equal size if compact is true).
	 *
	 * @param numin the input number
	 * @param compact if true, a new array is returned even when no digits
	 *                are removed
	 * @return the minimized digit array
	 * @throws NullPointerException if <i>numin</i> is null
	 */
	public static byte[] trimToSize(final byte[] numin, final boolean compact) {
		Objects.requireNonNull(numin, "number digit array");
		int lastDigit = numin.length - 1;

		if (lastDigit == -1) return DIGITARRAY_0;

		// The loop leaves lastDigit as the count of significant digits, or -1 when every digit is
		// zero.
		while (lastDigit >= 0) {
			if (numin[lastDigit] != 0) { ++lastDigit; break; }
			--lastDigit;
		} //while lastDigit

		// Without compact, an already minimal input is returned as the same array rather than a
		// copy, so later writes to it show through. {5,0,0} gives a new {5}.
		if (lastDigit == numin.length && !compact) { // numin is already of minimal length
			return numin;
		} else if (lastDigit <= 0) { // all digits are zero
			return DIGITARRAY_0;
		} else {
			final byte[] retr = new byte[lastDigit];
			System.arraycopy(numin, 0, retr, 0, lastDigit);

			return retr;
		}
	}

	/**
	 * Returns a new digit array consisting of <i>n</i> digits of the given
	 * base, each with the maximum value (base-1).
	 *
	 * @param base the (&ge;2) base
	 * @param numDigits the (&ge;0) number of digits
	 * @return a digit array consisting of <i>n</i> digits of base <i>base</i>
	 *         each with the maximum value <i>base</i>-1
	 * @throws IllegalArgumentException if ({@code base} &lt; 2) or
	 *     ({@code numDigits} &lt; 0)
	 *
	 */
	public static byte[] createMask(final byte base, final int numDigits) {
		if (base < 2) throw new IllegalArgumentException("base (" + base + ") must be at least 2");
		if (numDigits < 0) throw new IllegalArgumentException("number of digits (" + numDigits + ") must be non-negative");
		// Zero digits yields the shared empty array. Base 10 with 3 digits gives {9,9,9}, the
		// largest 3-digit value, 999.
		if (numDigits == 0) return DIGITARRAY_0;

		final byte maxval = (byte) (base-1);
		final byte[] retr = new byte[numDigits];

		Arrays.fill(retr, maxval);

		return retr;
	}

	/**
	 * Returns a byte array corresponding to a specified <i>base</i> and long
	 * <i>num</i>. The digits are stored least significant first.
	 *
	 * @param base the radix
	 * @param num the number to convert to the given digit array
	 * @return the byte array containing the specified number
	 * @throws IllegalArgumentException if <i>base</i> is under 2 or
	 *                 <i>num</i> is negative
	 */
	public static byte[] breakdownNumber(final byte base, final long num) {
		if (base < 2) throw new IllegalArgumentException("base (" + base + ") must be at least 2");
		if (num < 0L) throw new IllegalArgumentException("number to convert to digit array (" + num + ") must be non-negative");
		if (num == 0L) return DIGITARRAY_0;

		byte maxDigits = 0;
		// for base 10:
		// 9 -> 0
		// 10 -> 1
		// 99 -> 1
		byte digit;
		{
			final byte basemax = (byte) (base - 1);
			// runningsum takes the values base^k - 1 (9, 99, 999 for base 10) until it reaches
			// num, so maxDigits ends as the digit count minus 1. For example, num 100 gives
			// maxDigits 2 and a 3-element array.
			long runningsum = basemax;
			while (runningsum < num) {
				++maxDigits;
				if (runningsum > (Long.MAX_VALUE - basemax) / base) break;
				runningsum = runningsum*base + basemax;
			}
		}

		byte[] digitArray = new byte[maxDigits+1];
		long l = num;
		// peel off each digit until all digits are gone
		for (int i = 0; i <= maxDigits; i++) {
			// Least significant digit first; l is 0 once all maxDigits+1 digits are taken.
			digitArray[i] = digit = (byte) (l % base);
			l /= base;
		}


		return digitArray;
	}


	/**
	 * Combines the array of digits into a long primitive integer, optionally
	 * bounds-checking. If unchecked, then the results are undefined if invalid
	 * values (negative or not less than <i>base</i>) are passed in the digit
	 * array. This method should be called with <i>fast</i>=true when the
	 * validity of the digits is already known.
	 *
	 * @param base the digit base
	 * @param breakdown the array of digits in which each member is one digit
	 * @param fast whether to skip bounds verification
	 * @return a long integer composed of the digits in <i>breakdown</i>
	 * @throws NullPointerException if <i>breakdown</i> is null
	 * @throws IllegalArgumentException if <i>base</i> is under 2 or if any
	 *                 element in <i>breakdown</i> has an illegal value
	 *
	 */
	public static long mergeNumber(final byte base, final byte[] breakdown, final boolean fast) {
		// The base is checked before the null check, so a bad base with a null array raises
		// IllegalArgumentException.
		if (base < 2) throw new IllegalArgumentException("base (" + base + ") must be at least 2");
		Objects.requireNonNull(breakdown, "number digit array");

		final int len = breakdown.length;
		if (len == 0) return 0L;
		long retr = 0L;

		// i.e. "unchecked"
		if (fast) {
			// Horner's scheme from the most significant end: base 10 and {3,2,1} give 123. Digits
			// outside 0..base-1 are not rejected on this path.
			for (int i = len-1; i >= 0; i--) {
				retr *= base;
				retr += breakdown[i];

			}

		} else { // !fast
			for (int i = len-1; i >= 0; i--) {
				byte digit = breakdown[i];
				// Each digit is checked before it is folded in, so the first bad digit from the
				// most significant end is the one reported.
				if (digit < 0 || digit >= base) throw new IllegalArgumentException(
						"value of digit (" + digit + ") at index " + i + " must"+
						" be a non-negative integer less than the base, " + base);

				retr *= base;
				retr += digit;

			}
		}

		return retr;
	}


	/**
	 * Equivalent to calling {@link #mergeNumber(byte, byte[], boolean)} with
	 * false, i.e. with the digit values checked.
	 *
	 * @param base the digit base
	 * @param breakdown the array of digits in which each member is one digit
	 * @return a long integer composed of the digits in <i>breakdown</i>
	 * @throws IllegalArgumentException if <i>base</i> is under 2 or if any
	 *                element in <i>breakdown</i> has an illegal value
	 *
	 */
	public static long mergeNumber(final byte base, final byte[] breakdown) {

		return mergeNumber(base, breakdown, false);

	}

	/**
	 * Returns the value of a given digit for a number expressed in a given
	 * base; equivalent to
	 * <code>getDigit({@link #breakdownNumber(byte, long) breakdownNumber(base, num)}, power)</code>.
	 *
	 * @param base the digit base
	 * @param num the (non-negative) decimal number
	 * @param power the index whose value is to be returned
	 * @return the value of <i>power</i>th's digit
	 */
	public static byte getDigit(final byte base, final long num, final int power) {
		// Throws as breakdownNumber does for a base under 2 or a negative num, and as getDigit
		// does for a negative power.
		return getDigit(breakdownNumber(base, num), power);
	}

	/**
	 * Prints the digit array, most significant digit first, in the format
	 * <code>1 2 0</code> for sepChar = ' '. Nothing is printed if either
	 * <strong>ps</strong> or <strong>num</strong> is null.
	 *
	 * @param ps the printstream to print the digit array to
	 * @param num the digit array to display in the given base
	 * @param sepChar the digit separator character (0 for no separator)
	 */
	public static void print(final PrintStream ps, final byte[] num, final char sepChar) {
		if (ps == null || num == null) return;

		final int len = num.length;
		if (len == 0) return;

		int lastIndex = len-1;

		if (sepChar == 0) { //NUL
			for (int i = lastIndex; i >= 0; i--) {
				// A byte prints as its decimal value; no line break is written in either branch.
				ps.print(num[i]);
			}
		} else {

			// The separator goes only between digits: {0,2,1} with ' ' prints 1 2 0.
			for (int i = lastIndex; i > 0; i--) {
				ps.print(num[i]);
				ps.print(sepChar);
			}
			ps.print(num[0]);
		}
	}

	/**
	 * Prints the digit array, most significant digit first, separated by
	 * spaces.
	 * <p>See {@link #print(PrintStream, byte[], char)}.
	 * @see #print(PrintStream, byte[], char)
	 */
	public static void print(final PrintStream ps, final byte[] num) {
		print(ps, num, ' ');
	}

	/**
	 * Prints the digit array to the standard output, most significant digit
	 * first, separated by spaces.
	 *
	 * @param num the digit array to display in the given base
	 */
	public static void print(final byte[] num) {
		print(System.out, num, ' ');
	}


	/**
	 * A zero-length array standing for zero. Several methods return this one shared instance, and
	 * since it has no elements it cannot be altered.
	 */
	protected static final byte[] DIGITARRAY_0 = new byte[0];
}
