/*
 * Checks that Tuple2 holds two changeable slots, null included, and that equality, hash code and
 * printing go by the slot values.
 */
package net.garlavia.container.tuple;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class Tuple2Test {

    @Test
    void mutablePairEqualsByItsSlots() {
        Tuple2<String, Integer> pair = new Tuple2<>("a", null);
        // The clone starts equal with the same hash, and changing the clone then leaves the
        // original unchanged.
        Tuple2<String, Integer> copy = pair.clone();
        assertEquals(pair, copy);
        assertEquals(pair.hashCode(), copy.hashCode());
        copy.set1(1);
        assertNotEquals(pair, copy);
        assertEquals("2-tuple = {a, 1}", copy.toString());
        // setAll fills both slots, so the pair matches the changed copy again.
        pair.setAll("a", 1);
        assertEquals(copy, pair);
    }
}
