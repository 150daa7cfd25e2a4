package net.garlavia.io;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 *  <p>Provides utility methods for reading and skipping whole counts of bytes.</p>
 */
public final class StreamUtil{

	/**
	 *  <p>A utility class it is.</p>
	 */
	private StreamUtil(){}

	/**
	 *  Reads the next byte, signed (0xFF gives -1).
	 *
	 *  @throws EOFException at the end of the stream
	 */
	public static byte readByte(InputStream in) throws IOException{
		final int	read = in.read();

		if (read < 0){
			throw new EOFException("unable to read 1 byte");
		}

		return (byte)read;
	}

	/**
	 *  Same as <code>readFully(in, buf, 0, buf.length)</code>.
	 */
	public static int readFully(InputStream in, byte[] buf) throws IOException{
		return readFully(in, buf, 0, buf.length);
	}

	/**
	 *  Reads until <code>len</code> bytes are in or the stream ends.
	 *
	 *  @return the count read: <code>len</code>, fewer only at the end of the stream
	 */
	public static int readFully(InputStream in, byte[] buf, int off, int len) throws IOException{
		int	total = 0;

		while (total < len){
			final int	read = in.read(buf, off + total, len - total);

			if (read < 0){
				break;
			}
			total += read;
		}

		return total;
	}

	/**
	 *  Skips until <code>n</code> bytes are skipped or the stream ends.
	 *
	 *  @return the count skipped
	 */
	public static long skipFully(InputStream in, long n) throws IOException{
		long	total = 0;

		while (total < n){
			final long	skipped = in.skip(n - total);

			if (skipped > 0){
				total += skipped;
			}else if (in.read() < 0){
				// skip made no progress, and the stream has ended
				break;
			}else{
				total++;
			}
		}

		return total;
	}

	/**
	 *  Moves the file pointer on by <code>n</code>, but never past the end of the file.
	 *
	 *  @return how far the pointer moved; 0 when <code>n</code> is not positive
	 */
	public static long skipFully(RandomAccessFile file, long n) throws IOException{
		if (n <= 0){
			return 0;
		}

		final long	pos = file.getFilePointer();
		final long	moved = Math.min(file.length() - pos, n);

		if (moved <= 0){
			return 0;
		}
		file.seek(pos + moved);

		return moved;
	}
}
