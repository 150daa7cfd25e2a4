/*
 * Checks the deprecated adt MapUtil.putAll, which pairs keys with values by position. Its two
 * boolean flags decide whether pairs with null keys are kept, and optional trailing ints limit or
 * offset the pairs stored.
 */
package net.garlavia.adt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

@SuppressWarnings("deprecation")
class MapUtilTest {

    private static final List<String> KEYS = List.of("a", "b", "c", "d");
    private static final List<Integer> VALUES = List.of(1, 2, 3, 4);

    @Test
    void putAllKeepsNullsWhenAllowedAndCountsUpToMaxCount() {
        Map<String, Integer> map = new HashMap<>();
        // With both flags true the null key is stored, so (null, 2) is kept and all three pairs
        // count.
        assertEquals(3, MapUtil.putAll(map, Arrays.asList("a", null, "c"), true, List.of(1, 2, 3), true));
        assertEquals(3, map.size());
        assertEquals(2, map.get(null));
        map.clear();
        // With both flags false the pair whose key is null is dropped, so only one of the two
        // pairs counts.
        assertEquals(1, MapUtil.putAll(map, Arrays.asList("a", null), false, List.of(1, 2), false));
        assertEquals(Map.of("a", 1), map);
        map.clear();
        // A trailing 2 stores only a and b. The pair (3, 1) skips the first pair and stores three,
        // so b, c and d.
        assertEquals(2, MapUtil.putAll(map, KEYS, true, VALUES, true, 2));
        assertEquals(Map.of("a", 1, "b", 2), map);
        map.clear();
        assertEquals(3, MapUtil.putAll(map, KEYS, true, VALUES, true, 3, 1));
        assertEquals(Map.of("b", 2, "c", 3, "d", 4), map);
        // A limit of 0 adds nothing and leaves the three entries as they were; a negative limit
        // throws IllegalArgumentException.
        assertEquals(0, MapUtil.putAll(map, List.of("x"), true, List.of(9), true, 0));
        assertEquals(3, map.size());
        assertThrows(IllegalArgumentException.class, () -> MapUtil.putAll(map, KEYS, true, VALUES, true, -1));
    }
}
