package net.garlavia.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 *  <p>Provides utility methods for searching for a string with an input stream.</p>
 */
public final class SeekUtil{

	/**
	 *  <p>A utility class it is.</p>
	 */
	private SeekUtil(){}

	/**
	 * Reads until rightStr is found, taking each byte as one char. Everything consumed before the
	 * match is appended to prevOutput; the match itself is not, and the stream is left just after
	 * it.
	 */
	@SuppressWarnings("BroadCatchBlock")
	public static boolean seek(StringBuilder prevOutput, InputStream inStream, String rightStr){
		final StringBuilder	potentialMatch;
		final int			strLen;
		int					currInt;

		Objects.requireNonNull(prevOutput, "previous target");
		Objects.requireNonNull(inStream, "input stream");
		Objects.requireNonNull(rightStr, "string to find (may have length of 0)");

		// An empty target matches at once without reading anything.
		if ((strLen = rightStr.length()) == 0){return true;}

		// A window of the last strLen characters read; the oldest one moves on to prevOutput as
		// each new one comes in.
		potentialMatch = new StringBuilder();

		// An IOException ends the search with false, keeping in prevOutput what was read.
		try{
			while ((currInt = inStream.read()) != SeekUtil.CHAR_EOF){
				potentialMatch.append((char)currInt);
				if (potentialMatch.length() > strLen){
					prevOutput.append(potentialMatch.charAt(0));
					potentialMatch.deleteCharAt(0);
				}
				if (rightStr.contentEquals(potentialMatch)){return true;}
			}   //  end iterate through characters
		}
		catch (IOException ex){}

		//  Save content found.
		prevOutput.append(potentialMatch);
		return false;
	}

	/**
	 * With ignoreCase false this is the case-sensitive seek. Otherwise characters are compared in
	 * lower case, while prevOutput keeps their original case.
	 */
	public static boolean seek(StringBuilder prevOutput
			, InputStream inStream
			, String rightStr
			, boolean ignoreCase)
	{
		final StringBuilder	potentialMatch;
		final int			strLen;
		String				ptrnAdapted;

		if (!ignoreCase){
			return SeekUtil.seek(prevOutput, inStream, rightStr);
		}

		Objects.requireNonNull(prevOutput, "previous target");
		Objects.requireNonNull(inStream, "input stream");
		Objects.requireNonNull(rightStr, "string to find (may have length of 0)");
		if ((strLen = rightStr.length()) == 0){return true;}

		potentialMatch = new StringBuilder();

		// The pattern is lowered once, and the window is lowered the same way at each comparison.
		ptrnAdapted = rightStr.toLowerCase();
		int		currInt;
		try{
			while ((currInt = inStream.read()) != SeekUtil.CHAR_EOF){
				potentialMatch.append((char)currInt);
				if (potentialMatch.length() > strLen){
					prevOutput.append(potentialMatch.charAt(0));
					potentialMatch.deleteCharAt(0);
				}
				if (ptrnAdapted.equals(potentialMatch.toString().toLowerCase())){return true;}
			}   //  end iterate through characters
		}
		catch (IOException ex){}

		//  Save content found.
		prevOutput.append(potentialMatch);
		return false;
	}

	private	static final	int		CHAR_EOF	=	-1;

}
