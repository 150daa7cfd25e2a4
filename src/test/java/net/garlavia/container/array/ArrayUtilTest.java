/*
 * Checks ArrayUtil range equality, in-place reversal, duplication and creation of a longer array
 * of the same type. It also checks ArrayDumpUtil, which prints arrays to a stream or describes how
 * neighbouring elements compare.
 */
package net.garlavia.container.array;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ArrayUtilTest {

    @Test
    void comparesCopiesCreatesAndReversesArrays() {
        byte[] bytes = {1, 2, 3, 4};
        // Two elements from index 1 of each array are compared, {2, 3} against {2, 3}, so the
        // differing first elements don't matter.
        assertTrue(ArrayUtil.equals(bytes, 1, new byte[] {9, 2, 3}, 1, 2));
        assertFalse(ArrayUtil.equals(new int[] {1, 2}, 0, new int[] {1, 3}, 0, 2));
        // Start 3 plus length 2 runs past the four-element array, so an IllegalArgumentException
        // is thrown.
        assertThrows(IllegalArgumentException.class, () -> ArrayUtil.equals(bytes, 3, bytes, 0, 2));
        // Three elements from index 1 are reversed, {2, 3, 4} becoming {4, 3, 2}.
        ArrayUtil.reverse(bytes, 1, 3);
        assertArrayEquals(new byte[] {1, 4, 3, 2}, bytes);
        // Start 2 plus length 3 is 5, past the end of four elements.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> ArrayUtil.reverse(bytes, 2, 3));

        int[] ints = {1, 2};
        // The copy is independent: changing it leaves ints[0] at 1.
        int[] copy = ArrayUtil.duplicate(ints);
        copy[0] = 9;
        assertEquals(1, ints[0]);
        String[] strings = {"x", "y"};
        // The new array has length 3 and the same String type, with the old elements copied in and
        // the extra slot null.
        String[] longer = ArrayUtil.createArray(strings, 3);
        assertArrayEquals(new String[] {"x", "y", null}, longer);
        ArrayUtil.reverse(strings);
        assertArrayEquals(new String[] {"y", "x"}, strings);
    }

    @Test
    void printsArraysAndTheirOrder() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stream = new PrintStream(out, true, UTF_8);
        // The true flag prints in reverse order, and bytes print as signed values, so -1 stays -1.
        ArrayDumpUtil.dumpArrayToStream(new byte[] {1, -1, 3}, stream, ",", true);
        stream.print('|');
        // With these flags the order is kept and the null element prints as nothing between the
        // separators.
        ArrayDumpUtil.dumpArrayToStream(new String[] {"a", null, "b"}, stream, ",", false, true);
        stream.print('|');
        // Without a separator argument, elements are separated by a space.
        ArrayDumpUtil.dumpArrayToStream(new int[] {4, 5}, stream);
        assertEquals("3,-1,1|a,,b|4 5", out.toString(UTF_8));
        // Each neighbour pair gets a sign, "?" when a null is involved; a null leads to both ASC
        // and DESC being listed, followed by the count of nulls.
        assertEquals("3 elements: a ? (null) ? b (ASC) (DESC) (1 null)",
            ArrayDumpUtil.dumpArrayWithCompare(new String[] {"a", null, "b"}).toString());
        // 5 > 2 = 2 never rises, so only DESC is reported.
        assertEquals("3 elements: 5 > 2 = 2 (DESC)", ArrayDumpUtil.dumpArrayWithCompare(new int[] {5, 2, 2}).toString());
    }
}
