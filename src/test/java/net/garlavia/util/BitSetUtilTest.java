/*
 * Checks that BitSetUtil applies a list of indexes to a BitSet, and that a view from Unmodifiable
 * follows its source while refusing changes.
 */
package net.garlavia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.BitSet;

import org.junit.jupiter.api.Test;

class BitSetUtilTest {

    @Test
    void setsClearsFlipsAndGetsBitIndexLists() {
        BitSet bits = new BitSet();
        BitSetUtil.set(bits, new int[] {1, 3, 5, 70});
        BitSetUtil.clear(bits, new char[] {5});
        // Trace: after set and clear the set holds 1, 3 and 70; flipping 3 twice returns it to
        // set, while 2 and 4 turn on.
        BitSetUtil.flip(bits, new int[] {2, 3, 3, 4});
        assertEquals("{1, 2, 3, 4, 70}", bits.toString());
        // Only listed indexes that are set come back; 900 lies past every set bit and reads as
        // clear.
        assertEquals("{2, 70}", BitSetUtil.get(bits, new int[] {0, 2, 70, 900}).toString());
        assertEquals("{}", BitSetUtil.get(bits, (char[]) null).toString());
        // A null index array changes nothing, so the count stays at 5.
        BitSetUtil.set(bits, (int[]) null);
        assertEquals(5, bits.cardinality());
    }

    @Test
    void viewFollowsItsBitSetAndRefusesChanges() {
        BitSet real = new BitSet();
        BitSet view = Unmodifiable.createView(real);
        // Setting a bit on the source after the view exists is seen through the view.
        real.set(4);
        assertTrue(view.get(4));
        assertTrue(view.equals(real));
        assertEquals("{4}", view.toString());
        assertThrows(UnsupportedOperationException.class, () -> view.set(1));
        assertThrows(UnsupportedOperationException.class, () -> view.or(real));
        // The clone can be changed without touching the source.
        BitSet copy = (BitSet) view.clone();
        copy.set(1);
        assertEquals("{4}", real.toString());
    }
}
