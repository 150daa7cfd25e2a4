/*
 * Tests how ListUtil grows lists, how it sets elements past the end, and how its equality can
 * ignore trailing nulls.
 */
package net.garlavia.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ListUtilTest {

    @Test
    void growsListsAndComparesIgnoringTrailingNulls() {
        List<String> array = new ArrayList<>(List.of("a"));
        // ensureCapacity leaves the size of an ArrayList unchanged, but it pads a LinkedList with
        // nulls up to the requested size.
        ListUtil.ensureCapacity(array, 5);
        assertEquals(1, array.size());
        List<String> linked = new LinkedList<>();
        ListUtil.ensureCapacity(linked, 2);
        assertEquals(Arrays.asList(null, null), linked);
        // set past the end fills the gap with nulls and returns the previous value, null; a
        // negative index throws.
        assertNull(ListUtil.set(array, 3, "d"));
        assertEquals(Arrays.asList("a", null, null, "d"), array);
        assertThrows(IllegalArgumentException.class, () -> ListUtil.set(array, -1, "x"));

        // With the last flag false, trailing nulls are ignored, so [a, null] equals [a]; with it
        // true, the two lists differ.
        assertTrue(ListUtil.equals(Arrays.asList("a", null), List.of("a"), false));
        assertFalse(ListUtil.equals(Arrays.asList("a", null), List.of("a"), true));
        assertFalse(ListUtil.equals(List.of("a"), List.of("a", "b"), false));
    }
}
