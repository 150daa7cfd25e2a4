/*
 * Checks that MultiLevelSet reads its tiers as a single union set, with a null tier skipped, while
 * add writes into a real tier (here top, the first non-null one). It also checks both toArray
 * forms and that a list holding only a null tier is refused.
 */
package net.garlavia.container;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class MultiLevelSetTest {

    @Test
    void tiersReadAsOneSetAndWritesGoOnTop() {
        Set<String> top = new HashSet<>(Set.of("a", "b"));
        MultiLevelSet<String> set = new MultiLevelSet<String>(Arrays.asList(null, top, Set.of("b", "c")));
        // The union is {a, b, c}; "b" is in two tiers but counts once.
        assertEquals(3, set.size());
        assertTrue(set.containsAll(List.of("a", "c")));
        set.add("d");
        assertTrue(top.contains("d"));

        String[] array = set.toArray(new String[0]);
        Arrays.sort(array);
        assertArrayEquals(new String[] {"a", "b", "c", "d"}, array);
        String[] big = {"x", "x", "x", "x", "x", "x"};
        // The given array has room for all four elements, so it is filled and returned, and the
        // slot just after the last element is set to null.
        assertSame(big, set.toArray(big));
        assertNull(big[4]);
        // A tier list whose only entry is null is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new MultiLevelSet<String>(Arrays.asList((Set<String>) null)));
    }
}
