/*
 * Checks splitting text three ways: around open/close marker pairs, on a separator char or string,
 * and on any char of a set. Also checks joining arrays, lists or iterators with a separator.
 */
package net.garlavia.string;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class StringSplitJoinTest {

    @Test
    void splitAroundOpeningAndClosingPairs() {
        // The markers are dropped unless the flag is true, which keeps them on the piece they
        // enclose.
        assertArrayEquals(new String[] {"a", "b", "c"}, StringSplitJoin.split("a[b]c", "[", "]", false));
        assertArrayEquals(new String[] {"a", "[b]", "c", "[d]"}, StringSplitJoin.split("a[b]c[d]", "[", "]", true));
        // A leading marker gives a leading empty piece. An unclosed "[" leaves the rest as one
        // piece, with the marker kept.
        assertArrayEquals(new String[] {"", "b", "c[d"}, StringSplitJoin.split("[b]c[d", "[", "]", false));
        // A null opening marker gives the whole input as one piece, and empty input gives no
        // pieces at all.
        assertArrayEquals(new String[] {"x"}, StringSplitJoin.split("x", null, "]", false));
        assertArrayEquals(new String[0], StringSplitJoin.split("", "[", "]", false));
    }

    @Test
    void splitOnSeparatorsWithAndWithoutMerging() {
        // Every separator splits and empty pieces are kept. Merging drops repeated and trailing
        // empties but keeps the leading one.
        assertArrayEquals(new String[] {"", "a", "", "b", ""}, StringSplitJoin.split(",a,,b,", ','));
        assertArrayEquals(new String[] {"", "a", "b"}, StringSplitJoin.split(",a,,b,", ',', true));
        // Matches do not overlap, so "aaa" splits at index 0 only, into "" and "a".
        assertArrayEquals(new String[] {"", "a"}, StringSplitJoin.split("aaa", "aa"));
        assertArrayEquals(new String[] {"a", "b", "a"}, StringSplitJoin.split("a::b::::a", "::", true));
        List<String> list = new ArrayList<>(List.of("kept"));
        // The list form appends to the existing list and returns how many pieces it added. An
        // empty separator does not split.
        assertEquals(1, StringSplitJoin.split(list, "whole", ""));
        assertEquals(List.of("kept", "whole"), list);

        assertArrayEquals(new String[] {"a", "", "b", "c"}, StringSplitJoin.splitOnAny("a,;b c,", ",; "));
        assertArrayEquals(new String[] {"a", "b", "c"}, StringSplitJoin.splitOnAny("a,;b c,", ",; ", true));
        // The trailing int is a start index. From 3 the text is "b c,"; a start equal to the
        // length gives no pieces, and a negative start is rejected.
        assertArrayEquals(new String[] {"b", "c"}, StringSplitJoin.splitOnAny("a,;b c,", ",; ", true, 3));
        assertArrayEquals(new String[0], StringSplitJoin.splitOnAny("a,b", ",", false, 3));
        assertThrows(IllegalArgumentException.class, () -> StringSplitJoin.splitOnAny("a", ",", false, -1));
    }

    @Test
    void joinSkipsNullsUnlessAllowedAndStartsAtAnIndex() {
        Object[] items = {"a", null, "b", 3};
        // Nulls are skipped unless the flag is true; then they are written as "null". A null
        // separator joins with nothing between items.
        assertEquals("a,b,3", StringSplitJoin.join(",", items));
        assertEquals("a, null, b, 3", StringSplitJoin.join(", ", items, true, 0));
        assertEquals("null;b;3", StringSplitJoin.join(';', items, true, 1));
        assertEquals("ab3", StringSplitJoin.join(null, items));
        // The int is the first index joined. Starting at the length gives "", and a negative start
        // is rejected.
        assertEquals("", StringSplitJoin.join(",", items, 4));
        List<Object> list = Arrays.asList(items);
        assertEquals("b-3", StringSplitJoin.join("-", list, 2));
        assertEquals("a|null|b|3", StringSplitJoin.join('|', list, true, 0));
        assertEquals("a+b+3", StringSplitJoin.join("+", list.iterator()));
        assertEquals("a/null/b/3", StringSplitJoin.join('/', list.iterator(), true));
        assertThrows(IllegalArgumentException.class, () -> StringSplitJoin.join(",", items, -1));
    }
}
