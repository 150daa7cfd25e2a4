package net.garlavia.math;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

public final class BigMath {

	private BigMath() { }

	/**
	 * Raises a <code>BigInteger</code> base to a non-negative exponent and
	 * returns the result.
	 * <p>
	 * It is an error to raise zero to the zeroth power.
	 *
	 * @param base the base
	 * @param exponent the exponent
	 * @return <i>base</i><sup><i>exponent</i></sup>
	 * @throws NullPointerException if {@code base} is null
	 * @throws IllegalArgumentException if {@code exponent} is negative, or if
	 *         both {@code base} and {@code exponent} are zero
	 */
	public static BigInteger pow(final BigInteger base, int exponent) throws IllegalArgumentException {
		Objects.requireNonNull(base);
		if (exponent < 0)
			throw new IllegalArgumentException("exponent must be non-negative; given: " + exponent);
		// Zero to any positive power falls through to the loop and yields zero; only 0^0 is
		// rejected.
		if (exponent == 0 && base.equals(_BI_0))
			throw new IllegalArgumentException("0 to the 0th power is indeterminate");
		if (exponent == 0)
			return _BI_1;

		BigInteger result = _BI_1;
		BigInteger factor = base;
		int halfExp;

		// Binary exponentiation: the factor is squared on every step and is
		// multiplied into the result whenever the current lowest bit of the
		// exponent is set.

		while (true) {
			// Exponent 5 (binary 101): the result picks up base, factor squares to base^2 and then
			// base^4 on the even step, and the final odd step multiplies that in for base^5. The
			// exponent is at least 1 here, so the loop always ends on the odd value 1, where the
			// break skips a last squaring whose result would not be used.
			halfExp = exponent >> 1;
			if ((halfExp << 1) != exponent) {
				result = factor.multiply(result);
				if (halfExp == 0) break;
			}
			factor = factor.multiply(factor);
			exponent = halfExp;
		}
		return result;
	}

	/**
	 * Finds the integer floor square root of a non-negative {@code BigInteger}.
	 * <p>
	 * The floor square root is the greatest integer square root; that is, the
	 * greatest integer <code>r</code> such that <code>r<sup>2</sup> &le;
	 * n</code>, where <i>n</i> is the radicand.
	 *
	 * @param num radicand (number whose square root is being found)
	 * @return the integer floor square root
	 * @throws NullPointerException if {@code num} is null
	 * @throws ArithmeticException if {@code num} is negative
	 */
	public static BigInteger sqrt(final BigInteger num) throws ArithmeticException {
		Objects.requireNonNull(num);

		if (num.compareTo(_BI_0) < 0)
			throw new ArithmeticException("unable to find real square root of a negative value");

		// Needed before the bit loop: for 1, bitLength is 1, so arraySize is 0, the loop never
		// runs, and 0 would be returned.
		if (num.equals(_BI_0) || num.equals(_BI_1))
			return num;


		// the radicand, shifted left two bits each iteration so that the next
		// two bits always sit under the mask
		BigInteger shifted = num;
		BigInteger rem = _BI_0;
		BigInteger root = _BI_0;
		BigInteger scaledRoot = _BI_0;

		// arraySize rounds bitLength down to even. The loop consumes 2*arraySize bits, which
		// covers every bit of num once num is at least 2; any extra leading pairs are zeros.
		// Example: num = 10 (binary 1010) gives numBits 4, arraySize 4, maskShiftDepth 6 and mask
		// 11000000.
		int numBits = num.bitLength(),
			arraySize = numBits / 2 * 2,
			maskShiftDepth = arraySize * 2 - 2; // the mask's two bits are this many bits to the left

		if (DEBUG_SQRT) {
			debug("numBits:", numBits, "arraySize:", arraySize, "maskShiftDepth:",
					maskShiftDepth);
		}

		// two bits: 11000000...00, used to get the next two bits each iteration
		StringBuilder strmask = new StringBuilder(maskShiftDepth + 2);
		strmask.append("11");
		for (int i = 0; i < maskShiftDepth; i++)
			strmask.append("0");
		// Equal to 3 shifted left by maskShiftDepth.
		BigInteger mask = new BigInteger(strmask.toString(), 2);

		BigInteger rootAddend;

		// iterate over the bits of the square root, bringing down two bits of
		// the radicand each time
		for (int i = 0; i < arraySize; i++) {

			// Invariant: rem equals the radicand bits consumed so far minus root squared. For 10
			// the root goes 0, 0, 1, 3 over the four passes, leaving rem 1, since 3^2 = 9 <= 10.
			root = root.shiftLeft(1);
			if (DEBUG_SQRT)
				debug("i:", i, "root:", root, scaledRoot);

			// make room for two new bits in rem and append them
			rem = rem.shiftLeft(2).add(shifted.and(mask).shiftRight(maskShiftDepth));
			shifted = shifted.shiftLeft(2);

			if (DEBUG_SQRT)
				debug("->", rem);

			// 2 * root + 1: the amount by which the square grows when the new
			// lowest bit of root is set
			rootAddend = root.shiftLeft(1).add(_BI_1);

			if (DEBUG_SQRT)
				debug("Trying\n  ", rootAddend, "against\n  ", rem);
			// The new low bit of root can be set only if (root+1)^2 still fits within the consumed
			// bits, that is, only if 2*root+1 <= rem.
			if (rootAddend.compareTo(rem) <= 0) {
				rem = rem.subtract(rootAddend);
				root = root.add(_BI_1);
			}
		}

		return root;
	}


	/**
	 * Finds the integer floor square root of a non-negative {@code BigInteger}.
	 * Because this is a quick way to arrive at a square root, the result may be
	 * one above the real root. Callers of this method should correct a
	 * new {@code BigInteger} (<code>root + 1</code>) against the radicand, ensuring
	 * that <i>root</i><sup>2</sup> &le; <i>radicand</i>.
	 *
	 * @param radicand radicand (number whose square root is being found)
	 * @return the integer square root (possibly floor or ceiling)
	 * @throws ArithmeticException if {@code radicand} is negative
	 * @throws NullPointerException if {@code radicand} is null
	 */
	@Deprecated
	public static BigInteger sqrtQuick(final BigInteger radicand) throws ArithmeticException {
		Objects.requireNonNull(radicand);
		if (radicand.compareTo(_BI_0) < 0)
			throw new ArithmeticException("unable to find real square root of a negative value");
		if (radicand.equals(_BI_0) || radicand.equals(_BI_1))
			return radicand;
		// Works through a double, so only about 53 significant bits survive. A radicand beyond the
		// double range becomes infinity, which new BigDecimal rejects with NumberFormatException.
		return new BigDecimal(Math.sqrt(radicand.doubleValue())).toBigInteger();
	}


	/**
	 * While false, every debug call in sqrt is skipped.
	 */
	private static final boolean DEBUG_SQRT = false;
	/**
	 * Prints the arguments tab-separated on standard error, then always ends the line, even with
	 * no arguments.
	 */
	private static void debug(final Object...obArr) {
		if (obArr != null) {
			int length = obArr.length;
			if (length > 0) {
				System.err.print(obArr[0].toString());
				for (int i = 1; i < length; i++) {
					System.err.print('\t');
					System.err.print(obArr[i].toString());
				}
			}
		} //if obArr
		System.err.println();
	}


	/**
	 * BigInteger is immutable, so pow and sqrt return these shared instances directly.
	 */
	public final static BigInteger _BI_0 = BigInteger.valueOf(0);

	public final static BigInteger _BI_1 = BigInteger.valueOf(1);
	public final static BigInteger _BI_2 = BigInteger.valueOf(2);
	public final static BigInteger _BI_3 = BigInteger.valueOf(3);
	public final static BigInteger _BI_4 = BigInteger.valueOf(4);
	public final static BigInteger _BI_5 = BigInteger.valueOf(5);
	public final static BigInteger _BI_6 = BigInteger.valueOf(6);
	/** Equal to {@link Integer#MAX_VALUE} expressed as a BigInteger. */
	public final static BigInteger _BI_MAXINT = BigInteger.valueOf(Integer.MAX_VALUE);
	/** Equal to {@link Long#MAX_VALUE} expressed as a BigInteger. */
	public final static BigInteger _BI_MAXLONG = BigInteger.valueOf(Long.MAX_VALUE);
	/** Equal to one expressed as a BigDecimal. */
	public final static BigDecimal _BD_1 = BigDecimal.valueOf(1L);
}
