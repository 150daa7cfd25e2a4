/*
 * Checks that IterEnumAdapter turns an Iterator into an Enumeration, and an Enumeration into an
 * Iterator, keeping the elements in their order.
 */
package net.garlavia.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

class IterEnumAdapterTest {

    @Test
    void turnsIteratorsAndEnumerationsIntoEachOther() {
        IterEnumAdapter<String> fromIterator = new IterEnumAdapter<>(List.of("a", "b").iterator());
        assertEquals(List.of("a", "b"), Collections.list(fromIterator.getEnumeration()));

        Iterator<String> it = new IterEnumAdapter<>(Collections.enumeration(List.of("c"))).getIterator();
        assertEquals("c", it.next());
        assertFalse(it.hasNext());
        // The Iterator made from an Enumeration cannot remove, and next past the end throws
        // NoSuchElementException.
        assertThrows(UnsupportedOperationException.class, it::remove);
        assertThrows(NoSuchElementException.class, it::next);
    }
}
