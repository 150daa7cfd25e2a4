/*
 * Tests MapConversion and SetConversion, which present maps and sets of Object as typed ones.
 * Their key, value and entry views read and write through to the raw map. The views also equal and
 * hash like what they wrap, compared in either direction.
 */
package net.garlavia.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ConversionTest {

    @Test
    void keyAndValueViewsReadAndRemoveThroughToTheMap() {
        Map<Object, Object> raw = new HashMap<>();
        raw.put("a", 1);
        raw.put("b", 2);
        raw.put("c", 3);
        Map<String, Integer> view = new MapConversion<>(raw);

        Set<String> keys = view.keySet();
        assertEquals(Set.of("a", "b", "c"), Set.copyOf(keys));
        assertTrue(keys.contains("b"));
        // The key view refuses add, but it does support removal through its iterator.
        assertThrows(UnsupportedOperationException.class, () -> keys.add("d"));

        for (Iterator<String> it = keys.iterator(); it.hasNext();) {
            if (it.next().equals("a")) {
                it.remove();
            }
        }
        assertFalse(raw.containsKey("a"));

        Collection<Integer> values = view.values();
        int sum = 0;
        // The values 1, 2 and 3 would sum to 6, but a was removed above, so the loop sees 2 and 3
        // for 5. Removing 2 then leaves only c.
        for (Iterator<Integer> it = values.iterator(); it.hasNext();) {
            int value = it.next();
            sum += value;
            if (value == 2) {
                it.remove();
            }
        }
        assertEquals(5, sum);
        assertEquals(Map.of("c", 3), raw);
    }

    @Test
    void viewsAreEqualToWhatTheyWrap() {
        Set<String> set = Set.of("x", "y");
        SetConversion<String> view = new SetConversion<>(set);
        // Equality and hash code come from the wrapped set, so element order does not matter and
        // the comparison with a plain Set holds both ways.
        assertEquals(new SetConversion<String>(Set.of("y", "x")), view);
        assertEquals(new SetConversion<String>(Set.of("y", "x")).hashCode(), view.hashCode());
        assertEquals(set, view);
        assertEquals(view, set);
        assertEquals(set.hashCode(), view.hashCode());
        Map<Object, Object> raw = Map.of("a", 1);
        assertEquals(raw, new MapConversion<String, Integer>(raw));
        assertEquals(new MapConversion<String, Integer>(raw), raw);
        assertEquals(raw.hashCode(), new MapConversion<String, Integer>(raw).hashCode());
        assertEquals(raw.entrySet(), new MapConversion<String, Integer>(raw).entrySet());
        // The constructor rejects a null collection with NullPointerException.
        assertThrows(NullPointerException.class, () -> new CollectionConversion<String>(null));
    }

    @Test
    void entryViewIteratesAndWritesThroughToTheMap() {
        Map<Object, Object> raw = new HashMap<>(Map.of("a", 1, "b", 2));
        Map<String, Integer> view = new MapConversion<>(raw);
        assertEquals(raw, new HashMap<>(view));
        Map<String, Integer> seen = new HashMap<>();
        view.forEach(seen::put);
        assertEquals(raw, seen);
        for (Map.Entry<String, Integer> entry : view.entrySet()) {
            // setValue on a view entry writes into the raw map, so every value there is multiplied
            // by 10.
            entry.setValue(entry.getValue() * 10);
        }
        assertEquals(Map.of("a", 10, "b", 20), raw);
    }
}
