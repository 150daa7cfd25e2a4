/*
 * Collects every arrangement produced by PermutationsHeapIterator for small inputs and checks the
 * count that its main method prints for one to five letters.
 */
package net.garlavia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.garlavia.MainOutput;

class PermutationsHeapIteratorTest {

    @Test
    void listsEveryPermutationOnce() {
        PermutationsHeapIterator<String> it = new PermutationsHeapIterator<>(new String[] {"A", "B", "C"});
        List<String> found = new ArrayList<>();
        while (it.hasNext()) {
            found.add(String.join("", it.next()));
        }
        // Six arrangements of three items, each once, in the order the iterator produces them.
        assertEquals(List.of("ABC", "BAC", "CAB", "ACB", "BCA", "CBA"), found);
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::next);
        // An empty array is rejected when the iterator is built.
        assertThrows(IllegalArgumentException.class, () -> new PermutationsHeapIterator<>(new String[0]));

        // The List constructor gives the first arrangement in the list's own order.
        String[] fromList = new PermutationsHeapIterator<>(List.of("A", "B")).next();
        assertEquals("AB", String.join("", fromList));
    }

    @Test
    void programPrintsTotalsForOneToFiveLetters() {
        // MainOutput.of captures what main prints; the totals 1, 2, 6, 24 and 120 are n factorial
        // for n from 1 to 5.
        List<String> totals = MainOutput.of(PermutationsHeapIterator::main).lines()
            .filter(line -> line.contains("total permutations"))
            .map(String::trim)
            .collect(Collectors.toList());
        assertEquals(List.of("total permutations: 1", "total permutations: 2", "total permutations: 6",
            "total permutations: 24", "total permutations: 120"), totals);
    }
}
