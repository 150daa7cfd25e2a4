/*
 * Tests ArrayMapKeys, a two-way mapping between list positions and keys. It also checks that
 * inserting into an ArrayMap's list view shifts the key indexes along with the values.
 */
package net.garlavia.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ArrayMapKeysTest {

    @Test
    void mapsIndicesAndKeysBothWays() {
        // Null keys act as empty slots. getKey gives null both for a null slot and for an index
        // past the end, and getIndex gives -1 for an unknown key.
        ArrayMapKeys<String> keys = new ArrayMapKeys<>(Arrays.asList("a", null, "b"));
        assertEquals(2, keys.getIndex("b"));
        assertNull(keys.getKey(1));
        assertNull(keys.getKey(9));
        assertEquals(-1, keys.getIndex("z"));
        // Inserting at 1 shifts the later keys right, so b moves from index 2 to 3 and the reverse
        // lookup follows it.
        keys.add(1, "x");
        assertEquals(Arrays.asList("a", "x", null, "b"), keys.getViewIndexToKey());
        assertEquals(3, keys.getIndex("b"));
        // Setting a slot to null also drops its old key from the reverse lookup.
        keys.setKeyAtIndex(0, null);
        assertEquals(-1, keys.getIndex("a"));
    }

    @Test
    void insertsKeysAndEmptyPositions() {
        ArrayMapKeys<String> keys = new ArrayMapKeys<>(List.of("a", "b", "c"));
        keys.addAll(1, List.of("y", "z"));
        assertEquals(List.of("a", "y", "z", "b", "c"), keys.getViewIndexToKey());
        assertEquals(4, keys.getIndex("c"));
        // addNullKeys(1, 2) inserts two empty slots at 1, pushing y from 1 to 3. At index 9, past
        // the size of 7, nothing is added.
        keys.addNullKeys(1, 2);
        assertEquals(Arrays.asList("a", null, null, "y", "z", "b", "c"), keys.getViewIndexToKey());
        assertEquals(3, keys.getIndex("y"));
        keys.addNullKeys(9, 2);
        assertEquals(7, keys.getViewIndexToKey().size());

        ArrayMapKeys<String> appended = new ArrayMapKeys<>();
        appended.addAll(Arrays.asList("p", null, "q"));
        assertEquals(2, appended.getIndex("q"));
    }

    @Test
    void listInsertsOfArrayMapMoveKeysWithTheirValues() {
        ArrayMapKeys<String> keys = new ArrayMapKeys<>(List.of("a", "b"));
        List<Integer> values = new ArrayList<>(List.of(1, 2));
        List<Integer> list = new ArrayMap<>(keys, values).viewAsList();
        // Inserting 8 and 9 at 1 and then 7 at 0 moves a to index 1 and b from 1 to 4, matching
        // the values 7, 1, 8, 9, 2.
        list.addAll(1, List.of(8, 9));
        list.add(0, 7);
        assertEquals(List.of(7, 1, 8, 9, 2), values);
        assertEquals(1, keys.getIndex("a"));
        assertEquals(4, keys.getIndex("b"));
    }
}
