package net.garlavia.puzzle;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import net.garlavia.util.PermutationsHeapIterator;

/**
 * Find the shortest common superstring (SCS) of given strings.
 */
public final class ShortestCommonSuperstring
{

    /** prevent instantiation */
    private ShortestCommonSuperstring() {
        // do nothing
    } 

    /**
     * Test whether the characters of both strings agree where they overlap, with {@code matchA}
     * placed at {@code aStartPos} and {@code matchB} placed at {@code bStartPos}.
     *
     * <p>
     * Note: this returns true if either string is empty or the strings do not overlap.
     *
     * @param matchA   first string to compare to {@code matchB}
     * @param aStartPos starting position of matchA
     * @param matchB   second string to compare to {@code matchA}
     * @param bStartPos starting position of matchB
     *
     * @return false if any character in the overlap region differs; true otherwise
     *
     * @throws NullPointerException if either matchA or matchB is null (reference check only)
     */
    static boolean matchesFromStartingPositions(
            String matchA, int aStartPos,
            String matchB, int bStartPos)
            {
        // Both positions are in one shared coordinate space; only their difference matters.
        Objects.requireNonNull(matchA, "first item");
        Objects.requireNonNull(matchB, "second item");

        if ((matchA.length() == 0) || (matchB.length() == 0)) {
            return true;
        }

        // End positions are inclusive. For example, "abc" at 2 ends at 4.
        int aEndPos = aStartPos + matchA.length() - 1;
        int bEndPos = bStartPos + matchB.length() - 1;

        // Disjoint ranges have nothing to contradict, so they count as a match.
        if ((bEndPos < aStartPos) || (aEndPos < bStartPos)) {
            // no overlap
            return true;
        }

        // Maps the shared overlap back to each string's own index. For example, "hello" at 0 and
        // "lox" at 3 give highStart=3 and lowEnd=4, so aPos=3 and bPos=0, and "lo" is compared
        // with "lo".
        int highStart = Math.max(aStartPos, bStartPos);
        int lowEnd = Math.min(aEndPos, bEndPos);

        int aPos = highStart - aStartPos;
        int bPos = highStart - bStartPos;

        for (int index = highStart; index <= lowEnd; index ++) {
            if (matchA.charAt(aPos ++) != matchB.charAt(bPos ++)) {
                return false;
            }
        }

        return true;
    }   // matchesFromStartingPositions

    /**
     * Return the overlapping characters of both strings, with {@code a} placed at {@code aStartPos}
     * and {@code b} placed at {@code bStartPos}.
     *
     * @param a         first string to compare to {@code b}
     * @param aStartPos starting position of {@code a}
     * @param b         second string to compare to {@code a}
     * @param bStartPos starting position of {@code b}
     *
     * @return the overlapping string value matching from the starting positions; an empty string
     * if either string is empty or no overlap occurs; {@code null} if the overlapping characters differ
     *
     * @throws NullPointerException if either a or b is null (reference check only)
     *
     * @see #matchesFromStartingPositions(String, int, String, int)
     */
    static String matchingRegionFromStartingPositions(
            String a, int aStartPos,
            String b, int bStartPos)
            {
        Objects.requireNonNull(a, "first item");
        Objects.requireNonNull(b, "second item");

        // Empty input and no overlap both return "", which callers cannot tell apart. Only a
        // mismatch returns null.
        if ((a.length() == 0) || (b.length() == 0)) {
            return "";
        }

        int aEndPos = aStartPos + a.length() - 1;
        int bEndPos = bStartPos + b.length() - 1;

        if ((bEndPos < aStartPos) || (aEndPos < bStartPos)) {
            // no overlap
            return "";
        }

        int highStart = Math.max(aStartPos, bStartPos);
        int lowEnd = Math.min(aEndPos, bEndPos);

        int aBasePos = highStart - aStartPos;
        int aPos = aBasePos;
        int bPos = highStart - bStartPos;

        for (int index = highStart; index <= lowEnd; index ++) {
            if (a.charAt(aPos ++) != b.charAt(bPos ++)) {
                return null;
            }
        }

        // The overlap length is lowEnd-highStart+1. For "hello"/"lox" that is 2 characters taken
        // from a at index 3, giving "lo".
        return a.substring(aBasePos, aBasePos + (lowEnd - highStart) + 1);
    }   // matchingRegionFromStartingPositions

    /**
     * Find all the distinct regions from the given strings where there are matching sequences.
     *
     * @param a   first string
     * @param b  second (other) string to move along {@code a}
     * @param includeEnds   {@code true} to include the concatenations <code>b+a</code> and <code>a+b</code>
     *
     * @return all the distinct matching regions from string {@code a} and {@code b}; includes
     * the concatenated strings if {@code includeEnds} is true
     *
     * @throws NullPointerException if either string is null (reference check only)
     *
     * @see #matchesFromStartingPositions(String, int, String, int)
     * @see #matchingRegionFromStartingPositions(String, int, String, int)
     */
    public static Set<String> findMatchingRegions(
            String a,
            String b,
            boolean includeEnds) {
        Objects.requireNonNull(a, "first item");
        Objects.requireNonNull(b, "second item");

        Set<String> superstrings = new HashSet<>();

        if (a.length() == 0) {
            superstrings.add(b);
            return superstrings;
        } else if (b.length() == 0) {
            superstrings.add(a);
            return superstrings;
        } else if (includeEnds) {
            // both directions
            superstrings.add(b + a);
        }

        int firstPos = 0;
        int lastPos = a.length() - 1;
        // The first offset puts b's last character over a's first character. The loop ends with
        // b's first character over a's last. For example, a="abc" and b="bc" give offsets -1..2.
        int basePos = firstPos - b.length() + 1;

        for (int aPos = basePos; aPos <= lastPos; aPos ++) {
            String match =
                    matchingRegionFromStartingPositions(a, 0, b, aPos);
            // Null marks a character mismatch. Only non-empty agreeing regions are collected.
            if ((match != null) && (match.length() != 0)) {
                superstrings.add(match);
            }
        }

        if (includeEnds) {
            // both directions
            superstrings.add(a + b);
        }

        return superstrings;
    }   // findMatchingRegions

    /**
     * Given two strings and their starting positions, return the overlapping superstring
     * that results from the intersection.
     *
     * @param strA      first string to combine with {@code strB}
     * @param aStartPos starting position of {@code strA}
     * @param strB      second string to combine with {@code strA}
     * @param bStartPos starting position of {@code strB}
     *
     * @return the overlapping superstring that results from the string combination and overlap;
     * {@code null} if the overlapping characters differ (see {@link #matchesFromStartingPositions(String, int, String, int)})
     *
     * @throws NullPointerException if either strA or strB is null (reference check only)
     *
     * @see #matchesFromStartingPositions(String, int, String, int)
     * @see #findSCS(String, String)
     */
    public static String getOverlap(
            String strA, int aStartPos,
            String strB, int bStartPos) {
        Objects.requireNonNull(strA, "first item");
        Objects.requireNonNull(strB, "second item");

        if (strA.length() == 0) {
            return strB;
        } else if (strB.length() == 0) {
            return strA;
        }

        // After the swap, strA starts no later than strB. Equal starts keep the given order.
        if (aStartPos > bStartPos) {
            // swap so that a is always first
            int tmpPos = aStartPos;
            String tmpStr = strB;
            aStartPos = bStartPos;
            bStartPos = tmpPos;
            strB = strA;
            strA = tmpStr;
        }

        // here we have strA and strB with strA at relative offset zero

        int offset = bStartPos - aStartPos;

        // Containment case. For example, "hello" with "ell" at offset 1 returns "hello" only if
        // the characters agree.
        if (offset + strB.length() <= strA.length()) {
            // strB lies entirely within strA
            boolean overlap =
                    strA.regionMatches(offset, strB, 0, strB.length());

            return overlap ? strA : null;
        }

        // strB extends to the right of strA

        // length of the resulting superstring
        int maxLen = Math.max(strA.length(), offset + strB.length());

        // This is only reachable when strB starts past strA's end. The gap is padded with NUL
        // characters, so "ab" with "cd" at offset 4 gives "ab", two NULs, then "cd".
        if (strA.length() <= offset) {
            // no overlap for sure; fill the gap with NUL characters
            StringBuilder superstr = new StringBuilder(maxLen);
            superstr.append(strA);
            for (int padndx = strA.length(); padndx < offset; padndx ++) {
                superstr.append((char) 0);
            }
            superstr.append(strB);
            return superstr.toString();
        }

        // chars overlap and strB extends beyond end of strA

        int compareLen = strA.length() - offset;
        // Only the shared part is compared. strB's remaining characters are appended after it.
        boolean overlap = strA.regionMatches(offset, strB, 0, compareLen);
        if (! overlap) {
            return null;
        }

        StringBuilder superstr = new StringBuilder(maxLen);
        superstr.append(strA);
        // For example, "hello" with "lox" at offset 3 gives compareLen=2, so "x" is appended to
        // make "hellox".
        superstr.append(strB.substring(compareLen));
        return superstr.toString();
    }   // getOverlap

    /**
     * Find all superstrings of the given strings from any initial match.
     *
     * @param a   first string
     * @param b  second (other) string to move along {@code a}
     *
     * @return all the superstrings resulting from combining the first and second strings
     * while sliding the second string along the first string to show all combinations; includes
     * the full combination strings <code>a+b</code> and <code>b+a</code>
     *
     * @throws NullPointerException if either string is null (reference check only)
     *
     * @see #getOverlap(String, int, String, int)
     * @see #findMatchingRegions(String, String, boolean)
     * @see #findSCS(String, String)
     */
    public static Set<String> findOverlaps(
            String a,
            String b) {
        Objects.requireNonNull(a, "first item");
        Objects.requireNonNull(b, "second item");

        Set<String> superstrings = new HashSet<>();

        if (a.length() == 0) {
            superstrings.add(b);
            return superstrings;
        } else if (b.length() == 0) {
            superstrings.add(a);
            return superstrings;
        } else {
            // both directions
            superstrings.add(b + a);
        }

        int firstPos = 0;
        int lastPos = a.length() - 1;
        int basePos = firstPos - b.length() + 1;

        // Every offset in this range shares at least one character, so the NUL-padding branch of
        // getOverlap is never reached. Fully disjoint results come only from a+b and b+a.
        for (int aPos = basePos; aPos <= lastPos; aPos ++) {
            if (matchesFromStartingPositions(a, 0, b, aPos)) {
                String overlap = getOverlap(a, 0, b, aPos);
                if (overlap != null) {
                    superstrings.add(overlap);
                }
            }
        }

        // both directions
        superstrings.add(a + b);

        return superstrings;
    }   // findOverlaps

    /**
     * Find all shortest common super strings for the given two strings and from any initial match.
     *
     * @param a   first string
     * @param b  second (other) string to move along {@code a}
     *
     * @return all shortest common super strings (in no particular order due to {@link Set})
     *
     * @throws NullPointerException if either string is null (reference check only)
     *
     * @see #getOverlap(String, int, String, int)
     * @see #findMatchingRegions(String, String, boolean)
     * @see #findOverlaps(String, String)
     */
    public static Set<String> findSCS(
            String a,
            String b) {
        Objects.requireNonNull(a, "first item");
        Objects.requireNonNull(b, "second item");

        Set<String> bestMatches = new HashSet<>();

        if (a.length() == 0) {
            bestMatches.add(b);
            return bestMatches;
        } else if (b.length() == 0) {
            bestMatches.add(a);
            return bestMatches;
        }

        Set<String> superstrings = findOverlaps(a, b);

        // Keeps every superstring tied for the shortest length. A strictly shorter one discards
        // the earlier ties.
        int bestMatchLen = Integer.MAX_VALUE;

        for (String superstring : superstrings) {
            int superlen = superstring.length();

            if (superlen > bestMatchLen) {
                continue;
            } else if (superlen < bestMatchLen) {
                bestMatches.clear();
                bestMatchLen = superlen;
            }

            bestMatches.add(superstring);
        }

        return bestMatches;
    }   // findSCS(a,b)

    /**
     * Find the shortest common super strings for the given strings, trying all permutations.
     *
     * @param strings   strings to combine
     *
     * @return all shortest common super strings (in no particular order due to {@link Set})
     *
     * @throws NullPointerException if the array is null (reference check only)
     */
    public static Set<String> findSCS(
            String[] strings) {
        Objects.requireNonNull(strings, "strings array");

        Set<String> bestMatches = new HashSet<>();
        int arrLen = strings.length;

        // An empty array yields an empty set, but an empty string yields a set holding that
        // string.
        if (arrLen == 0) {
            return bestMatches;
        }

        // Runtime grows with the factorial of the array length, times the combos kept at each
        // step.
        Iterator<String[]> permuteIter =
                new PermutationsHeapIterator<>(strings);

        int bestMatchLen = Integer.MAX_VALUE;

        while (permuteIter.hasNext()) {
            String[] strarr = permuteIter.next();
            Set<String> combos = new HashSet<>();

            // With one string, that string alone is the result.
            combos.add(strarr[0]);

            for (int combndx = 1; combndx < arrLen; combndx ++) {
                Set<String> previousCombos = combos;
                combos = new HashSet<>();
                String next = strarr[combndx];

                for (String combo : previousCombos) {
                    // findOverlaps tries both orders of next and combo, so every candidate for the
                    // prefix is extended by every placement of the next string.
                    combos.addAll(ShortestCommonSuperstring.findOverlaps(next, combo));
                }
            }

            // keep only the shortest results found so far

            for (String result : combos) {
                int reslen = result.length();

                // bestMatchLen spans all permutations, so ties from different orderings are merged
                // into one set.
                if (reslen > bestMatchLen) {
                    continue;
                } else if (reslen < bestMatchLen) {
                    bestMatches.clear();
                    bestMatchLen = reslen;
                }

                bestMatches.add(result);
            }
        }

        return bestMatches;
    }   // findSCS(String[])

    //////////////////////////////////////////////////////////////////////
    // debug

    /**
     * Provide details about the given strings and starting positions, with display formatting.
     *
     * @param strList         strings to show; null entries are skipped
     * @param startPositions  starting position of each string
     *
     * @return {@link StringBuilder} of string positions details
     *
     * @throws NullPointerException if array reference is null
     * @throws IllegalArgumentException if the array lengths do not match
     */
    static StringBuilder debugShowStringPositions(
            String[] strList,
            int[] startPositions) {
        Objects.requireNonNull(strList, "strings");
        Objects.requireNonNull(startPositions, "start positions");

        int count = strList.length;

        if (count != startPositions.length) {
            throw new IllegalArgumentException("number of strings (" + count + ")" +
                    " must equal number of starting positions (" + startPositions.length + ")");
        }

        // If every entry is null, minStart stays above maxEnd and the column loop below does not
        // run.
        int minStart = Integer.MAX_VALUE;
        int maxEnd = Integer.MIN_VALUE;

        for (int pos = 0; pos < count; pos ++) {
            String str = strList[pos];

            if (str != null) {
                int start = startPositions[pos];

                if (start < minStart) {
                    minStart = start;
                }

                int end = start + str.length() - 1;

                if (end > maxEnd) {
                    maxEnd = end;
                }
            }
        }

        StringBuilder numPosStr = new StringBuilder();
        StringBuilder[] strCharPositions = new StringBuilder[count];
        int countsMaxLen = Integer.toString(count).length();
        // Pads the header by the width of the "N:" label column so the position numbers line up
        // over the characters.
        numPosStr.append(SPACES[countsMaxLen + 1]);

        for (int pos = 0; pos < count; pos ++) {
            if (strList[pos] != null) {
                strCharPositions[pos] = new StringBuilder();
                // display index number of the string, right-aligned
                String countPos = Integer.toString(pos);
                if (countPos.length() != countsMaxLen) {
                    // Right-aligns the index. With 12 strings, index 3 gets one leading space.
                    strCharPositions[pos].append(SPACES[countsMaxLen - countPos.length()]);
                }
                strCharPositions[pos].append(countPos).append(':');
            }
        }

        for (int currentPos = minStart; currentPos <= maxEnd; currentPos ++) {
            String digitStr = Integer.toString(currentPos);
            // Each column is one separator space plus the digits of its position. For example,
            // position -12 makes a 4-wide column.
            int digitWidth = digitStr.length();

            numPosStr.append(' ').append(digitStr);

            for (int strndx = 0; strndx < count; strndx ++) {
                if (strList[strndx] != null) {
                    String aStr = strList[strndx];
                    int indexPos = currentPos - startPositions[strndx];

                    if ((indexPos < 0) || (indexPos >= aStr.length())) {
                        strCharPositions[strndx].append(SPACES[digitWidth + 1]);
                    } else {
                        // A character cell is padded to the column width so it sits under the last
                        // digit of its position number.
                        strCharPositions[strndx].append(SPACES[digitWidth]);
                        strCharPositions[strndx].append(strList[strndx].charAt(indexPos));
                    }
                }
            }
        }

        StringBuilder result = new StringBuilder();
        result.append(numPosStr).append('\n');

        for (int pos = 0; pos < count; pos ++) {
            if (strList[pos] != null) {
                result.append(strCharPositions[pos]).append('\n');
            }
        }

        // drop the last newline character
        result.setLength(result.length() - 1);

        return result;
    }   // debugShowStringPositions(2)

    /**
     * Call the main method for a single string and starting position.
     */
    static StringBuilder debugShowStringPositions(String str, int startPos) {
        return debugShowStringPositions(
                new String[] { str },
                new int[] { startPos });
    }   // debugShowStringPositions(2)

    /**
     * Call the main method for two strings and starting positions.
     */
    static StringBuilder debugShowStringPositions(
            String str1, int start1,
            String str2, int start2) {
        return debugShowStringPositions(
                new String[] { str1, str2 },
                new int[] { start1, start2 });
    }   // debugShowStringPositions(4)

    // ----------------------------------------------------------------------

    /** spaces whose length must equal
     * <code>
     * Integer.toString(Integer.MIN_VALUE).length() + 1
     * </code>
     * so that any number plus a separator can be padded. */
    private static final String MAX_SPACES     ="            ";

    /** preallocated space strings of length 0..{@link #MAX_SPACES} length, indexed by length */
    private static final String[] SPACES = new String[MAX_SPACES.length() + 1];

    static {
        // The widest int text is Integer.MIN_VALUE, 11 characters, plus 1 for the separator, so
        // 12.
        int maxSpaces = Integer.toString(Integer.MIN_VALUE).length() + 1;

        if (MAX_SPACES.length() != maxSpaces) {
            // If this throws, class initialization fails and every use of the class errors.
            throw new RuntimeException(
                    "MAX_SPACES.length() = " + MAX_SPACES.length() +
                    " but must be " + maxSpaces);
        }

        // SPACES is already allocated because its field initializer runs before this block.
        SPACES[MAX_SPACES.length()] = MAX_SPACES;
        // Fills lengths 1..11. The ends, 12 and 0, are set outside the loop.
        for (int indx = SPACES.length - 2; indx > 0; indx --) {
            SPACES[indx] = MAX_SPACES.substring(0, indx);
        }
        SPACES[0] = "";
    }

}   // class ShortestCommonSuperstring
