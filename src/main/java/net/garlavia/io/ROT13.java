package net.garlavia.io;

import java.io.BufferedInputStream;
import java.io.IOException;

/**
 *  Provides the main function.  It performs the ROT13 conversion on standard input and outputs the
 *  converted characters one at a time to standard output.  The input is buffered.
 */
public final class ROT13{

	/**
	 *  The one-and-only method of this class.  Converts characters received
	 *  from standard input.  ASCII letters are rotated by 13 positions;
	 *  other characters are not affected.
	 *  @param args ignored--only standard input is read
	 */
	public static void main(String[] args){
		final BufferedInputStream	newIn;
		final ROT13InputStream		rotIn;
		int							read;

		newIn = new BufferedInputStream(System.in);
		rotIn = new ROT13InputStream(newIn);

		try{
			while ((read = rotIn.read()) != ROT13.CHAR_EOF){
				System.out.write(read);
			}
		}catch (IOException ex){
			System.err.println("somehow had I/O exception while reading from standard input:");
			ex.printStackTrace();
		}
		System.out.flush();

		try{
			rotIn.close();
			// Closing rotIn already closes newIn through FilterInputStream, and closing newIn
			// closes System.in.
			newIn.close();
		}catch (IOException ex){
			System.err.println("somehow had I/O exception while closing inputs:");
			ex.printStackTrace();
		}

	}  //  end method main

	private	static final	int		CHAR_EOF	=	-1;

}  //  end final class ROT13
