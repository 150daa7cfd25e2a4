/*
 * Tests CollectionUtil's helpers that add elements only if they are non-null or pass a predicate.
 * It also tests the helpers that return an iterator already advanced to an index of any
 * collection.
 */
package net.garlavia.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class CollectionUtilTest {

    @Test
    void addsNonNullFilteredAndIterableItems() {
        List<String> list = new ArrayList<>();
        assertFalse(CollectionUtil.addIfNonNull(list, null));
        assertTrue(CollectionUtil.addIfNonNull(list, "a"));
        // addIf reports whether anything was added. The single b fails the length test, while from
        // the list only dd and ee pass, so it returns true.
        assertFalse(CollectionUtil.addIf(list, s -> s.length() > 1, "b"));
        assertTrue(CollectionUtil.addIf(list, s -> s.length() > 1, List.of("c", "dd", "ee")));
        // An Iterable built from a method reference is not a Collection, so this checks that
        // addAll accepts plain iterables.
        Iterable<String> iterable = List.of("f")::iterator;
        assertTrue(CollectionUtil.addAll(list, iterable));
        assertEquals(List.of("a", "dd", "ee", "f"), list);
    }

    @Test
    void iteratorStartsAtTheIndex() {
        Set<String> set = new LinkedHashSet<>(List.of("a", "b", "c"));
        assertEquals("b", CollectionUtil.getIterator(set, 1).next());
        assertEquals("c", CollectionUtil.getIterator(List.of("a", "b", "c"), 2).next());
        // Index 3 equals the size and gives an exhausted iterator. Index 4 throws, while
        // getIteratorNoIOOBE returns an empty iterator instead.
        assertFalse(CollectionUtil.getIterator(set, 3).hasNext());
        assertThrows(IndexOutOfBoundsException.class, () -> CollectionUtil.getIterator(set, 4));
        assertFalse(CollectionUtil.getIteratorNoIOOBE(set, 4).hasNext());
        assertFalse(CollectionUtil.getIteratorNoIOOBE(List.of("a"), 2).hasNext());
    }
}
