package net.garlavia.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

/**
 * Utility class for reading data from streams and arrays according to a {@link ByteOrder}.
 *
 * The purpose of this class is to help with the need to read and write data into
 * common containers (i.e. arrays and streams) in a specific byte order.
 */
public final class ByteOrderUtil {

    /**
     * Hidden.
     */
    private ByteOrderUtil() { }

    /**
     * Read byte data for a 16-bit signed short as given by <code>bo</code>
     * into a Java signed short.
     * @param is InputStream to read bytes from
     * @param bo byte order to use to interpret bytes
     * @return Java signed short value as read from the input bytes in the given byte order
     * @throws IOException
     */
    public static short readShort(final InputStream is, final ByteOrder bo) throws IOException  {
        Objects.requireNonNull(is, "input stream");
        Objects.requireNonNull(bo, "byte order");

        // InputStream.read returns 0-255, or -1 at end of stream. Each byte is checked for -1
        // before it is combined, so -1 is never shifted into the result.
        int b0 = is.read();
        if (b0 == -1) throw new EOFException("unable to read byte 1 of 2");
        int b1 = is.read();
        if (b1 == -1) throw new EOFException("unable to read byte 2 of 2");
        short res;
        if (ByteOrder.MSB_to_LSB.equals(bo)) {
            // The cast keeps only the low 16 bits, which gives the sign. For example, bytes 0xFF
            // then 0xFE in MSB order give 0xFFFE, which becomes -2.
            res = (short) ((b0 << 8) + b1);
        } else if (ByteOrder.LSB_to_MSB.equals(bo)) {
            res = (short) ((b1 << 8) + b0);
        } else {
            // Every non-null enum value is handled above, so this only throws if a constant is
            // added to ByteOrder without a matching branch here.
            throw new IOException("unknown how to read byte order: " + bo);
        }
        return res;
    }

    /**
     * Read byte data for a 16-bit unsigned short as given by <code>bo</code>
     * into a Java integer.
     * @param is InputStream to read bytes from
     * @param bo byte order to use to interpret bytes
     * @return Java unsigned integer (0-0xFFFF) value as read from the input bytes in the given byte order
     * @throws IOException
     */
    public static int readUShort(final InputStream is, final ByteOrder bo) throws IOException  {
        Objects.requireNonNull(is, "input stream");
        Objects.requireNonNull(bo, "byte order");

        int b0 = is.read();
        if (b0 == -1) throw new EOFException("unable to read byte 1 of 2");
        int b1 = is.read();
        if (b1 == -1) throw new EOFException("unable to read byte 2 of 2");
        int res;
        if (ByteOrder.MSB_to_LSB.equals(bo)) {
            // There is no cast to short, so the value stays in 0-0xFFFF. For example, bytes 0xFF
            // then 0xFE in MSB order give 65534.
            res = (b0 << 8) + b1;
        } else if (ByteOrder.LSB_to_MSB.equals(bo)) {
            res = (b1 << 8) + b0;
        } else {
            throw new IOException("unknown how to read byte order: " + bo);
        }
        return res;
    }

    /**
     * Write a 16-bit signed/unsigned value into the given output stream
     * as bytes according to the given byte order.
     *
     * The low 16 bits of <code>s</code> are written as-is, so a negative value
     * is written in its two's complement form.
     * @param os OutputStream to write bytes into
     * @param bo byte order to use to write the bytes
     * @param s value to write bytes as signed short
     * @throws IOException
     */
    public static void writeShort(final OutputStream os, final ByteOrder bo, final short s) throws IOException {
        Objects.requireNonNull(os, "output stream");
        Objects.requireNonNull(bo, "byte order");

        int b0, b1;
        // The >> shift copies the sign bit, and the 0xFF mask removes it, so each part is a plain
        // byte value. For example, -2 splits into b1=0xFF and b0=0xFE.
        b0 = s & 0xFF;
        b1 = (s >> 8) & 0xFF;
        if (ByteOrder.MSB_to_LSB.equals(bo)) {
            // In MSB order the high byte is written first. OutputStream.write(int) writes only the
            // low 8 bits of its argument.
            os.write(b1);
            os.write(b0);
        } else if (ByteOrder.LSB_to_MSB.equals(bo)) {
            os.write(b0);
            os.write(b1);
        } else {
            throw new IOException("unknown how to write byte order: " + bo);
        }
    }

    /**
     * Read byte data for a 32-bit signed int as given by <code>bo</code>
     * into a Java signed integer.
     * @param is InputStream to read bytes from
     * @param bo byte order to use to interpret bytes
     * @return Java signed integer value as read from the input bytes in the given byte order
     * @throws IOException
     */
    public static int readInt(final InputStream is, final ByteOrder bo) throws IOException  {
        Objects.requireNonNull(is, "input stream");
        Objects.requireNonNull(bo, "byte order");

        int b0 = is.read();
        if (b0 == -1) throw new EOFException("unable to read byte 1 of 4");
        int b1 = is.read();
        if (b1 == -1) throw new EOFException("unable to read byte 2 of 4");
        int b2 = is.read();
        if (b2 == -1) throw new EOFException("unable to read byte 3 of 4");
        int b3 = is.read();
        if (b3 == -1) throw new EOFException("unable to read byte 4 of 4");

        int res;
        if (ByteOrder.MSB_to_LSB.equals(bo)) {
            // The whole result fits in an int. A first byte of 0x80 or higher sets bit 31, so the
            // result is negative; for example, 80 00 00 00 gives Integer.MIN_VALUE.
            res = (b0 & 0xFF) << 24 | (b1 & 0xFF) << 16 | (b2 & 0xFF) << 8 | (b3 & 0xFF);
        } else if (ByteOrder.LSB_to_MSB.equals(bo)) {
            res = (b3 & 0xFF) << 24 | (b2 & 0xFF) << 16 | (b1 & 0xFF) << 8 | (b0 & 0xFF);
        } else {
            throw new IOException("unknown how to read byte order: " + bo);
        }
        return res;
    }

    /**
     * Read byte data for a 32-bit unsigned int as given by <code>bo</code>
     * into a Java long integer.
     * This is equivalent to: <code>readInt(is, bo) & 0xFFFFFFFFL</code>
     * @param is InputStream to read bytes from
     * @param bo byte order to use to interpret bytes
     * @return Java unsigned long integer value as read from the input bytes in the given byte order
     * @throws IOException
     */
    public static long readUInt(final InputStream is, final ByteOrder bo) throws IOException  {
        // The long mask removes the sign that widening an int brings in. For example, readInt's -1
        // becomes 4294967295.
        return readInt(is, bo) & 0xffffffffL;
    }

    /**
     * Write the 32-bit signed/unsigned integer value into the given output stream
     * as bytes in the given byte order.
     * @param os OutputStream to write bytes into
     * @param bo byte order to use to write bytes in
     * @param i   integer to write as 32-bit (4-byte) value
     * @throws IOException
     */
    public static void writeInt(final OutputStream os, final ByteOrder bo, final int i) throws IOException {
        Objects.requireNonNull(os, "output stream");
        Objects.requireNonNull(bo, "byte order");

        int b0, b1, b2, b3;
        // The byte values are taken before the order check, so both branches write the same four
        // bytes and differ only in their order.
        b0 = i & 0xFF;
        b1 = (i >> 8) & 0xFF;
        b2 = (i >> 16) & 0xFF;
        b3 = (i >> 24) & 0xFF;
        if (ByteOrder.MSB_to_LSB.equals(bo)) {
            os.write(b3);
            os.write(b2);
            os.write(b1);
            os.write(b0);
        } else if (ByteOrder.LSB_to_MSB.equals(bo)) {
            os.write(b0);
            os.write(b1);
            os.write(b2);
            os.write(b3);
        } else {
            throw new IOException("unknown how to write byte order: " + bo);
        }
    }

    /**
     * Read byte data for a 64-bit integer as given by <code>bo</code>
     * into a Java long integer.
     * @param is InputStream to read bytes from
     * @param bo byte order to use to interpret bytes
     * @return Java long integer value as read from the input bytes in the given byte order
     * @throws IOException
     */
    public static long readLong(final InputStream is, final ByteOrder bo) throws IOException  {
        Objects.requireNonNull(is, "input stream");
        Objects.requireNonNull(bo, "byte order");

        int b0 = is.read();
        if (b0 == -1) throw new EOFException("unable to read byte 1 of 8");
        int b1 = is.read();
        if (b1 == -1) throw new EOFException("unable to read byte 2 of 8");
        int b2 = is.read();
        if (b2 == -1) throw new EOFException("unable to read byte 3 of 8");
        int b3 = is.read();
        if (b3 == -1) throw new EOFException("unable to read byte 4 of 8");
        int b4 = is.read();
        if (b4 == -1) throw new EOFException("unable to read byte 5 of 8");
        int b5 = is.read();
        if (b5 == -1) throw new EOFException("unable to read byte 6 of 8");
        int b6 = is.read();
        if (b6 == -1) throw new EOFException("unable to read byte 7 of 8");
        int b7 = is.read();
        if (b7 == -1) throw new EOFException("unable to read byte 8 of 8");

        long res;
        if (ByteOrder.MSB_to_LSB.equals(bo)) {
            // Any byte shifted by 24 or more must be widened to long first. An int shifted left by
            // 24 can set bit 31 and would then fill the upper 32 bits when OR'd into the long.
            // Bytes shifted by 16 or less stay below bit 31, so int is enough for them.
            res = (b0 & 0xFFL) << 56 | (b1 & 0xFFL) << 48 | (b2 & 0xFFL) << 40 | (b3 & 0xFFL) << 32 |
                  (b4 & 0xFFL) << 24 | (b5 & 0xFF) << 16 | (b6 & 0xFF) << 8 | (b7 & 0xFF);
        } else if (ByteOrder.LSB_to_MSB.equals(bo)) {
            res = (b7 & 0xFFL) << 56 | (b6 & 0xFFL) << 48 | (b5 & 0xFFL) << 40 | (b4 & 0xFFL) << 32 |
                  (b3 & 0xFFL) << 24 | (b2 & 0xFF) << 16 | (b1 & 0xFF) << 8 | (b0 & 0xFF);
        } else {
            throw new IOException("unknown how to read byte order: " + bo);
        }
        return res;
    }

    /**
     * Write the 64-bit signed/unsigned integer value into the given output stream
     * as bytes in the given byte order.
     * @param os OutputStream to write bytes into
     * @param bo byte order to use to write bytes in
     * @param l   long to write as 64-bit (8-byte) value
     * @throws IOException
     */
    public static void writeLong(final OutputStream os, final ByteOrder bo, final long l) throws IOException {
        Objects.requireNonNull(os, "output stream");
        Objects.requireNonNull(bo, "byte order");

        int b0, b1, b2, b3, b4, b5, b6, b7;
        // Each part is masked while still a long, so the narrowing cast to int only ever sees
        // values from 0 to 255.
        b0 = (int) (l & 0xFF);
        b1 = (int) ((l >> 8) & 0xFF);
        b2 = (int) ((l >> 16) & 0xFF);
        b3 = (int) ((l >> 24) & 0xFF);
        b4 = (int) ((l >> 32) & 0xFF);
        b5 = (int) ((l >> 40) & 0xFF);
        b6 = (int) ((l >> 48) & 0xFF);
        b7 = (int) ((l >> 56) & 0xFF);
        if (ByteOrder.MSB_to_LSB.equals(bo)) {
            os.write(b7);
            os.write(b6);
            os.write(b5);
            os.write(b4);
            os.write(b3);
            os.write(b2);
            os.write(b1);
            os.write(b0);
        } else if (ByteOrder.LSB_to_MSB.equals(bo)) {
            os.write(b0);
            os.write(b1);
            os.write(b2);
            os.write(b3);
            os.write(b4);
            os.write(b5);
            os.write(b6);
            os.write(b7);
        } else {
            throw new IOException("unknown how to write byte order: " + bo);
        }
    }

    /**
     * Read the so many bytes into a long integer as given by the byte order.
     *
     * Sizes of 1, 2, 4 and 8 bytes are delegated to the fixed-size readers;
     * any other size is read into a buffer and combined in the given byte order.
     * @param is InputStream to read bytes from
     * @param bytes number of bytes to read to write in a long integer
     * @param bo byte order to use to read bytes in a long integer
     * @return long value as read in the given byte order (most efficient if bytes 1, 2, 4, or 8)
     * @throws IOException
     */
    public static long readInteger(final InputStream is, final int bytes, final ByteOrder bo) throws IOException {
        Objects.requireNonNull(is, "input stream");
        Objects.requireNonNull(bo, "byte order");
        // Zero is allowed here; only a negative count is rejected.
        if (bytes < 0) throw new IllegalArgumentException("bytes to read must be positive; given " + bytes);

        if (bytes == 1) return (long) StreamUtil.readByte(is);
        // Sizes 2 and 4 come back signed and then sign-extended to long. Other sizes are built
        // unsigned: two bytes 0xFF 0xFF give -1, but three give 16777215.
        if (bytes == 2) return (long) readShort(is, bo);
        if (bytes == 4) return (long) readInt(is, bo);
        if (bytes == 8) return readLong(is, bo);

        // Sizes other than 1, 2, 4 and 8 are read into a buffer in a single call. A short read is
        // reported with the count actually read.
        byte[] ba = new byte[bytes];
        int nRead = StreamUtil.readFully(is, ba);
        if (nRead != bytes) throw new EOFException("only able to read " + nRead + " of " + bytes + " bytes");

        long res = 0L;
        if (ByteOrder.MSB_to_LSB.equals(bo)) {
            for (int i = 0; i < bytes; i++) {
                // Each step moves the result up one byte before adding the next one. With more
                // than 8 bytes, the earliest high-order bytes move past bit 63, so only the
                // low-order 8 bytes remain.
                res = (res << 8) + (ba[i] &0xFFL);
            }
        } else if (ByteOrder.LSB_to_MSB.equals(bo)) {
            // Going from the last index to the first puts the highest-addressed byte at the top.
            // For example, 01 02 03 in LSB order gives 0x030201.
            for (int i = bytes - 1; i >= 0; i--) {
                res = (res << 8) + (ba[i] &0xFFL);
            }
        } else {
            throw new IOException("unknown how to read byte order: " + bo);
        }
        return res;
    }

    /**
     * Read byte data starting at an array index in a byte array
     * into a Java signed byte as given by <code>bo</code>
     * @param data array containing a series of bytes in sequence
     * @param index array index to start reading from
     * @param bo byte order to use to interpret bytes
     * @return Java signed byte value as read from the input bytes in the given byte order
     * @throws ArrayIndexOutOfBoundsException  if the array does not have the required number of bytes from the given index
     * @throws IOException if the given byte order cannot be determined how to process
     */
    public static byte readByte(final byte[] data, final int index, final ByteOrder bo) throws ArrayIndexOutOfBoundsException, IOException {
        Objects.requireNonNull(data, "data");
        // The negative index is rejected first and the upper bound is checked next, so a bad index
        // gets a descriptive message instead of the bare array exception.
        if (index < 0) throw new ArrayIndexOutOfBoundsException("negative starting index " + index);
        Objects.requireNonNull(bo, "byte order");
        if (index + 1 > data.length)
            throw new ArrayIndexOutOfBoundsException("unable to read all bytes from starting index " + index + " for array length " + data.length);

        byte res;
        if (ByteOrder.MSB_to_LSB.equals(bo)) {
            // A single byte has no order, so both branches return the same value. The order is
            // still checked so that both known values are accepted the same way.
            res = data[index];
        } else if (ByteOrder.LSB_to_MSB.equals(bo)) {
            res = data[index];
        } else {
            throw new IOException("unknown how to read byte order: " + bo);
        }
        return res;
    }

    /**
     * Read data starting at an array index in a byte array
     * into a Java unsigned byte as given by <code>bo</code> (0-255).
     * @param data array containing a series of bytes in sequence
     * @param index array index to start reading from
     * @param bo byte order to use to interpret bytes
     * @return Java unsigned integer value as read from the input bytes in the given byte order (0-255).
     * @throws ArrayIndexOutOfBoundsException  if the array does not have the required number of bytes from the given index
     * @throws IOException if the given byte order cannot be determined how to process
     */
    public static int readUByte(final byte[] data, final int index, final ByteOrder bo) throws ArrayIndexOutOfBoundsException, IOException {
        Objects.requireNonNull(data, "data");
        if (index < 0) throw new ArrayIndexOutOfBoundsException("negative starting index " + index);
        Objects.requireNonNull(bo, "byte order");
        if (index + 1 > data.length)
            throw new ArrayIndexOutOfBoundsException("unable to read all bytes from starting index " + index + " for array length " + data.length);

        // The mask turns the signed byte into 0-255. For example, byte -1 becomes 255.
        int val = (int)(data[index]) & 0xFF;
        if (ByteOrder.MSB_to_LSB.equals(bo)) {
            return val;
        } else if (ByteOrder.LSB_to_MSB.equals(bo)) {
            return val;
        } else {
            throw new IOException("unknown how to read byte order: " + bo);
        }
    }

    /**
     * Read byte data starting at an array index in a byte array
     * into a Java signed short as given by <code>bo</code>
     * @param data array containing a series of bytes in sequence
     * @param index array index to start reading from
     * @param bo byte order to use to interpret bytes
     * @return Java signed short value as read from the input bytes in the given byte order
     * @throws ArrayIndexOutOfBoundsException  if the array does not have the required number of bytes from the given index
     * @throws IOException if the given byte order cannot be determined how to process
     */
    public static short readShort(final byte[] data, final int index, final ByteOrder bo) throws ArrayIndexOutOfBoundsException, IOException  {
        Objects.requireNonNull(data, "data");
        if (index < 0) throw new ArrayIndexOutOfBoundsException("negative starting index " + index);
        Objects.requireNonNull(bo, "byte order");
        if (index + 2 > data.length)
            throw new ArrayIndexOutOfBoundsException("unable to read all bytes from starting index " + index + " for array length " + data.length);

        // The mask is required here. Without it, a byte of -1 would be sign-extended, and (b0 <<
        // 8) + b1 would subtract instead of adding 0xFF.
        int b0 = (int) data[index+0] & 0xFF;
        int b1 = (int) data[index+1] & 0xFF;
        short res;
        if (ByteOrder.MSB_to_LSB.equals(bo)) {
            res = (short) ((b0 << 8) + b1);
        } else if (ByteOrder.LSB_to_MSB.equals(bo)) {
            res = (short) ((b1 << 8) + b0);
        } else {
            throw new IOException("unknown how to read byte order: " + bo);
        }
        return res;
    }

    /**
     * Read byte data starting at an array index in a byte array
     * into a Java unsigned short as given by <code>bo</code> (0-65535).
     * @param data array containing a series of bytes in sequence
     * @param index array index to start reading from
     * @param bo byte order to use to interpret bytes
     * @return Java unsigned integer value as read from the input bytes in the given byte order
     * @throws ArrayIndexOutOfBoundsException  if the array does not have the required number of bytes from the given index
     * @throws IOException if the given byte order cannot be determined how to process
     */
    public static int readUShort(final byte[] data, final int index, final ByteOrder bo) throws ArrayIndexOutOfBoundsException, IOException  {
        Objects.requireNonNull(data, "data");
        if (index < 0) throw new ArrayIndexOutOfBoundsException("negative starting index " + index);
        Objects.requireNonNull(bo, "byte order");
        if (index + 2 > data.length)
            throw new ArrayIndexOutOfBoundsException("unable to read all bytes from starting index " + index + " for array length " + data.length);

        int b0 = (int) data[index+0] & 0xFF;
        int b1 = (int) data[index+1] & 0xFF;
        int res;
        if (ByteOrder.MSB_to_LSB.equals(bo)) {
            res = (b0 << 8) + b1;
        } else if (ByteOrder.LSB_to_MSB.equals(bo)) {
            res = (b1 << 8) + b0;
        } else {
            throw new IOException("unknown how to read byte order: " + bo);
        }
        return res;
    }

    /**
     * Read byte data starting at an array index in a byte array
     * into a Java signed 32-bit integer value as given by <code>bo</code>
     * @param data array containing a series of bytes in sequence
     * @param index array index to start reading from
     * @param bo byte order to use to interpret bytes
     * @return Java signed integer value as read from the input bytes in the given byte order
     * @throws ArrayIndexOutOfBoundsException  if the array does not have the required number of bytes from the given index
     * @throws IOException if the given byte order cannot be determined how to process
     */
    public static int readInt(final byte[] data, final int index, final ByteOrder bo) throws ArrayIndexOutOfBoundsException, IOException {
        Objects.requireNonNull(data, "data");
        if (index < 0) throw new ArrayIndexOutOfBoundsException("negative starting index " + index);
        Objects.requireNonNull(bo, "byte order");
        if (index + 4 > data.length)
            throw new ArrayIndexOutOfBoundsException("unable to read all bytes from starting index " + index + " for array length " + data.length);

        int b0 = (int) data[index+0] & 0xFF;
        int b1 = (int) data[index+1] & 0xFF;
        int b2 = (int) data[index+2] & 0xFF;
        int b3 = (int) data[index+3] & 0xFF;
        int res;
        if (ByteOrder.MSB_to_LSB.equals(bo)) {
            // All four parts are already in 0-255, so int shifts are enough. A first byte of 0x80
            // or higher gives a negative result.
            res = b0 << 24 | b1 << 16 | b2 << 8 | b3;
        } else if (ByteOrder.LSB_to_MSB.equals(bo)) {
            res = b3 << 24 | b2 << 16 | b1 << 8 | b0;
        } else {
            throw new IOException("unknown how to read byte order: " + bo);
        }
        return res;
    }

    /**
     * Read byte data starting at an array index in a byte array
     * into a Java unsigned 32-bit integer value (as a Java 64-bit integer) as given by <code>bo</code> (0-0xFFFF_FFFFL)
     *
     * This is equivalent to: <code>readInt( data, index, bo  ) & 0xFFFF_FFFFL</code>
     * @param data array containing a series of bytes in sequence
     * @param index array index to start reading from
     * @param bo byte order to use to interpret bytes
     * @return Java unsigned integer (0-0xFFFF_FFFFL) value as read from the input bytes in the given byte order
     * @throws ArrayIndexOutOfBoundsException  if the array does not have the required number of bytes from the given index
     * @throws IOException if the given byte order cannot be determined how to process
     */
    public static long readUInt(final byte[] data, final int index, final ByteOrder bo) throws ArrayIndexOutOfBoundsException, IOException {
        // The long mask removes the sign extension from the int result, giving 0 to 0xFFFF_FFFF.
        return readInt(data, index, bo) & 0xFFFFFFFFL;
    }

    /**
     * Read byte data starting at an array index in a byte array
     * into a Java signed 64-bit integer value as given by <code>bo</code>
     * @param data array containing a series of bytes in sequence
     * @param index array index to start reading from
     * @param bo byte order to use to interpret bytes
     * @return Java long integer value as read from the input bytes in the given byte order
     * @throws ArrayIndexOutOfBoundsException  if the array does not have the required number of bytes from the given index
     * @throws IOException if the given byte order cannot be determined how to process
     */
    public static long readLong(final byte[] data, final int index, final ByteOrder bo) throws ArrayIndexOutOfBoundsException, IOException {
        Objects.requireNonNull(data, "data");
        if (index < 0) throw new ArrayIndexOutOfBoundsException("negative starting index " + index);
        Objects.requireNonNull(bo, "byte order");
        if (index + 8 > data.length)
            throw new ArrayIndexOutOfBoundsException("unable to read all bytes from starting index " + index + " for array length " + data.length);

        int[] vals = new int[8];
        for (int i = 0; i < 8; i++) {
            vals[i] = (int)(data[index + i]) & 0xFF;
        }

        long res;
        if (ByteOrder.MSB_to_LSB.equals(bo)) {
            // Parts shifted by 24 or more are cast to long before the shift. Doing that shift in
            // int could set the sign and fill the upper 32 bits of the long.
            res = (long)vals[0] << 56 | (long)vals[1] << 48 | (long)vals[2] << 40 | (long)vals[3] << 32 |
                  (long)vals[4] << 24 |       vals[5] << 16 |       vals[6] <<  8 |       vals[7];
        } else if (ByteOrder.LSB_to_MSB.equals(bo)) {
            res = (long)vals[7] << 56 | (long)vals[6] << 48 | (long)vals[5] << 40 | (long)vals[4] << 32 |
                  (long)vals[3] << 24 |       vals[2] << 16 |       vals[1] <<  8 |       vals[0];
        } else {
            throw new IOException("unknown how to read byte order: " + bo);
        }
        return res;
    }

    /**
     * Read the so many bytes into a long integer as given by the byte order.
     *
     * Sizes of 1, 2, 4 and 8 bytes are delegated to the fixed-size readers;
     * any other size is combined byte by byte in the given byte order.
     * @param data array containing a series of bytes in sequence
     * @param index array index to start reading from
     * @param bytes number of bytes to read as a long integer
     * @param bo byte order to use to read bytes in a long integer
     * @return long value as read in the given byte order (most efficient if bytes 1, 2, 4, or 8)
     * @throws ArrayIndexOutOfBoundsException  if the array does not have the required number of bytes from the given index
     * @throws IOException
     */
    public static long readInteger(final byte[] data, final int index, final int bytes, final ByteOrder bo) throws IOException {
        Objects.requireNonNull(data, "data");
        if (index < 0) throw new ArrayIndexOutOfBoundsException("negative starting index " + index);
        Objects.requireNonNull(bo, "byte order");
        if (bytes < 0) throw new IllegalArgumentException("bytes to read must be positive; given " + bytes);
        // A count of zero passes both checks and returns 0, since the loops below never run.
        if (index + bytes > data.length)
            throw new ArrayIndexOutOfBoundsException("unable to read all bytes from starting index " + index + " for array length " + data.length);

        // Size 1 goes through readByte, so like sizes 2 and 4 it comes back signed. For example,
        // 0xFF gives -1.
        if (bytes == 1) return (long) readByte(data, index, bo);
        if (bytes == 2) return (long) readShort(data, index, bo);
        if (bytes == 4) return (long) readInt(data, index, bo);
        if (bytes == 8) return readLong(data, index, bo);

        long res = 0L;
        if (ByteOrder.MSB_to_LSB.equals(bo)) {
            for (int i = 0; i < bytes; i++) {
                // The same byte-by-byte build as the stream form: the result is unsigned, and with
                // more than 8 bytes only the low-order 8 bytes are kept.
                res = (res << 8) + (data[index + i] &0xFFL);
            }
        } else if (ByteOrder.LSB_to_MSB.equals(bo)) {
            for (int i = bytes - 1; i >= 0; i--) {
                res = (res << 8) + (data[index + i] &0xFFL);
            }
        } else {
            throw new IOException("unknown how to read byte order: " + bo);
        }
        return res;
    }
}
