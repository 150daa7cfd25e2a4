/*
 * Checks ByteOrderUtil reading short, int, long and n-byte integers from a stream in either byte
 * order. It also checks that a stream that runs short ends in EOFException.
 */
package net.garlavia.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.EOFException;

import org.junit.jupiter.api.Test;

class ByteOrderUtilTest {

    /**
     * Each int is cast to byte, so 0xFF is stored as -1.
     */
    private static ByteArrayInputStream bytes(int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = (byte) values[i];
        }
        return new ByteArrayInputStream(data);
    }

    @Test
    void readsIntegersFromStreamsInBothOrders() throws Exception {
        // MSB_to_LSB takes the first byte as the most significant, giving 0x0102; LSB_to_MSB takes
        // it as the least, giving 0x0201.
        assertEquals(0x0102, ByteOrderUtil.readShort(bytes(1, 2), ByteOrder.MSB_to_LSB));
        assertEquals(0x0201, ByteOrderUtil.readShort(bytes(1, 2), ByteOrder.LSB_to_MSB));
        assertEquals(0x01020304, ByteOrderUtil.readInt(bytes(1, 2, 3, 4), ByteOrder.MSB_to_LSB));
        assertEquals(0x04030201, ByteOrderUtil.readInt(bytes(1, 2, 3, 4), ByteOrder.LSB_to_MSB));
        assertEquals(0x0102030405060708L, ByteOrderUtil.readLong(bytes(1, 2, 3, 4, 5, 6, 7, 8), ByteOrder.MSB_to_LSB));
        assertEquals(0x0807060504030201L, ByteOrderUtil.readLong(bytes(1, 2, 3, 4, 5, 6, 7, 8), ByteOrder.LSB_to_MSB));
        // A single 0xFF byte reads back as -1L, so the value is sign-extended from the bytes read.
        assertEquals(-1L, ByteOrderUtil.readInteger(bytes(0xFF), 1, ByteOrder.MSB_to_LSB));
        // Three bytes 1, 2, 3 give 0x010203 in one order and 0x030201 in the other.
        assertEquals(0x010203L, ByteOrderUtil.readInteger(bytes(1, 2, 3), 3, ByteOrder.MSB_to_LSB));
        assertEquals(0x030201L, ByteOrderUtil.readInteger(bytes(1, 2, 3), 3, ByteOrder.LSB_to_MSB));
    }

    @Test
    void streamTooShortEndsInEOFException() {
        assertThrows(EOFException.class, () -> ByteOrderUtil.readInteger(bytes(), 1, ByteOrder.MSB_to_LSB));
        EOFException e = assertThrows(EOFException.class,
            () -> ByteOrderUtil.readInteger(bytes(1, 2), 3, ByteOrder.MSB_to_LSB));
        // The message gives how many bytes were read out of how many were asked for.
        assertEquals("only able to read 2 of 3 bytes", e.getMessage());
        // An int needs four bytes and only three are there.
        assertThrows(EOFException.class, () -> ByteOrderUtil.readInt(bytes(1, 2, 3), ByteOrder.LSB_to_MSB));
    }
}
