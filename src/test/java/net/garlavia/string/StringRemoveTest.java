/*
 * Checks trimming, removing or keeping characters, and substring helpers that clamp indexes. Trims
 * come in left, right and both-sides forms. They take whitespace by default, or listed chars, a
 * BitSet, or a repeated substring. The builder forms change the builder in place.
 */
package net.garlavia.string;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.BitSet;

import org.junit.jupiter.api.Test;

class StringRemoveTest {

    @Test
    void trimsByWhitespaceCharactersSetsAndRepeatedSubstrings() {
        // Default trimming treats tab and newline as whitespace.
        assertEquals("abc  ", StringRemove.trimLeft("\t abc  "));
        assertEquals("  abc", StringRemove.trimRight("  abc \n"));
        // trimToNull gives null when nothing is left, and trimNullToEmpty turns null into "".
        assertNull(StringRemove.trimToNull(" \t"));
        assertEquals("", StringRemove.trimNullToEmpty(null));
        // Listed characters are removed from the ends in any mix. '#' is not listed, so it stops
        // the trim.
        assertEquals("abc#", StringRemove.trim("&?abc#?&", '?', '&'));
        assertEquals("?abc?", StringRemove.trim("$?abc?$", '$'));
        assertEquals("  ((abc", StringRemove.trimRight("  ((abc))##", ')', '#'));
        assertEquals(" abc", StringRemove.trimLeft("## abc", '#'));
        BitSet digits = StringBitSet.createBitSet("0123456789");
        assertEquals("ab1c", StringRemove.trim("12ab1c34", digits));
        assertEquals("", StringRemove.trimLeft("123", digits));
        assertEquals("X", StringRemove.trim("abXab", "ab"));
        // Substring trims remove whole copies only. "aaaaa" loses two "aa" pairs and keeps the odd
        // "a".
        assertEquals("", StringRemove.trim("ababab", "ab"));
        assertEquals("a", StringRemove.trim("aaaaa", "aa"));
        // After the leading "abc" is removed, the next text is not "abc", so "a" remains.
        assertEquals("a", StringRemove.trimLeft("abca", "abc"));
        assertEquals("abc", StringRemove.trimRight("abcdefdef", "def"));

        StringBuilder sb = new StringBuilder("abc##  ");
        // Whitespace must go first to expose the '#' characters for the second trim.
        StringRemove.trimRight(sb);
        StringRemove.trimRight(sb, '#');
        assertEquals("abc", sb.toString());
        sb.append("dede");
        StringRemove.trimRight(sb, "de");
        assertEquals("abc", sb.toString());
    }

    @Test
    void removesAndKeeps() {
        // Removal scans left to right without overlap, so "aaa" minus "aa" leaves "a".
        assertEquals("qd", StringRemove.remove("queued", "ue"));
        assertEquals("a", StringRemove.remove("aaa", "aa"));
        assertEquals("quud", StringRemove.remove("queued", 'e'));
        assertEquals("qd", StringRemove.remove("queued", new char[] {'u', 'e'}));
        assertEquals("abc", StringRemove.removeWhitespace(" a b\tc "));
        // keep retains only the listed characters.
        assertEquals("ee", StringRemove.keep("queued", new char[] {'e', 'a'}));
        assertEquals("5675", StringRemove.keepDecimalDigits("a5jk-6.7i5"));
        // The accented é is dropped, so keepAlphaNumeric does not keep every Unicode letter.
        assertEquals("hllo65", StringRemove.keepAlphaNumeric("h\u00e9llo??65"));
        String same = "queued";
        assertSame(same, StringRemove.remove(same, 'z'));
    }

    @Test
    void safeSubstringsClampIndicesButRejectBadOnes() {
        // A negative count for left drops that many characters from the end. A count past the
        // length gives the whole string.
        assertEquals("ab", StringRemove.left("abc", -1));
        assertEquals("abc", StringRemove.left("abc", 4));
        // A negative count for right drops that many characters from the start. A count of zero
        // gives "".
        assertEquals("bc", StringRemove.right("abc", -1));
        assertEquals("", StringRemove.right("abc", 0));
        // substring clamps indexes past the end, but a begin index after the end index throws.
        assertEquals("", StringRemove.substring("abc", 4));
        assertEquals("c", StringRemove.substring("abc", 2, 4));
        // substringHuman counts from 1 and takes a length as its second argument. Trace: (2,1) on
        // "abc" gives "b", a length past the end is clamped, and a start past the end gives "".
        assertEquals("bc", StringRemove.substringHuman("abc", 2));
        assertEquals("b", StringRemove.substringHuman("abc", 2, 1));
        assertEquals("c", StringRemove.substringHuman("abc", 3, 6));
        assertEquals("", StringRemove.substringHuman("abc", 5, 1));
        assertThrows(IndexOutOfBoundsException.class, () -> StringRemove.substring("abc", 2, 1));
        // A start of 0 is out of bounds, and a negative length is an illegal argument.
        assertThrows(IndexOutOfBoundsException.class, () -> StringRemove.substringHuman("abc", 0));
        assertThrows(IllegalArgumentException.class, () -> StringRemove.substringHuman("abc", 1, -1));
    }
}
