/*
 * Checks that IByteArray copies the bytes it is given while MByteArray works on the caller's
 * array. It also covers their printing, equality, hashing, ordering and writing a range to a
 * stream.
 */
package net.garlavia.container.array;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class ByteArrayTest {

    @Test
    void immutableCopiesWhileMutableSharesTheBytes() throws Exception {
        byte[] bytes = {1, 2};
        IByteArray fixed = new IByteArray(bytes);
        MByteArray shared = new MByteArray(bytes);
        // Changing the source after construction shows which class copied and which shares the
        // array.
        bytes[0] = 7;
        assertEquals(1, fixed.get(0));
        assertEquals(7, shared.get(0));
        // The immutable form prints with an "(immutable)" tag and space separators; the mutable
        // form uses commas.
        assertEquals("byte(immutable)[2]{1 2}", fixed.toString());
        assertEquals("byte[2]{7,2}", shared.toString());

        bytes[0] = 1;
        // A snapshot equals the immutable array, and hash codes match across the two classes, but
        // the two objects themselves are not equal.
        assertEquals(fixed, shared.toIByteArray());
        assertEquals(fixed.hashCode(), shared.hashCode());
        assertNotEquals((Object) fixed, shared);
        // A shorter array that is a prefix of a longer one sorts first.
        assertTrue(fixed.compareTo(new IByteArray(new byte[] {1, 2, 0})) < 0);
        assertTrue(new MByteArray().compareTo(shared) < 0);
        assertThrows(IndexOutOfBoundsException.class, () -> new MByteArray().get(0));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Offset 1 and length 1 write only the second byte.
        fixed.write(out, 1, 1);
        assertArrayEquals(new byte[] {2}, out.toByteArray());
    }
}
