/*
 * Checks assorted string helpers: text between markers, with an optional ParsePosition cursor, and
 * char-set searches forward and backward. Also checks case-insensitive prefix and suffix tests,
 * case conversion, and non-overlapping replace. Finally it checks a minimum that skips -1 lengths,
 * null-tolerant equality, and comparators.
 */
package net.garlavia.string;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.garlavia.util.mutable.MString;

class StringUtilTest {

    @Test
    void findBetweenWalksMarkersAndMovesTheParsePosition() {
        String source = "a[b]c[d]";
        // Returns the text after the first open marker, up to the next close marker.
        assertEquals("b", StringUtil.findBetween(source, "[", "]"));
        // A negative start counts from the end: -3 in a length of 8 is index 5, the '[' before
        // "d".
        assertEquals("d", StringUtil.findBetween(source, -3, "[", "]"));
        // A null close marker returns the rest of the string, and a missing close marker gives
        // null.
        assertEquals("d]", StringUtil.findBetween(source, 4, "[", null));
        assertNull(StringUtil.findBetween(source, "[", ")"));

        ParsePosition pos = new ParsePosition(0);
        // After each hit the position moves past the close marker, so the second call finds "d"
        // and leaves the index at 8.
        assertEquals("b", StringUtil.findBetween(source, pos, "[", "]"));
        assertEquals("d", StringUtil.findBetween(source, pos, "[", "]"));
        assertEquals(8, pos.getIndex());
        // On failure the error index shows where the search began, here 8.
        assertNull(StringUtil.findBetween(source, pos, "[", "]"));
        assertEquals(8, pos.getErrorIndex());
        // Trace: -8 is read from the end as 0, and "c[" is found at 4, ending at 6. The ")" search
        // starting there fails, so the index stays at 0 and the error index is 6.
        pos.setIndex(-8);
        assertNull(StringUtil.findBetween(source, pos, "c[", ")"));
        assertEquals(0, pos.getIndex());
        assertEquals(6, pos.getErrorIndex());
    }

    @Test
    void charSetSearchesForwardAndBackward() {
        String s = "  ab,cd;  ";
        char[] seps = {',', ';'};
        BitSet sepSet = StringBitSet.createBitSet(seps);
        // Traces on "  ab,cd;  ": the first separator is ',' at 4, and from 5 the next is ';' at
        // 7. Searching backward, the last is ';' at 7, and from 6 it is ',' at 4. A negative start
        // finds nothing.
        assertEquals(4, StringUtil.indexOf(s, seps));
        assertEquals(7, StringUtil.indexOf(s, sepSet, 5));
        assertEquals(7, StringUtil.lastIndexOf(s, seps));
        assertEquals(4, StringUtil.lastIndexOf(s, sepSet, 6));
        assertEquals(-1, StringUtil.lastIndexOf(s, seps, -1));
        // indexNotOf finds the first char not in the set. Trace: from 3, 'b' and ',' are skipped,
        // so the result is 'c' at 5.
        assertEquals(2, StringUtil.indexNotOf(s, ' '));
        assertEquals(5, StringUtil.indexNotOf(s, new char[] {',', 'b'}, 3));
        // Skipping spaces and ';' from the end reaches 'd' at 6, and a start past the end (99) is
        // clamped. Skipping spaces only stops at ';' at 7.
        assertEquals(6, StringUtil.lastIndexNotOf(s, new char[] {' ', ';'}));
        assertEquals(6, StringUtil.lastIndexNotOf(s, StringBitSet.createBitSet(" ;"), 99));
        assertEquals(7, StringUtil.lastIndexNotOf(s, ' '));
    }

    @Test
    void prefixSuffixCaseAndReplace() {
        assertTrue(StringUtil.startsWithIgnoreCase("Report.TXT", "rep"));
        assertTrue(StringUtil.endsWithIgnoreCase("Report.TXT", ".txt"));
        // A leading boolean of true means case-insensitive, so false makes ".txt" fail to match
        // ".TXT". A null source gives false even for an empty prefix.
        assertFalse(StringUtil.endsWith(false, "Report.TXT", ".txt"));
        assertFalse(StringUtil.startsWith(false, (String) null, ""));
        assertTrue(StringUtil.endsWith(true, new StringBuilder("Report.TXT"), ".txt"));
        assertFalse(StringUtil.startsWith(new StringBuilder("ab"), "abc"));

        String upper = "ABC1";
        // Text already upper-case comes back as the same instance. The builder form upper-cases in
        // place.
        assertSame(upper, StringUtil.charsToUpperCase(upper));
        assertEquals("abc1", StringUtil.charsToLowerCase(upper));
        StringBuilder sb = new StringBuilder("aBc");
        StringUtil.charsToUpperCase(sb);
        assertEquals("ABC", sb.toString());
        // Each word, and the letter after an apostrophe, gets a capital and the rest goes
        // lower-case. A letter after a digit is capitalised too, as "2x" becomes "2X".
        assertEquals("O'Neil Mcdonald2X", StringUtil.charsToProperCase("o'NEIL mcdonald2x"));

        // Replace works left to right without overlap, so "aaa" becomes "ba". An empty search
        // string leaves the input unchanged.
        assertEquals("ba", StringUtil.replace("aaa", "aa", "b"));
        assertEquals("xyxy c", StringUtil.replace("abab c", "ab", "xy"));
        assertEquals("c", StringUtil.replace("abcab", "ab", ""));
        assertEquals("abc", StringUtil.replace("abc", "", "x"));
    }

    @Test
    void stringMinIgnoresAbsentLengths() {
        // Returns the smallest value that is not -1. A null array, or nothing but -1, gives -1.
        assertEquals(3, StringUtil.stringMin(new int[] {-1, 5, 3, -1}));
        assertEquals(-1, StringUtil.stringMin(null));
        assertEquals(7, StringUtil.stringMin(7, -1));
        assertEquals(2, StringUtil.stringMin(7, 2));
    }

    @Test
    void equalityAndComparators() {
        // Null equals null and a freshly built MString. Comparison also works across String,
        // MString and char.
        assertTrue(StringUtil.equals((String) null, (String) null));
        assertTrue(StringUtil.equals((String) null, new MString()));
        assertFalse(StringUtil.equals(new MString("a"), "b"));
        assertTrue(StringUtil.equals("x", 'x'));
        // Gives the first differing index, the shorter length when one string is a prefix of the
        // other, -1 when the strings are equal, and 0 when one is null.
        assertEquals(2, StringUtil.unequalAt("abc", "abd"));
        assertEquals(2, StringUtil.unequalAt("ab", "abc"));
        assertEquals(-1, StringUtil.unequalAt("ab", "ab"));
        assertEquals(0, StringUtil.unequalAt(null, "a"));

        List<String> list = new ArrayList<>(Arrays.asList("b", null, "B", "a"));
        // The null-tolerant comparator sorts null first, then by case-sensitive order, where "B"
        // comes before "a". The plain comparator throws on null.
        list.sort(new StringUtil.CASE_SENSITIVE_ORDER_ALLOW_NULLS());
        assertEquals(Arrays.asList(null, "B", "a", "b"), list);
        assertThrows(NullPointerException.class, () -> new StringUtil.CASE_SENSITIVE_ORDER().compare("a", null));
    }
}
