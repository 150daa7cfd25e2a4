/*
 * Checks OrderInputStream over a byte stream in a chosen byte order. readFully fills the whole
 * buffer or throws EOFException. skipBytes, in its int and long forms, reports how many bytes it
 * really skipped. getStringNZ8bit reads a fixed-width field that ends at the first zero byte.
 */
package net.garlavia.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.EOFException;

import org.junit.jupiter.api.Test;

class OrderInputStreamTest {

    @Test
    void readFullyAndSkipBytesStopAtTheEndOfTheData() throws Exception {
        OrderInputStream in = new OrderInputStream(
            new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 5, 6}), ByteOrder.LSB_to_MSB);
        byte[] buf = new byte[2];
        in.readFully(buf);
        assertArrayEquals(new byte[] {1, 2}, buf);
        assertEquals(2, in.skipBytes(2));
        // With LSB_to_MSB the bytes 5 then 6 make 0x0605, so the first byte read is the low one.
        assertEquals(0x0605, in.readShort());
        assertThrows(EOFException.class, () -> in.readFully(new byte[1]));
        // At the end of the data both skipBytes forms return 0 instead of throwing.
        assertEquals(0, in.skipBytes(3));
        assertEquals(0L, in.skipBytes(3L));
    }

    @Test
    void skipBytesCountsOnlyWhatThereWas() throws Exception {
        OrderInputStream in = new OrderInputStream(
            new ByteArrayInputStream(new byte[] {1, 2, 3}), ByteOrder.MSB_to_LSB);
        // Only three bytes exist, so asking for ten skips three.
        assertEquals(3L, in.skipBytes(10L));
        EOFException e = assertThrows(EOFException.class, () -> in.readFully(new byte[4], 0, 4));
        assertEquals("unable to read 4 bytes", e.getMessage());
    }

    @Test
    void getStringNZ8bitTakesEachByteAsOneCharUpToTheFirstZero() throws Exception {
        OrderInputStream in = new OrderInputStream(
            new ByteArrayInputStream(new byte[] {'A', (byte) 0xE9, 0, 'C', 'D', 0}), ByteOrder.MSB_to_LSB);
        // The field is four bytes wide: 'A', 0xE9 read as é, the terminator, then 'C'. 'C' is used
        // up too, so the next read gives 'D'.
        assertEquals("A\u00e9", in.getStringNZ8bit(4));
        assertEquals('D', in.read());
    }
}
