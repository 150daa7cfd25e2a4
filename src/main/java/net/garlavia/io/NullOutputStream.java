package net.garlavia.io;

import java.io.OutputStream;

/**
 * An OutputStream that discards every byte, with one shared instance from getInstance(). It keeps
 * no state, so shared use is harmless and close() leaves it usable by everyone.
 */
public final class NullOutputStream extends OutputStream{

	/**
	 *  A null stream could never have instances of itself; just one will do.
	 */
	private NullOutputStream(){super();}

	/**
	 *  Gets the singleton instance of this class.
	 *
	 *  @return the singleton instance of this class.
	 */
	public static NullOutputStream getInstance(){return NullOutputStream.SINGLETON;}

	////////////////////////////////////////////////////////////////////////////////
	//  `OutputStream` methods
	//

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>This implementation just ignores the attempted writes.</p>
	 */
	@Override public void write(int b){/* /dev/null: oblivion! */}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>This implementation just ignores the attempted writes.</p>
	 */
	@Override public void write(byte[] b){/* /dev/null: oblivion! */}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>This implementation just ignores the attempted writes.</p>
	 */
	@Override public void write(byte[] b, int off, int len){/* /dev/null: oblivion! */}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>This implementation does nothing, truly.</p>
	 */
	@Override public void flush(){/* /dev/null: oblivion! */}

	/**
	 *  {@inheritDoc}
	 *  @implspec
	 *      <p>This implementation does nothing because there is nothing to close.</p>
	 */
	@Override public void close(){/* /dev/null: oblivion! */}

	//
	//  END `OutputStream` methods
	////////////////////////////////////////////////////////////////////////////////

	private static final NullOutputStream SINGLETON = new NullOutputStream();

}
