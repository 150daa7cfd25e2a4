/*
 * Checks MultiLevelMap, which reads a list of map tiers as one map. An entry in the first tier
 * hides an entry with the same key in lower tiers, and put and remove only change the first tier.
 * The second test shows setLevel growing the tier list and filling any gap with null tiers.
 */
package net.garlavia.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MultiLevelMapTest {

    @Test
    void topTierWinsAndTakesTheWrites() {
        Map<String, Integer> top = new HashMap<>(Map.of("a", 1));
        // Tiers are given top first; the top is a mutable HashMap because writes land there, while
        // the lower Map.of tier is never changed.
        MultiLevelMap<String, Integer> map = new MultiLevelMap<>(top, Map.of("a", 2, "b", 3));
        assertEquals(1, map.get("a"));
        assertEquals(Map.of("a", 1, "b", 3), map.flattened());
        assertEquals(2, map.size());
        assertEquals(3, map.put("b", 4));
        assertEquals(Map.of("a", 1, "b", 4), top);
        // Removing "b" from the top tier uncovers the lower tier's 3 instead of deleting the key
        // from the merged view.
        assertEquals(4, map.remove("b"));
        assertEquals(3, map.get("b"));
        // The lower tier's 2 for "a" is hidden by the top tier's 1, so it doesn't count as a
        // value.
        assertFalse(map.containsValue(2));
        // Equality is checked in both directions, and the hash code matches that of a plain map
        // with the same visible entries.
        assertEquals(map, Map.of("a", 1, "b", 3));
        assertEquals(Map.of("a", 1, "b", 3), map);
        assertEquals(Map.of("a", 1, "b", 3).hashCode(), map.hashCode());
    }

    @Test
    void setLevelAppendsAndPadsWithNullTiers() {
        Map<String, Integer> m = Map.of("k", 1);
        List<Map<String, Integer>> tiers = new ArrayList<>(Collections.nCopies(3, Map.of()));
        MultiLevelMap<String, Integer> three = new MultiLevelMap<>(tiers);
        // Index 3 on a three-tier map appends a tier; null comes back because no tier was
        // replaced, and depth goes from 3 to 4.
        assertNull(three.setLevel(3, m));
        assertEquals(4, three.depth());

        MultiLevelMap<String, Integer> two = new MultiLevelMap<>(new HashMap<>(), new HashMap<>());
        // Index 4 on a two-tier map pads indexes 2 and 3 with null tiers, so five tiers result.
        two.setLevel(4, m);
        assertEquals(5, two.getLevels().size());
        assertNull(two.getLevel(3));
        assertSame(m, two.getLevel(4));
        assertEquals(1, two.get("k"));
        // Setting null past the end does not grow the list, which stays at 5.
        assertNull(two.setLevel(7, null));
        assertEquals(5, two.getLevels().size());
    }
}
