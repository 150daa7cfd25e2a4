package net.garlavia.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Iterates the lines of a BufferedReader and closes the reader when input ends or reading fails.
 * peek() looks ahead without consuming.
 */
public class LineIterator implements Iterator<String>{

	@SuppressWarnings("HiddenField")
	public LineIterator(BufferedReader reader){this.reader = Objects.requireNonNull(reader);}

	@Override public boolean hasNext(){
		if (this.nextLine != null){return true;}   //  already have a line
		else return (this.peek() != null);
	}

	@Override	@SuppressWarnings("BroadCatchBlock")
	public String next() throws NoSuchElementException{
		String	nextLine;

		//  if `nextLine` currently has something...
		if (this.nextLine != null){
			// A line held by peek() is counted only when it is handed out here, not when it is
			// read.
			++this.line;
			nextLine = this.nextLine;
			this.nextLine = null;
			return nextLine;
		}

		//  otherwise, is there a reader?  (it should have closed itself when done)
		if (this.reader == null){throw new NoSuchElementException();}

		try{
			nextLine = this.reader.readLine();

			//  if null (end of input), end of iteration!
			if (nextLine == null){
				this.close();
				throw new NoSuchElementException();
			}

			++this.line;
			return nextLine;
		}catch (IOException ioEx){
			this.close();
			final NoSuchElementException	nseEx = new NoSuchElementException();
			// The I/O failure stays reachable as the cause of the NoSuchElementException.
			nseEx.initCause(ioEx);
			throw nseEx;
		}

	}

	/**
	 *  {@inheritDoc}
	 *  @throws UnsupportedOperationException because removing doesn't make sense.
	 */
	@SuppressWarnings("BooleanMethodIsAlwaysInverted")
	@Override public void remove() throws UnsupportedOperationException{
		throw new UnsupportedOperationException();
	}

	public String peek(){
		//  already have it!
		if (this.nextLine != null){return this.nextLine;}

		//  is there a reader?  (it should have closed itself on end of input)
		if (this.reader == null){return null;}

		//  otherwise, read with the reader and save it!
		try{
			// The looked-ahead line is held in nextLine until next() returns it.
			this.nextLine = this.reader.readLine();
		}catch (IOException ioEx){
			//  caught an error: close and report it to the caller
			this.close();
			throw new UncheckedIOException(ioEx);
		}

		//  signifies end of input: close!
		if (this.nextLine == null){this.close();}

		//  still return it
		return this.nextLine;
	}

	protected void close(){
		this.nextLine = null;   //  just in case

		if (this.reader != null){
			try{this.reader.close();}
			catch (IOException ex){/* ignore */}
			this.reader = null;
		}
	}

	public int getLineNumber(){return this.line;}

	/**
	 * next() counts on from whatever value is set here, so a caller can offset or restart
	 * numbering.
	 */
	public void setLineNumber(int lineNumber){this.line = lineNumber;}

	private	String				nextLine	=	null;
	private	BufferedReader		reader;
	private	int					line		=	0;

}   //  end class LineIterator
