/*
 * Checks ShortestCommonSuperstring. findSCS returns the set of all shortest strings that contain
 * every input. getOverlap lays two strings at given offsets and merges them. findMatchingRegions
 * is also checked, as are lines printed by TestSCS.main.
 */
package net.garlavia.puzzle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.garlavia.MainOutput;

class ShortestCommonSuperstringTest {

    /**
     * Every result must have the expected length and contain each input, and the set must not be
     * empty.
     */
    private static void assertShortestSuperstrings(int length, Set<String> results, String... inputs) {
        assertFalse(results.isEmpty());
        for (String result : results) {
            assertEquals(length, result.length(), result);
            for (String input : inputs) {
                assertTrue(result.contains(input), input + " in " + result);
            }
        }
    }

    @Test
    void everyResultHoldsEveryInputAtTheShortestLength() {
        String[][] inputs = { { "a", "b", "c" }, { "aa", "ab", "bc" }, { "abab", "bbbcc", "bc", "cd" },
            { "one", "no" }, { "ababababab", "abba" } };
        // For example "one" and "no" overlap on "n" and give "none", length 4.
        int[] lengths = { 3, 4, 9, 4, 12 };
        for (int i = 0; i < inputs.length; i++) {
            assertShortestSuperstrings(lengths[i], ShortestCommonSuperstring.findSCS(inputs[i]), inputs[i]);
        }
        // Three different single letters cannot overlap, so each of the 3! = 6 orders is a
        // shortest result.
        assertEquals(6, ShortestCommonSuperstring.findSCS(inputs[0]).size());
        assertEquals(Set.of("hellox"), ShortestCommonSuperstring.findSCS("hello", "lox"));
        // With no overlap both orders are equally short, so both are returned.
        assertEquals(Set.of("abcd", "cdab"), ShortestCommonSuperstring.findSCS("ab", "cd"));
        // An empty input adds nothing to the result.
        assertEquals(Set.of("one"), ShortestCommonSuperstring.findSCS("", "one"));
        // No inputs give an empty set.
        assertEquals(Set.of(), ShortestCommonSuperstring.findSCS(new String[0]));
    }

    @Test
    void overlapsAtGivenPositions() {
        // "lox" placed at 3 over "hello" must agree on "lo", so the merge is "hellox".
        assertEquals("hellox", ShortestCommonSuperstring.getOverlap("lox", 3, "hello", 0));
        assertEquals("hello", ShortestCommonSuperstring.getOverlap("hello", 0, "ell", 1));
        // "lax" at 3 puts 'a' where "hello" has 'o', so the strings conflict and the result is
        // null.
        assertNull(ShortestCommonSuperstring.getOverlap("hello", 0, "lax", 3));
        // Places that neither string covers are filled with '\0'; here "ab" at 0 and "cd" at 4
        // leave two.
        assertEquals("ab\0\0cd", ShortestCommonSuperstring.getOverlap("ab", 0, "cd", 4));
        // For "abc" and "ca" the result is the one-letter regions "a" and "c": "c" ends "abc" and
        // starts "ca", and "a" ends "ca" and starts "abc".
        assertEquals(Set.of("a", "c"), ShortestCommonSuperstring.findMatchingRegions("abc", "ca", false));
    }

    @Test
    void programPrintsTheSuperstrings() {
        String output = MainOutput.of(TestSCS::main);
        // For each test main prints the inputs, then each superstring on its own line with its
        // length.
        assertTrue(output.contains("test 6/10\t\"one\", \"no\"\n\t\t\"none\" (4)\n"), output);
        assertTrue(output.contains("\t\t\"ababbbccd\" (9)\n"), output);
        assertTrue(output.contains("test 4/4\t\"rCCj\", \"CrCC\", \"rCCr\", \"CrCrC\", \"jrrC\"\n\t\t\"jrrCCrCrCCj\" (11)\n"),
            output);
    }
}
