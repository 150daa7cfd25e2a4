/*
 * Tests three parts of ContainerUtil. It loads Properties from a text File and an XML Path, and
 * sorts with its null-first comparator. It also checks how wrapListOfMaps and wrapListOfSets treat
 * the outer list and each inner element under two WRAPMETHOD choices.
 */
package net.garlavia.container;

import static net.garlavia.container.ContainerUtil.WRAPMETHOD.NEWSTRUCTURE;
import static net.garlavia.container.ContainerUtil.WRAPMETHOD.UNCHANGED;
import static net.garlavia.container.ContainerUtil.WRAPMETHOD.UNMODIFIABLE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ContainerUtilTest {

    @Test
    void loadsPropertiesFromTextAndXmlFiles(@TempDir Path dir) throws Exception {
        Path text = Files.writeString(dir.resolve("a.properties"), "a=1\n");
        Path xml = dir.resolve("b.xml");
        Properties properties = new Properties();
        properties.setProperty("b", "2");
        try (OutputStream out = Files.newOutputStream(xml)) {
            // storeToXML writes the form that loadFromXML reads. The object is cleared afterwards,
            // so the final check sees only what was loaded.
            properties.storeToXML(out, null);
        }
        properties.clear();
        ContainerUtil.load(properties, text.toFile());
        ContainerUtil.loadFromXML(properties, xml);
        assertEquals(Map.of("a", "1", "b", "2"), properties);
    }

    @Test
    void comparatorPutsNullFirst() {
        List<String> list = Arrays.asList("b", null, "a");
        // Null sorts ahead of every string, and the rest sort in natural order.
        list.sort(ContainerUtil.createComparator());
        assertEquals(Arrays.asList(null, "a", "b"), list);
    }

    @Test
    void wrapsListsOfMapsAndSets() {
        Map<String, Integer> map = new HashMap<>(Map.of("a", 1));
        List<Map<String, Integer>> maps = new ArrayList<>(List.of(map));
        // The first WRAPMETHOD applies to the outer list and the second to each map. NEWSTRUCTURE
        // copies, so the later put of b shows only in the UNMODIFIABLE view, which reads through
        // to the original map.
        List<Map<String, Integer>> copy = ContainerUtil.wrapListOfMaps(maps, NEWSTRUCTURE, NEWSTRUCTURE);
        List<Map<String, Integer>> readOnly = ContainerUtil.wrapListOfMaps(maps, UNMODIFIABLE, UNMODIFIABLE);
        map.put("b", 2);
        assertEquals(Map.of("a", 1), copy.get(0));
        assertEquals(Map.of("a", 1, "b", 2), readOnly.get(0));
        assertThrows(UnsupportedOperationException.class, () -> readOnly.get(0).put("c", 3));
        assertThrows(UnsupportedOperationException.class, () -> readOnly.add(map));
        // UNCHANGED for both returns the same list object. UNCHANGED outside with UNMODIFIABLE
        // inside is rejected with IllegalArgumentException.
        assertSame(maps, ContainerUtil.wrapListOfMaps(maps, UNCHANGED, UNCHANGED));
        assertThrows(IllegalArgumentException.class, () -> ContainerUtil.wrapListOfMaps(maps, UNCHANGED, UNMODIFIABLE));

        // A new outer list accepts added sets, while each inner set is read-only.
        List<Set<String>> sets = ContainerUtil.wrapListOfSets(List.of(new HashSet<>(Set.of("x"))), NEWSTRUCTURE, UNMODIFIABLE);
        sets.add(Set.of("y"));
        assertThrows(UnsupportedOperationException.class, () -> sets.get(0).add("z"));
    }
}
