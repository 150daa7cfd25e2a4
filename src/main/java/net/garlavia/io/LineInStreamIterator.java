/*
 * Iterates the lines of a character or byte source and can drop lines of length zero. hasNext
 * reads one line ahead and keeps it in nextLine, and getNextLine hands that kept line out before
 * reading again, so next returns the same line whether or not hasNext was called first. Two
 * counters track progress: linesRead counts every line taken from the reader, skipped blanks
 * included, and linesReturned counts only the lines handed out by next.
 */
package net.garlavia.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

public class LineInStreamIterator implements Iterator<String>{

	public LineInStreamIterator(Reader reader, boolean skipBlankLines){
		final BufferedReader		bRead;

		Objects.requireNonNull(reader);
		// A reader that is already buffered is used directly rather than wrapped a second time.
		if (reader instanceof BufferedReader){
			bRead = (BufferedReader)reader;
		}
		else{
			bRead = new BufferedReader(reader);
		}
		this.inputSource = bRead;
		this.skipBlanks = skipBlankLines;
	}

	public LineInStreamIterator(InputStream stream, boolean skipBlankLines){
		Objects.requireNonNull(stream);
		// Bytes are decoded with FileUtil.DEFAULT_CHARSET.
		this.inputSource = new BufferedReader(new InputStreamReader(stream, FileUtil.DEFAULT_CHARSET));
		this.skipBlanks = skipBlankLines;
	}

	public LineInStreamIterator(Reader reader){this(reader, false);}

	public LineInStreamIterator(InputStream stream){this(stream, false);}

	////////////////////////////////////////////////////////////////////////////////
	//  `Iterator` methods
	//

	/**
	 *  {@inheritDoc}
	 */
	@Override public boolean hasNext(){
		String	nextLine;

		if (this.nextLine != null){return true;}

		// The line read here is kept, so a repeated hasNext or the following next returns it
		// instead of reading past it.
		nextLine = this.getNextLine();
		if (nextLine == null){return false;}

		this.nextLine = nextLine;
		return true;

	}

	/**
	 *  {@inheritDoc}
	 */
	@Override public String next(){
		final String	nextLine = this.getNextLine();

		if (nextLine == null){throw new NoSuchElementException("no more lines");}
		else{
			++this.linesReturned;
			return nextLine;
		}

	}

	/**
	 *  {@inheritDoc}
	 */
	@Override public void remove(){
		throw new UnsupportedOperationException("remove does not make sense");
	}

	//
	//  END `Iterator` methods
	////////////////////////////////////////////////////////////////////////////////

	protected String getNextLine(){
		String	thisLine;

		if (this.nextLine != null){
			thisLine = this.nextLine;
			this.nextLine = null;
			return thisLine;
		}

		// An IOException from the source is rethrown as an UncheckedIOException from hasNext()
		// or next().
		try{
			do{
				thisLine = this.inputSource.readLine();
				if (thisLine == null){return null;}
				// Counted before the blank test, so skipped lines still count: with skipping on,
				// reading "a", "", "b" and calling next twice gives linesRead 3 and linesReturned
				// 2.
				++this.linesRead;
			}while (this.skipBlanks && (thisLine.length() == 0));
		}catch (IOException ex){throw new UncheckedIOException(ex);}

		return thisLine;
	}

	/**
	 * hasNext raises this count as soon as it reads ahead, so it can be one ahead of
	 * getLineLogical.
	 */
	public int getLineActual(){
		return this.linesRead;
	}

	public int getLineLogical(){
		return this.linesReturned;
	}

	public boolean isSkippingBlankLines(){
		return this.skipBlanks;
	}

	private final	BufferedReader	inputSource;
	private final	boolean			skipBlanks;

	private	int		linesRead		=	0;
	private	int		linesReturned	=	0;
	private	String	nextLine		=	null;

}  //  end class LineInStreamIterator
