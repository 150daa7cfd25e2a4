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
		char				currentChar;
		char				tmpChar;
		int					currInt;

		Objects.requireNonNull(prevOutput, "previous target");
		Objects.requireNonNull(inStream, "input stream");
		Objects.requireNonNull(rightStr, "string to find (may have length of 0)");

		// An empty target matches at once without reading anything.
		if ((strLen = rightStr.length()) == 0){return true;}

		potentialMatch = new StringBuilder();

		currentChar = rightStr.charAt(0);
		// An IOException ends the search with false, keeping in prevOutput what was read.
		try{
			while ((currInt = inStream.read()) != SeekUtil.CHAR_EOF){
				if ((tmpChar = (char)currInt) == currentChar){
					//  The first character matched; compare the rest of the string.
					potentialMatch.append(tmpChar);
					for (int cnt = 1; cnt < strLen; ++cnt){
						if ((currInt = inStream.read()) == SeekUtil.CHAR_EOF){
							// Characters already matched still reach prevOutput when input ends
							// mid-match.
							prevOutput.append(potentialMatch);
							return false;
						}
						else if ((tmpChar = (char)currInt) == rightStr.charAt(cnt)){
							potentialMatch.append(tmpChar);
						}
						else{
							prevOutput.append(potentialMatch);
							potentialMatch.setLength(0);
							break;
						}
					}

					// True only when every character matched; a mismatch cleared the buffer, so
					// the search goes on.
					if (potentialMatch.length() == strLen){
						return true;
					}
				}   //  end if a potential start is found
				else{
					prevOutput.append(tmpChar);
				}   //  end else it was definitely not working out
			}   //  end iterate through characters
		}
		catch (IOException ex){
			//  Save content found.
			if (potentialMatch.length() != 0){
				prevOutput.append(potentialMatch);
			}
		}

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

		// Lowering the pattern once lets each input character be lowered and compared directly.
		ptrnAdapted = rightStr.toLowerCase();
		char	currentChar = ptrnAdapted.charAt(0);
		int		currInt;
		try{
			while ((currInt = inStream.read()) != SeekUtil.CHAR_EOF){
				if (Character.toLowerCase((char)currInt) == currentChar){
					potentialMatch.append((char)currInt);
					for (int cnt = 1; cnt < strLen; ++cnt){
						if ((currInt = inStream.read()) == SeekUtil.CHAR_EOF){
							prevOutput.append(potentialMatch);
							return false;
						}
						else if (Character.toLowerCase((char)currInt) != ptrnAdapted.charAt(cnt)){
							prevOutput.append(potentialMatch);
							potentialMatch.setLength(0);
							break;
						}
						else{potentialMatch.append((char)currInt);}
					}

					if (potentialMatch.length() == strLen){return true;}
				}   //  end if a potential start is found
				else{prevOutput.append((char)currInt);}   //  end else it was definitely not working out
			}   //  end iterate through characters
		}
		catch (IOException ex){
			//  Save content found.
			if (potentialMatch.length() != 0){
				prevOutput.append(potentialMatch);
			}
		}

		return false;
	}

	private	static final	int		CHAR_EOF	=	-1;

}
