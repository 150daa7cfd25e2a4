/*
 * Tests MapUtil's value comparison under given keys, and its copying of chosen or filtered entries
 * between maps. It also covers building a map from alternating keys and values, printing with
 * chosen separators, and putAll. putAll pairs key and value lists by position, with options to
 * drop nulls and to set a start and a limit.
 */
package net.garlavia.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MapUtilTest {

    private static final List<String> KEYS = List.of("a", "b", "c", "d");
    private static final List<Integer> VALUES = List.of(1, 2, 3, 4);

    @Test
    void comparesValuesAndCopiesSelectedOrFilteredKeys() {
        Map<String, String> one = new HashMap<>(Map.of("a", "1", "b", "2"));
        Map<String, String> two = new HashMap<>(Map.of("a", new String("1"), "c", "3"));
        // valuesEqual matches the distinct but equal String 1, while valuesExactlyEquals does not;
        // b is in only one map, so it fails.
        assertTrue(MapUtil.valuesEqual("a", one, two));
        assertFalse(MapUtil.valuesExactlyEquals("a", one, two));
        assertFalse(MapUtil.valuesEqual("b", one, two));
        // A key absent from both maps, such as z, still counts as equal, but c is in only one map,
        // so equalsKeys fails.
        assertTrue(MapUtil.equalsKeysValues(one, two, List.of("a", "z")));
        assertFalse(MapUtil.equalsKeys(one, two, List.of("a", "c")));

        Map<String, String> dest = new HashMap<>(Map.of("c", "x", "d", "y"));
        // putMultiple copies a, and leaves d in dest because one lacks d. putRemoveMultiple copies
        // b, and removes c because one lacks c.
        MapUtil.putMultiple(one, dest, List.of("a", "d"));
        assertEquals(Map.of("a", "1", "c", "x", "d", "y"), dest);
        MapUtil.putRemoveMultiple(one, dest, List.of("b", "c"));
        assertEquals(Map.of("a", "1", "b", "2", "d", "y"), dest);
        // Only c passes both the key filter and the value filter, so c=3 is the one entry added.
        MapUtil.putFiltered(two, dest, key -> !key.equals("a"), value -> value.equals("3"));
        assertEquals(Map.of("a", "1", "b", "2", "c", "3", "d", "y"), dest);
    }

    @Test
    void buildsFromFlatPairsAndPrints() {
        Map<String, String> map = MapUtil.createMap(new String[] {"b", "2", "a", "1"});
        assertEquals(Map.of("a", "1", "b", "2"), map);
        assertThrows(IllegalArgumentException.class, () -> MapUtil.createMap(new String[] {"a"}));
        // The flat list gives the pairs c=3 and a=0, so the call returns 2, and the old value of a
        // is overwritten.
        assertEquals(2, MapUtil.putAll(map, List.of("c", "3", "a", "0")));
        assertEquals("a = 0; b = 2; c = 3", MapUtil.toString(map, " = ", "; ", Comparator.naturalOrder()));
        assertNull(MapUtil.putIfValueNonNull(map, "a", null));
        assertEquals("0", MapUtil.putIfValueNonNull(map, "a", "9"));
    }

    @Test
    void putAllSkipsExactlySkipPairsUpToTheLimitPosition() {
        Map<String, Integer> map = new HashMap<>();
        // Start 1 skips a, and limit 2 stops after b and c.
        assertEquals(2, MapUtil.putAll(map, KEYS, false, VALUES, false, 1, 2));
        assertEquals(Map.of("b", 2, "c", 3), map);
        map.clear();
        // The extra map renames key c to R before it is stored.
        assertEquals(3, MapUtil.putAll(map, KEYS, Map.of("c", "R"), false, VALUES, false, 1));
        assertEquals(Map.of("b", 2, "R", 3, "d", 4), map);
        map.clear();
        assertEquals(2, MapUtil.putAll(map, KEYS, Map.of("c", "R"), false, VALUES, false, 1, 2));
        assertEquals(Map.of("b", 2, "R", 3), map);
        map.clear();
        assertEquals(3, MapUtil.putAll(map, KEYS, false, VALUES, false, 1));
        assertEquals(Map.of("b", 2, "c", 3, "d", 4), map);
        assertThrows(IllegalArgumentException.class, () -> MapUtil.putAll(map, KEYS, false, VALUES, false, -1));
    }

    @Test
    void putAllDropsPairsWithNullsOnlyWhenAsked() {
        Map<String, Integer> map = new HashMap<>();
        List<String> keys = Arrays.asList("a", null, "c", "d");
        List<Integer> values = Arrays.asList(1, 2, null);
        // values is one shorter than keys, so d gets no pair. With both flags true, a null in
        // either place drops the pair, leaving only a=1. With both false, a, null and c are
        // stored, and c gets a null value.
        assertEquals(1, MapUtil.putAll(map, keys, true, values, true));
        assertEquals(Map.of("a", 1), map);
        assertEquals(3, MapUtil.putAll(map, keys, false, values, false));
        assertEquals(3, map.size());
        assertEquals(2, map.get(null));
        assertTrue(map.containsKey("c"));
    }
}
