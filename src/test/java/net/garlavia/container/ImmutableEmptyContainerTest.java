/*
 * Tests the empty read-only List and Deque from ImmutableEmptyContainer that stand in for null.
 * Also tests toNullList, which turns them back into null.
 */
package net.garlavia.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

class ImmutableEmptyContainerTest {

    @Test
    void standsInForNullAsAnEmptyReadOnlyContainer() {
        List<String> list = ImmutableEmptyContainer.unNullList(null);
        assertTrue(list.isEmpty());
        assertTrue(list.containsAll(List.of()));
        assertFalse(list.containsAll(List.of("a")));
        assertThrows(UnsupportedOperationException.class, () -> list.add("a"));
        // toArray returns the given array and sets its first slot to null, as the Collection
        // contract requires when the array has room.
        String[] array = {"x"};
        assertSame(array, list.toArray(array));
        assertNull(array[0]);
        assertNull(ImmutableEmptyContainer.toNullList(list));
        assertEquals(0, list.subList(0, 0).size());
        assertFalse(list.listIterator(0).hasPrevious());
        assertEquals(0, list.stream().count());

        Deque<String> deque = ImmutableEmptyContainer.unNullDeque(null);
        assertEquals(list, deque);
        assertNull(deque.poll());
        // The deque keeps Deque's split between returning and throwing. offer gives false and poll
        // gives null, while push throws IllegalStateException and pop throws
        // NoSuchElementException.
        assertFalse(deque.offer("a"));
        assertThrows(IllegalStateException.class, () -> deque.push("a"));
        assertThrows(NoSuchElementException.class, deque::pop);

        List<String> real = new ArrayList<>();
        assertSame(real, ImmutableEmptyContainer.unNullList(real));
        assertSame(real, ImmutableEmptyContainer.toNullList(real));
    }
}
