package net.garlavia.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 *  Wraps around a <code>RandomAccessFile</code> to obtain an <code>OutputStream</code>.
 */
public class RAFOutputStream extends OutputStream{

	/**
	 * Writes land at the file's current pointer, which is shared with any other user of the
	 * RandomAccessFile. Closing this stream closes that file.
	 */
	public RAFOutputStream(RandomAccessFile rafFile){
		// A null file is rejected with IllegalArgumentException here rather than
		// NullPointerException.
		if (rafFile == null){
			throw new IllegalArgumentException("must not have a null source");
		}
		this.realFile = rafFile;
	}

	////////////////////////////////////////////////////////////////////////////////
	//  `OutputStream` methods
	//

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>This implementation simply calls <code>writeByte(int)</code> on the connected
	 *      <code>RandomAccessFile</code>.</p>
	 */
	@Override public void write(int b) throws IOException{this.realFile.writeByte(b);}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>This implementation simply calls <code>write(byte[] b)</code> on the connected
	 *      <code>RandomAccessFile</code>.</p>
	 */
	@Override public void write(byte[] data) throws IOException{this.realFile.write(data);}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>This implementation simply calls <code>write(byte[] b, int off, int len)</code> on
	 *      the connected <code>RandomAccessFile</code>.</p>
	 */
	@Override public void write(byte[] data, int startIndex, int len) throws IOException{
		this.realFile.write(data, startIndex, len);
	}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>This implementation does nothing; writes go straight to the
	 *      <code>RandomAccessFile</code>.</p>
	 */
	@Override public void flush() throws IOException{}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>Does nothing except allow the <code>RandomAccessFile</code> variant's <code>close()</code>
	 *      to perform the necessary operations.</p>
	 */
	@Override @SuppressWarnings("CallToThreadYield")
	public void close() throws IOException{this.realFile.close();}

	//
	//  END `OutputStream` methods
	////////////////////////////////////////////////////////////////////////////////

	private	final RandomAccessFile realFile;

}
