/*
 * Checks that CollectionAsList passes adds through to any wrapped collection. It allows positional
 * access only when the wrapped collection is a List, and then it equals and hashes like that list.
 */
package net.garlavia.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class CollectionAsListTest {

    @Test
    void wrapsAnyCollectionAndIndexesOnlyLists() {
        Set<String> set = new LinkedHashSet<>(List.of("a", "b"));
        List<String> setView = new CollectionAsList<>(set);
        setView.add("c");
        assertEquals(List.of("a", "b", "c"), new ArrayList<>(setView));
        assertEquals(Set.of("a", "b", "c"), set);
        // Indexing a view over a Set throws UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> setView.get(0));

        List<String> list = new ArrayList<>(List.of("x", "z"));
        List<String> listView = new CollectionAsList<>(list);
        listView.add(1, "y");
        assertEquals("y", listView.get(1));
        assertEquals(List.of("x", "y", "z"), list);
        // Equality must hold in both directions, and the hash codes must match, as the List
        // contract requires.
        assertEquals(list, listView);
        assertEquals(listView, list);
        assertEquals(list.hashCode(), listView.hashCode());
    }
}
