package net.garlavia.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Objects;

/**
 *  Wraps around a <code>RandomAccessFile</code> to obtain an <code>InputStream</code>.  Since if
 *  the <code>InputStream</code> is being treated as a <code>RandomAccessFile</code> then some
 *  positioning was done on the <code>RandomAccessFile</code> outside of the <code>InputStream</code>
 *  object and making sure that the <code>InputStream</code> would not start reading from a previous
 *  location in the <code>RandomAccessFile</code> is not ideal, I will allow this class to allow
 *  an <code>InputStream</code> object to proceed freely.
 */
public class RAFInputStream extends InputStream{

	/**
	 * Reads share the file's pointer, so seeks made elsewhere on the RandomAccessFile move this
	 * stream and its reads move the file. Closing this stream closes the file.
	 */
	public RAFInputStream(RandomAccessFile raFile){
		super();
		this.realFile = Objects.requireNonNull(raFile);
	}

	////////////////////////////////////////////////////////////////////////////////
	//  `InputStream` methods
	//

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>This implementation simply calls <code>read()</code> on the connected
	 *      <code>RandomAccessFile</code>.</p>
	 */
	@Override public int read() throws IOException{return this.realFile.read();}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>This implementation simply calls <code>read(byte[])</code> on the connected
	 *      <code>RandomAccessFile</code>.</p>
	 */
	@Override public int read(byte[] buf) throws IOException{return this.realFile.read(buf);}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>This implementation simply calls <code>read(byte[],int,int)</code> on the
	 *      connected <code>RandomAccessFile</code>.</p>
	 */
	@Override
	public int read(byte[] buf, int offset, int length) throws IOException{
		return this.realFile.read(buf, offset, length);
	}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>This implementation simply calls <code>StreamUtil.skipFully</code>
	 *      with the connected <code>RandomAccessFile</code>.</p>
	 */
	@Override
	public long skip(long cnt) throws IOException{return StreamUtil.skipFully(this.realFile, cnt);}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>Does nothing except allow the <code>RandomAccessFile</code> variant's <code>close()</code>
	 *      to perform the necessary operations.</p>
	 */
	@Override @SuppressWarnings("CallToThreadYield")
	public void close() throws IOException{this.realFile.close();}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>This implementation allows for a position to be recorded.  If the position cannot be
	 *      recorded as requested, the saved position is set to an invalid value (indicating a
	 *      previous <code>mark()</code> call was unsuccessful) so the client is not erroneously
	 *      relying on an earlier marked position.</p>
	 */
	@Override public void mark(int readLimit){
		// Only a positive read limit is accepted. Beyond that check the limit plays no part, and
		// the mark stays valid however much is read.
		if (readLimit < 1){
			throw new IllegalArgumentException("for possible future compatibility, the read limit must be positive");
		}

		// The mark is an absolute file position, so reset() returns there even if the file was
		// seeked elsewhere in between.
		try{this.markedPos = this.realFile.getFilePointer();}
		catch (IOException ex){
			//  this ensures that a client calling `reset()` after a failed mark is seen as an error
			this.markedPos = RAFInputStream.POS_INVALID;
		}
	}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>This implementation treats any marked position that is at least 0 as valid,
	 *      regardless of the argument to the <code>mark()</code> method.</p>
	 */
	@Override public void reset() throws IOException{
		// Fails with IOException before any mark or after a failed one. A successful mark can be
		// returned to any number of times.
		if ((this.markedPos != RAFInputStream.POS_INVALID) && (this.markedPos >= 0)){
			this.realFile.seek(this.markedPos);
		}
		else{throw new IOException();}
	}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>This implementation always indicates support for the mark/reset feature.</p>
	 */
	@Override public boolean markSupported(){return true;}

	//
	//  END `InputStream` methods
	////////////////////////////////////////////////////////////////////////////////

	private	final RandomAccessFile realFile;

	/**
	 * Starts invalid, so reset() before the first mark() throws.
	 */
	private	long	markedPos		=	POS_INVALID;

	private	static final long POS_INVALID = -1;

}
