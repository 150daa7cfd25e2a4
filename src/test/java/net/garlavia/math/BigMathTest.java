/*
 * Compares BigMath.pow and BigMath.sqrt with BigInteger's own pow and sqrt over ranges of inputs,
 * and checks the arguments each one rejects.
 */
package net.garlavia.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;

class BigMathTest {

    @Test
    void powAndSqrtAgreeWithBigInteger() {
        BigInteger base = BigInteger.valueOf(-7);
        // Exponents 0 to 40 of -7 give results of both signs and values past the range of long.
        for (int e = 0; e <= 40; e++) {
            assertEquals(base.pow(e), BigMath.pow(base, e), "exponent " + e);
        }
        assertEquals(BigInteger.ZERO, BigMath.pow(BigInteger.ZERO, 3));
        // Every n up to 1100 covers perfect squares and the values between them, where the root
        // must round down.
        for (int n = 0; n <= 1100; n++) {
            BigInteger num = BigInteger.valueOf(n);
            assertEquals(num.sqrt(), BigMath.sqrt(num), "sqrt " + n);
        }
        // 10^41 + 12345 is far too large for a long.
        BigInteger big = BigInteger.TEN.pow(41).add(BigInteger.valueOf(12345));
        assertEquals(big.sqrt(), BigMath.sqrt(big));
    }

    @Test
    void badArgumentsAreRejected() {
        // 0^0 and a negative exponent throw IllegalArgumentException, while the root of a negative
        // number throws ArithmeticException.
        assertThrows(IllegalArgumentException.class, () -> BigMath.pow(BigInteger.ZERO, 0));
        assertThrows(IllegalArgumentException.class, () -> BigMath.pow(BigInteger.TWO, -1));
        assertThrows(ArithmeticException.class, () -> BigMath.sqrt(BigInteger.valueOf(-4)));
    }
}
