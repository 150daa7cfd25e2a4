package net.garlavia.io;

import java.io.Writer;

/**
 *  A `Writer` that just ignores data that is sent to it (hence the name).
 */
public final class NullWriter extends Writer{

	/**
	 *  A null stream could never have instances of itself; just one will do.
	 */
	private NullWriter(){super();}

	/**
	 *  Gets the singleton instance of this class.
	 *
	 *  @return the singleton instance of this class.
	 */
	public static NullWriter getInstance(){return NullWriter.SINGLETON;}

	////////////////////////////////////////////////////////////////////////////////
	//  `Writer` methods
	//

	/**
	 *  {@inheritDoc}
	 *  @return this always
	 *  @implSpec
	 *      <p>Data is ignored, so the appended character is also ignored.</p>
	 */
	@Override public Writer append(char c){return this;}

	/**
	 *  {@inheritDoc}
	 *  @return this always
	 *  @implSpec
	 *      <p>Data is ignored, so the appended data is also ignored.</p>
	 */
	@Override public Writer append(CharSequence csq){return this;}

	/**
	 *  {@inheritDoc}
	 *  @return this always
	 *  @implSpec
	 *      <p>Data is ignored, so the appended data is also ignored.</p>
	 */
	@Override public Writer append(CharSequence csq, int start, int end){return this;}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>Data is ignored.</p>
	 */
	@Override public void write(int c){}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>Data is ignored.</p>
	 */
	@Override public void write(String str){}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>Data is ignored.</p>
	 */
	@Override public void write(String str, int start, int len){}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>Data is ignored.</p>
	 */
	@Override public void write(char[] cbuf){}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>Data is ignored.</p>
	 */
	@Override public void write(char[] cbuf, int off, int len){}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>This implementation does nothing, truly.</p>
	 */
	@Override public void close(){/* /dev/null: oblivion! */}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>This implementation does nothing at all.</p>
	 */
	@Override public void flush(){/* /dev/null: oblivion! */}

	//
	//  END `Writer` methods
	////////////////////////////////////////////////////////////////////////////////

	private static final NullWriter SINGLETON = new NullWriter();

}   //  end final class NullWriter
