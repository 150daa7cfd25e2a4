/*
 * Runs ShortestCommonSuperstring.findSCS on fixed string sets and prints each input followed by
 * every shortest superstring found, with its length. Pairs run first, then larger arrays; both
 * loops pass a String[] and print the same way.
 */
package net.garlavia.puzzle;

import java.io.PrintStream;
import java.util.Set;

import net.garlavia.string.StringSplitJoin;

/** Test/debug yard for {@link ShortestCommonSuperstring} methods.
 */
public final class TestSCS {

    /** prevent instantiation */
    private TestSCS() {
        // do nothing
    }

    /** Test/debug main program.
     */
    public static void main(String[] inArgs) {
        PrintStream out = System.out;

        // Pairs cover empty inputs, strings with no shared characters, one string contained in the
        // other, identical strings and a partial repeat.
        String[][] twoMatches = {
                { "",               "" },
                { "one",            "" },
                { "",               "two" },
                { "no overlap",     "bbbb" },
                { "one",            "o" },
                { "one",            "no" },
                { "a",              "a" },
                { "bb",             "bb" },
                { "ccc",            "ccc" },
                { "ababababab",      "abba" },
        };
        int maxTwoIndex = twoMatches.length;

        out.println("*** test *** findSCS(String[2])");

        for (int tndx = 0; tndx < maxTwoIndex; tndx ++) {
            out.print("test " + (tndx + 1) + "/" + maxTwoIndex);
            String[] twoStrings = twoMatches[tndx];
            out.println("\t\"" + StringSplitJoin.join("\", \"", twoStrings, true, 0) + "\"");
            // Passing the array selects the permutation overload, not findSCS(String, String). The
            // results come from a HashSet, so their print order is unspecified.
            Set<String> twoSCS = ShortestCommonSuperstring.findSCS(twoStrings);
            for (String superstr : twoSCS) {
                out.println("\t\t\"" + superstr + "\" (" + superstr.length() + ")");
            }
        }

        // findSCS tries orderings of each array, so run time grows quickly as arrays get longer;
        // the five-string case is the slowest.
        String[][] arrMatches = {
                { "a", "b", "c" },
                { "aa", "ab", "bc" },
                { "abab", "bbbcc", "bc", "cd" },
                { "rCCj", "CrCC", "rCCr", "CrCrC", "jrrC" },
        };
        int maxArrIndex = arrMatches.length;

        out.println("*** test *** findSCS(String[])");

        for (int tndx = 0; tndx < maxArrIndex; tndx ++) {
            out.print("test " + (tndx + 1) + "/" + maxArrIndex);
            String[] strings = arrMatches[tndx];
            out.println("\t\"" + StringSplitJoin.join("\", \"", strings, true, 0) + "\"");
            Set<String> arrSCS = ShortestCommonSuperstring.findSCS(strings);
            for (String superstr : arrSCS) {
                out.println("\t\t\"" + superstr + "\" (" + superstr.length() + ")");
            }
        }
    }   // main

}   // class TestSCS
