/*
 * Checks conversion between characters and a BitSet indexed by char value. Sets can be built from
 * a string, an array or varargs, changed by adding or removing chars, and turned back into a
 * sorted char array.
 */
package net.garlavia.string;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.BitSet;

import org.junit.jupiter.api.Test;

class StringBitSetTest {

    @Test
    void charactersGoIntoBitsAndComeBackSorted() {
        BitSet set = StringBitSet.createBitSet("bab\uFFFF");
        assertEquals(set, StringBitSet.createBitSet(new char[] {'\uFFFF', 'a', 'b'}));
        assertEquals(set, StringBitSet.createBitSet('b', 'a', '\uFFFF'));
        BitSet pieces = StringBitSet.createBitSet('b', 'a');
        pieces.or(StringBitSet.createBitSet('\uFFFF'));
        assertEquals(set, pieces);
        // createCharArray returns the set bits in ascending order, whatever order the input had.
        assertArrayEquals(new char[] {'a', 'b', '\uFFFF'}, StringBitSet.createCharArray(set));

        StringBitSet.addToBitSetFromChar(set, new char[] {'c', 'a'});
        // Removing 'z', which is not in the set, has no effect.
        StringBitSet.removeFromBitSetFromChar(set, new char[] {'b', 'z'});
        assertArrayEquals(new char[] {'a', 'c', '\uFFFF'}, StringBitSet.createCharArray(set));
        assertEquals(StringBitSet.createBitSet("0123456789"),
            StringBitSet.createBitSet('0', '1', '2', '3', '4', '5', '6', '7', '8', '9'));
    }
}
