/*
 * Checks Partition2D.calcPartitionBounds, which splits a start and length into a count of parts
 * and returns their bounds, and findLocSorted, which finds which part of sorted bounds a number
 * falls in.
 */
package net.garlavia.math;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class Partition2DTest {

    @Test
    void splitsARangeIntoParts() {
        // Starting at 10 with length 10, three parts give 3, 3 and 4: the remainder goes to the
        // last part. The result holds count + 1 bounds, the last being start + length.
        assertArrayEquals(new int[] { 10, 13, 16, 20 }, Partition2D.calcPartitionBounds(10, 10, 3));
        // Length 2 in three parts leaves the first part empty.
        assertArrayEquals(new int[] { 0, 0, 1, 2 }, Partition2D.calcPartitionBounds(0, 2, 3));
        assertArrayEquals(new int[] { -4, 4 }, Partition2D.calcPartitionBounds(-4, 8, 1));
        // A count of zero parts is rejected.
        assertThrows(IllegalArgumentException.class, () -> Partition2D.calcPartitionBounds(0, 5, 0));
    }

    @Test
    void locatesEveryNumberInSortedBounds() {
        int[] bounds = { 0, 3, 6, 10, 15, 21, 28, 36, 45 };
        // The expected index is that of the last bound not greater than the number, or -1 below
        // the first bound. Numbers from -2 to 50 hit bounds exactly, fall between them and lie
        // past both ends.
        for (int number = -2; number <= 50; number++) {
            int expected = -1;
            while (expected + 1 < bounds.length && bounds[expected + 1] <= number) {
                expected++;
            }
            assertEquals(expected, Partition2D.findLocSorted(number, bounds), "number " + number);
        }
        assertEquals(0, Partition2D.findLocSorted(7, new int[] { 7 }));
        // Empty bounds are rejected.
        assertThrows(IllegalArgumentException.class, () -> Partition2D.findLocSorted(1, new int[0]));
    }
}
