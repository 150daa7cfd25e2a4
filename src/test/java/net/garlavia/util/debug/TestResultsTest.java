/*
 * Checks how TestResults tallies results and words each kind of mismatch, and how
 * TestUtil.testEquals appends messages for unequal strings.
 */
package net.garlavia.util.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TestResultsTest {

    @Test
    void talliesResultsAndDescribesMismatches() {
        TestResults results = new TestResults();
        // Equal values return null and count as passes, nulls included.
        assertNull(results.incBasedOnEquality("abc", "abc"));
        assertNull(results.incBasedOnEquality((String) null, null));
        // The last argument prefixes the message; the first differing index is shown as a
        // character, decimal and hexadecimal.
        assertEquals("t1: index 1 differs: correct length=3, correct[1] = 'b' = 98 = 0x62, "
                + "incorrect length=2, incorrect[1] = 'x' = 120 = 0x78",
            results.incBasedOnEquality("abc", "ax", "t1"));
        // The true flag adds the whole values and notes which string is shorter.
        assertEquals("index 2 differs: correct length=2, correct shorter, correct value \"ab\", "
                + "incorrect length=3, incorrect[2] = 'c' = 99 = 0x63, incorrect value \"abc\"",
            results.incBasedOnEquality("ab", "abc", true));
        assertEquals("objects' classes differ: correct class class java.lang.Integer, "
                + "incorrect result class class java.lang.Long",
            results.incBasedOnEquality((Object) 1, (Object) 1L));
        assertEquals("int mismatch: correct=-1, incorrect=2; correct=0xFFFFFFFF, incorrect=0x2",
            results.incBasedOnEquality(-1, 2));
        // The byte -1 prints as 0xFF, not 0xFFFFFFFF as the int does above.
        assertEquals("byte mismatch: correct=-1, incorrect=2; correct=0xFF, incorrect=0x2",
            results.incBasedOnEquality((byte) -1, (byte) 2));
        results.inc(TestResults.Result.UNKNOWN);
        // Two passes, five mismatches and one unknown give eight; the counted failures mark the
        // whole result FAIL.
        assertEquals("FAIL (total=8; pass=2, FAIL=5, unknown=1)", results.toString());

        TestResults good = new TestResults();
        good.incPass(3);
        assertTrue(good.isGood());
        // Adding the results to themselves doubles 3 passes to 6.
        good.inc(good);
        assertEquals("pass (total=6; pass=6, fail=0)", good.toString());
    }

    @Test
    void testEqualsAppendsWhereStringsDiffer() {
        StringBuilder out = new StringBuilder();
        assertTrue(TestUtil.testEquals(out, "same", "same", "t"));
        assertTrue(TestUtil.testEquals(out, null, null, "t"));
        assertFalse(TestUtil.testEquals(out, "abcd", "abXd", "t"));
        assertFalse(TestUtil.testEquals(out, "ab", "abc", null));
        // A null builder still yields false.
        assertFalse(TestUtil.testEquals(null, null, "x", "t"));
        // The null label leaves the second message without a prefix; equal strings append nothing.
        assertEquals("t: string equality (unequal): both strings have length 4, but first character that differs is at index 2\n"
            + "string equality (unequal): first string length 2, second string length 3\n", out.toString());
    }
}
