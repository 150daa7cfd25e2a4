package net.garlavia.string;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static constants and lookups; no instances.
 */
public final class Newlines {
	private Newlines() {

	}

	public static final char LF = 0x0A;
    public static final char CR = 0x0D;
    /**
     * A "vertical tab" in the original ASCII character set.
     *
     * @see #FF
     */
    public static final char VT = 0x0B;
	/**
	 * "<i>Form Feed</i>" control character in the original ASCII
	 * character set
	 *
	 * @see #VT
	 */
	public static final char FF = 0x0C;
    /**
     * "<i>Next Line</i>" control character.
     */
	public static final char NEL = 0x85;

	/**
	 * The Unicode line separator character.
	 */
	public static final char LINE_SEPARATOR = 0x2028;

    /**
     * The Unicode paragraph separator character.
     */
	public static final char PARAGRAPH_SEPARATOR = 0x2029;

	/**
	 * Is the given character a newline character?
	 *
	 * @param character the character to check
	 * @return true if the character is one of the newline characters
	 */
	public static boolean isNewline(char character) {
		return ALL_NL_CHARS.get(character);
	}

	/**
	 * Get a copy of the set of all newline characters. Changing the
	 * returned {@link BitSet} does not affect this class.
	 *
	 * @see #isNewline(char)
	 */
	public static BitSet getNewlineCharacters() {
		// A clone is returned because callers, such as DelimitedOutputter adding its separator,
		// modify the set; ALL_NL_CHARS itself never changes after initialization.
		return (BitSet) ALL_NL_CHARS.clone();
	}

	/**
	 * Seven single characters; CRLF is not an entry, but both of its characters are.
	 */
	private static final BitSet ALL_NL_CHARS = StringBitSet
			.createBitSet(LF, CR, VT, FF, NEL, LINE_SEPARATOR, PARAGRAPH_SEPARATOR);

	/**
	 * Carriage return followed by line feed.
	 */
	public static final String CRLF = new StringBuilder(2).append(CR)
			.append(LF).toString().intern();

	/**
	 * Newline string on Unix-like systems
	 */
	public static final String NL_UNIX = String.valueOf(LF).intern();
	/**
	 * Both NL_COMMODORE and NL_MACOS9 are a lone carriage return.
	 */
	public static final String NL_COMMODORE = String.valueOf(CR).intern();
	public static final String NL_MACOS9 = String.valueOf(CR).intern();
	/**
	 * Newline string on Windows.
	 *
	 * @see #CRLF
	 */
	public static final String NL_WINDOWS = CRLF;
	public static final String NL_DOS = CRLF;

	/**
	 * Get the platform's line separator without letting a security
	 * manager's {@link SecurityException} escape.
	 *
	 * @param defaultStr value to use if the line separator is not set
	 *                   or may not be read
	 * @return the interned line separator, or <code>null</code> if it is
	 * unavailable and <code>defaultStr</code> is <code>null</code>
	 */
	public static String getPlatformNewline(String defaultStr) {
		String lineSep;
		try {
			// The default is returned when the property is unset; a security manager refusing the
			// read falls back to the same default.
			lineSep = System.getProperty("line.separator", defaultStr);
		} catch (SecurityException ee) {
			lineSep = defaultStr;
		}
		if (lineSep == null) {
			return null;
		}
		// Interned so the result is the same instance as an equal constant here, for example
		// NL_UNIX when the platform uses LF.
		return lineSep.intern();
	}

	/**
	 * Never null, since the fallback is LF.
	 */
	public static final String SYSTEM_EOL = getPlatformNewline(NL_UNIX);

	/**
	 * Alias for {@link #SYSTEM_EOL}.
	 */
	public static final String NLF = SYSTEM_EOL;

	/**
	 * Convert an abbreviation for a newline (<code>LF</code>,
	 * <code>CR</code>, <code>\R</code>, <code>\N</code>,
	 * <code>CRLF</code>, etc.) to a directly usable character or
	 * set of characters.
	 * <p>
	 * The abbreviation is matched case-insensitively; keys used here
	 * <b>MUST</b> be in uppercase.
	 *
	 * @return the string representing the character, or <code>null</code>
	 * iff the requested entity was <code>null</code>. A string that does
	 * not match a known abbreviation is returned in uppercase. Therefore,
	 * <ul>
	 * <li><code>crlf</code> => <code>\r\n</code></li>
	 * <li><code>CRLF</code> => <code>\r\n</code></li>
	 * <li><code>lf oops</code> => <code>LF OOPS</code></li>
	 * </ul>
	 */
	public static String convertCodeToActual(String code) {
		if (code == null) {
			return null;
		}
		// Matching is by uppercasing, so "crlf" and "CrLf" both give CR followed by LF, and the
		// two characters \r become \R and give CR.
		String uc = code.toUpperCase();
		return mapCodeToSequence.getOrDefault(uc, uc);
	}

	private final static Map<String, String> mapCodeToSequence;

	static {
		// This block must stay after CRLF and NLF are declared; static fields initialize in
		// textual order, so an earlier placement would store null for them.
		Map<String, String> internalMap = new HashMap<>();
		String nl;
		nl = String.valueOf(LF).intern();
		internalMap.put("LF", nl);
		internalMap.put("\\N", nl);

		nl = String.valueOf(CR).intern();
		internalMap.put("CR", nl);
		internalMap.put("\\R", nl);

		internalMap.put("VT", String.valueOf(VT));

		nl = String.valueOf(FF).intern();
		internalMap.put("FF", nl);
		internalMap.put("\\F", nl);

		internalMap.put("NEL", String.valueOf(NEL).intern());

		internalMap.put("LS", String.valueOf(LINE_SEPARATOR).intern());
		internalMap.put("PS", String.valueOf(PARAGRAPH_SEPARATOR).intern());

		internalMap.put("CRLF", CRLF);
		internalMap.put("NLF", NLF);

		// Lookup uppercases its input, so a key with a lowercase letter could never match. The
		// check only reports; it stops initialization only when assertions are enabled.
		for (String key : internalMap.keySet()) {
			if (!key.equals(key.toUpperCase())) {
				System.err.println("INTERNAL ERROR: class " + Newlines.class.toString() + ": all keys in mapping should be uppercase, but \""
						+ key + "\" was not");
				assert (false) : "key \"" + key + "\" not uppercase";
			}
		}

		mapCodeToSequence = internalMap;
	}
}
