package net.garlavia.string;

/**
 * Constants related to newlines in text files.
 *
 * @see Newlines
 */
@Deprecated
public final class SK {
	/**
	 * Each constant takes its value from Newlines, so both classes always agree.
	 */
	public static final char LF = Newlines.LF;
	public static final char CR = Newlines.CR;
	public static final char VT = Newlines.VT;
	public static final char FF = Newlines.FF;
	public static final char NEL = Newlines.NEL;
	public static final char LINE_SEPARATOR = Newlines.LINE_SEPARATOR;
	public static final char PARAGRAPH_SEPARATOR = Newlines.PARAGRAPH_SEPARATOR;

	private SK() {
	}

	/**
	 * Alias for {@link Newlines#isNewline(char)}
	 */
	public static boolean isNewline(char character) {
		return Newlines.isNewline(character);
	}

	/**
	 * All newline characters, as in {@link SK#isNewline}.
	 */
	private final static char[] ALL_NL = { LF, CR, VT, FF, NEL, LINE_SEPARATOR, PARAGRAPH_SEPARATOR };

	/**
	 * Carriage return followed by line feed.
	 *
	 * @see SK#SYSTEM_EOL
	 */
	public final static String CRLF = Newlines.CRLF;

	public final static String NL_UNIX = Newlines.NL_UNIX;

	public final static String NL_COMMODORE = Newlines.NL_COMMODORE;

	public final static String NL_MACOS9 = Newlines.NL_MACOS9;

	/**
	 * Same value as NL_MACOS9, a lone carriage return.
	 */
	@Deprecated
	public final static String NL_MAC = NL_MACOS9;

	/**
	 * Newline string on Windows.
	 *
	 * @see #CRLF
	 */
	public final static String NL_WINDOWS = CRLF;

	public final static String NL_DOS = CRLF;

	@Deprecated
	public final static String NL_WIN = SK.CRLF;

	/**
	 * Read from Newlines at class load, so it falls back to LF just as there.
	 */
	public final static String SYSTEM_EOL = Newlines.SYSTEM_EOL;
}
