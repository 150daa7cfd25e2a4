package net.garlavia.io;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UTFDataFormatException;
import java.util.Objects;

import net.garlavia.util.TODOException;

/**
 *  <p>An <code>InputStream</code> that assumes some kind of binary data and uses some byte order
 *  to make sure all of the numbers are lined up right.</p>
 *  <p>The opposite operation is done by <code>OrderOutputStream</code>.  It is essentially an
 *  <code>InputStream</code> dedicated to reversing (even in the correct order) what the
 *  corresponding <code>OrderOutputStream</code> produced.</p>
 */
public class OrderInputStream extends FilterInputStream implements DataInput{

	/**
	 *  <p>Creates an <code>InputStream</code> reading the given ordered sequence of bytes, using the
	 *  given byte order as the default for integer types.</p>
	 *  @param in The raw byte in-stream.
	 *  @param bOrder The byte order used.  Used as the default byte order for integer types if another
	 *      order is not specified.  Cannot be <code>null</code>.
	 */
	public OrderInputStream(InputStream in, ByteOrder bOrder){
		super(in);
		// The default order applies only to the short, int and long readers without an order
		// argument. Chars, floats and doubles fix their own order.
		this.defaultOrder = Objects.requireNonNull(bOrder, "default byte order");
	}

	////////////////////////////////////////////////////////////////////////////////
	//  `DataInput` methods
	//

	/**
	 *  {@inheritDoc}
	 */
	@Override	@SuppressWarnings("UseOfSystemOutOrSystemErr")
	public boolean readBoolean() throws EOFException, IOException{
		final int	next = this.in.read();

		// Any non-zero byte reads as true; only 0 reads as false.
		if (next == CHAR_EOF){throw new EOFException();}

		return (next != 0);
	}

	/**
	 *  <p>{@inheritDoc}</p>
	 *  <p>Reads a single byte and casts it to <code>byte</code>, so no byte order consideration is
	 *  necessary.</p>
	 */
	@Override	@SuppressWarnings("UseOfSystemOutOrSystemErr")
	public byte readByte() throws EOFException, IOException{
		final int	next = this.in.read();

		if (next == CHAR_EOF){throw new EOFException();}

		return (byte)next;
	}

	/**
	 *  <p>{@inheritDoc}</p>
	 *  <p>Doesn't perform a cast, so no byte order consideration is necessary.</p>
	 */
	@Override	@SuppressWarnings("UseOfSystemOutOrSystemErr")
	public int readUnsignedByte() throws EOFException, IOException{
		final int	next = this.in.read();

		if (next == CHAR_EOF){throw new EOFException();}

		return next;
	}

	/**
	 *  <p>{@inheritDoc}</p>
	 *  <p>Reads two bytes, the first one being the high byte.</p>
	 */
	@Override	@SuppressWarnings("UseOfSystemOutOrSystemErr")
	public char readChar() throws EOFException, IOException{
		final int	high;
		final int	low;
		final int	composite;

		high = this.in.read();
		if (high == CHAR_EOF){throw new EOFException("unable to read character byte 1 of 2");}
		low = this.in.read();
		if (low == CHAR_EOF){throw new EOFException("unable to read character byte 2 of 2");}

		//  and now to reunite!
		composite = (high << 8) + low;

		return (char)composite;
	}

	/**
	 *  <p>{@inheritDoc}</p>
	 *  <p>Passes the request straight through.</p>
	 */
	@Override	@SuppressWarnings("UseOfSystemOutOrSystemErr")
	public int read(byte[] buf) throws IOException{
		Objects.requireNonNull(buf);
		return this.read(buf, 0, buf.length);
	}

	/**
	 *  <p>{@inheritDoc}</p>
	 *  <p>Passes the request straight through.</p>
	 */
	@Override	@SuppressWarnings("UseOfSystemOutOrSystemErr")
	public int read(byte[] buf, int offset, int cnt) throws IOException{
		Objects.requireNonNull(buf);
		return this.in.read(buf, offset, cnt);
	}

	/**
	 *  {@inheritDoc}
	 */
	@Override	@SuppressWarnings("UseOfSystemOutOrSystemErr")
	public void readFully(byte buf[]) throws EOFException, IOException{
		Objects.requireNonNull(buf);
		this.readFully(buf, 0, buf.length);
	}

	/**
	 *  {@inheritDoc}
	 */
	@Override	@SuppressWarnings("UseOfSystemOutOrSystemErr")
	public void readFully(byte buf[], int offset, int cnt) throws EOFException, IOException{
		Objects.requireNonNull(buf);
		// StreamUtil.readFully returns the count obtained, and anything short of cnt means the
		// stream ended first.
		if (StreamUtil.readFully(this.in, buf, offset, cnt) != cnt){
			throw new EOFException("unable to read "
					+ ((cnt == 1) ? "1 byte" : cnt + " bytes")
					);
		}
	}

	/**
	 *  {@inheritDoc}
	 */
	@Override	@SuppressWarnings("UseOfSystemOutOrSystemErr")
	public int skipBytes(int cnt) throws IOException{
		// Negative counts are rejected with IllegalArgumentException rather than skipping nothing.
		if (cnt < 0){
			throw new IllegalArgumentException(
					"tried to skip a negative number of bytes: " + cnt
					);
		}

		return (int)StreamUtil.skipFully(this.in, cnt);
	}

	/**
	 *  <p>Effectively the same as <code>skipBytes(int)</code>.</p>
	 */
	@SuppressWarnings("UseOfSystemOutOrSystemErr")
	public long skipBytes(long cnt) throws IOException{
		if (cnt < 0){
			throw new IllegalArgumentException(
					"tried to skip a negative number of bytes: " + cnt
					);
		}

		return StreamUtil.skipFully(this.in, cnt);
	}

	/**
	 *  {@inheritDoc}
	 */
	@Override	@SuppressWarnings("UseOfSystemOutOrSystemErr")
	public float readFloat() throws EOFException, IOException{
		// Floats and doubles are always read most-significant byte first, whatever the default
		// order.
		return Float.intBitsToFloat(this.readInt(ByteOrder.MSB_to_LSB));
	}

	/**
	 *  {@inheritDoc}
	 */
	@Override @SuppressWarnings("UseOfSystemOutOrSystemErr")
	public double readDouble() throws EOFException, IOException{
		return Double.longBitsToDouble(this.readLong(ByteOrder.MSB_to_LSB));
	}

	/**
	 *  <p>{@inheritDoc}</p>
	 *  <p><b>Throws TODOException</b>.</p>
	 */
	@Override	@SuppressWarnings({"UseOfSystemOutOrSystemErr", "deprecation"})
	public String readLine() throws IOException{
		throw new TODOException("readLine()");
	}

	/**
	 *  {@inheritDoc}
	 */
	@Override	@SuppressWarnings("UseOfSystemOutOrSystemErr")
	public String readUTF() throws EOFException, UTFDataFormatException, IOException{
		// DataInputStream.readUTF reads its two-byte length through this object's
		// readUnsignedShort. The length prefix therefore follows the default byte order.
		return DataInputStream.readUTF(this);
	}

	//
	//  END `DataInput` methods
	////////////////////////////////////////////////////////////////////////////////

	/**
	 *  <p>Reads a 16-bit (two-byte) integer from the <code>InputStream</code> and refers to the
	 *  <code>InputStream</code>'s byte order or byte order passed as a parameter.</p>
	 *  @return The 16-bit integer according to the given byte order.
	 *  @throws EOFException If the end-of-file was reached before the rest of the two-byte integer
	 *      of the short integer was obtained
	 *  @throws IOException If there is any trouble reading from the <code>InputStream</code> source,
	 *      including the already specified <code>EOFException</code>
	 */
	@Override public short readShort() throws EOFException, IOException{
		return ByteOrderUtil.readShort(this.in, this.defaultOrder);
	}

	public short readShort(ByteOrder bOrder) throws EOFException, IOException{
		return ByteOrderUtil.readShort(this.in, bOrder);
	}   //  end method readShort

	/**
	 * Same bytes as readShort, but returned as 0 to 65535.
	 */
	@Override public int readUnsignedShort() throws EOFException, IOException{
		return ByteOrderUtil.readUShort(this.in, this.defaultOrder);
	}

	public int readUnsignedShort(ByteOrder bOrder) throws EOFException, IOException{
		return ByteOrderUtil.readUShort(this.in, bOrder);
	}   //  end method readUShort

	@Override public int readInt() throws EOFException, IOException{
		return ByteOrderUtil.readInt(this.in, this.defaultOrder);
	}

	public int readInt(ByteOrder bOrder) throws EOFException, IOException{
		return ByteOrderUtil.readInt(this.in, bOrder);
	}   //  end method readInt

	/**
	 * Returns long because an unsigned 32-bit value, up to 4294967295, does not fit in int.
	 */
	public long readUnsignedInt() throws EOFException, IOException{
		return ByteOrderUtil.readUInt(this.in, this.defaultOrder);
	}

	public long readUnsignedInt(ByteOrder bOrder) throws EOFException, IOException{
		return ByteOrderUtil.readUInt(this.in, bOrder);
	}   //  end method readUInt

	@Override public long readLong() throws EOFException, IOException{
		return ByteOrderUtil.readLong(this.in, this.defaultOrder);
	}

	public long readLong(ByteOrder bOrder) throws EOFException, IOException{
		return ByteOrderUtil.readLong(this.in, bOrder);
	}   //  end method readLong

	/**
	 *  <p>Reads a string with the specified number of bytes from the <code>InputStream</code>.
	 *  It ignores the bytes from the first zero byte on, so that fixed-length strings (even those
	 *  found in a <code>RandomAccessFile</code>) can be read, and the position of the
	 *  <code>InputStream</code> is left at the location after reading that amount of bytes.</p>
	 *  <p>The string is assumed to be 8-bit, per-character, aka ASCII.</p>
	 *  @param len The number of bytes to read to obtain the string (it stops before the first
	 *      zero byte)
	 *  @throws IllegalArgumentException If the length passed in is less than 0
	 *  @throws EOFException If the end-of-file was reached before the requested number of bytes
	 *      was obtained
	 *  @throws IOException If there is any trouble reading from the <code>InputStream</code> source,
	 *      including the already specified <code>EOFException</code>
	 */
	@SuppressWarnings("ValueOfIncrementOrDecrementUsed")
	public String getStringNZ8bit(int len) throws EOFException, IOException{
		final byte[]		buf;
		int					cnt;
		final StringBuilder	strBld;

		if (len < 0){
			throw new IllegalArgumentException("length must be a non-negative integer; given " + len);
		}
		else if (len == 0){return "";}

		//  read into the buffer
		buf = new byte[len];
		// All len bytes are consumed even when a zero byte comes early, so the stream ends up just
		// past the fixed-length field.
		this.readFully(buf, 0, len);

		//  how much can we transfer before reaching the end of the string
		for (cnt = 0; cnt < len; ++cnt){
			// The first zero byte ends the string; with none, all len bytes are used. For example,
			// len 6 holding "AB\0CD\0" gives "AB".
			if (buf[cnt] == 0){break;}
		}
		if (cnt == 0){return "";}

		strBld = new StringBuilder(cnt);
		strBld.setLength(cnt);
		// Fills back to front, each byte becoming one char with no charset decoding.
		while (cnt-- > 0){
			strBld.setCharAt(cnt, (char)(buf[cnt] & 0xFF));
		}

		return strBld.toString();
	}   //  getStringNZ8bit

	public ByteOrder getByteOrder(){return this.defaultOrder;}

	/**
	 * The value InputStream.read() returns at end of stream.
	 */
	private	static final	int		CHAR_EOF	=	-1;

	private	final	ByteOrder	defaultOrder;

}   //  end class OrderInputStream
