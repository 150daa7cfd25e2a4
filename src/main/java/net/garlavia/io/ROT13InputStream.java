/*
 * Applies ROT13 to each byte read from the wrapped stream through a 256-entry table built once in
 * the static block. Letters A to Z and a to z move 13 places, and every other byte value maps to
 * itself.
 */
package net.garlavia.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ROT13InputStream extends FilterInputStream{

	public ROT13InputStream(InputStream inStream){super(inStream);}

	////////////////////////////////////////////////////////////////////////////////
	//  `InputStream` methods
	//

	@Override public int read() throws IOException{
		final int	origChar;

		origChar = this.in.read();
		// read returns 0 to 255 or -1, so after the end check the value always indexes the table.
		return (origChar == CHAR_EOF) ? CHAR_EOF : ROT13InputStream.convert[origChar];
	}

	@Override public int read(byte[] buf) throws IOException{return this.read(buf, 0, buf.length);}

	@Override public int read(byte[] buf, int offset, int len) throws IOException{
		final int	actualRead;

		actualRead = this.in.read(buf, offset, len);
		// A count of zero runs no loop, and bytes are rewritten in place within offset to offset
		// plus the count.
		if (actualRead != CHAR_EOF){
			for (int cnt = 0; cnt < actualRead; ++cnt){
				//  mask so that bytes above 127 index the table instead of going negative
				buf[offset + cnt] = (byte)(ROT13InputStream.convert[buf[offset + cnt] & 0xFF]);
			}
		}

		return actualRead;
	}

	//
	//  END `InputStream` methods
	////////////////////////////////////////////////////////////////////////////////

	private	static final	int[]	convert		=	new int[256];

	static{
		//  Initialize rotation array
		for (int cnt = 0; cnt < 256; ++cnt){
			ROT13InputStream.convert[cnt] = cnt;
		}
		// Entries 65 to 77 gain 13 and 78 to 90 lose 13, and likewise for lowercase, so 'A' (65)
		// maps to 78 ('N') and 'N' (78) back to 65.
		for (int cnt = 0; cnt < 13; ++cnt){
			ROT13InputStream.convert[65 + cnt] += 13;
			ROT13InputStream.convert[97 + cnt] += 13;
			ROT13InputStream.convert[78 + cnt] -= 13;
			ROT13InputStream.convert[110 + cnt] -= 13;
		}
	}  //  end initializer block

	private	static final	int		CHAR_EOF	=	-1;

}
