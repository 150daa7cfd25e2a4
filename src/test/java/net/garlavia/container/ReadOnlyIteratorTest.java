/*
 * Checks the read-only iterator wrappers: ReadOnlyIterator passes reads through and refuses
 * remove. ReadOnlyListIterator allows only the changes granted by its constructor flags.
 */
package net.garlavia.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ReadOnlyIteratorTest {

    @Test
    void readsThroughAndAllowsOnlyTheGrantedChanges() {
        List<String> list = new ArrayList<>(List.of("a", "b"));
        ReadOnlyIterator<String> it = new ReadOnlyIterator<>(list.iterator());
        assertEquals("a", it.next());
        // Remove is refused even right after a successful next.
        assertThrows(UnsupportedOperationException.class, it::remove);
        List<String> rest = new ArrayList<>();
        it.forEachRemaining(rest::add);
        assertEquals(List.of("b"), rest);

        // With flags false, false, true, set is the only change that succeeds; add and remove
        // throw.
        ReadOnlyListIterator<String> listIt = new ReadOnlyListIterator<>(list.listIterator(), false, false, true);
        listIt.next();
        listIt.set("A");
        assertThrows(UnsupportedOperationException.class, () -> listIt.add("x"));
        assertThrows(UnsupportedOperationException.class, listIt::remove);
        // previous returns "A", so set wrote through to the list.
        assertEquals("A", listIt.previous());
        // The one-argument constructor grants no changes, so set throws.
        assertThrows(UnsupportedOperationException.class, () -> new ReadOnlyListIterator<>(list.listIterator()).set("x"));
        assertEquals(List.of("A", "b"), list);
    }
}
