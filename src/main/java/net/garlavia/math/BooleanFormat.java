package net.garlavia.math;

public final class BooleanFormat {
private BooleanFormat() { }

	// general properties
	private static final String[] VALS_TRUE = { "true" , "1", "-1" },
		VALS_FALSE = { "false", "0" };

	/**
	 *
	 * Returns a {@code boolean} value represented by the given string. The
	 * argument can be any of (case insensitive):<br>
	 *     <ul>
	 *     <li><code>TRUE     :   {@literal ("true", "1", "-1")}</code></li>
	 *     <li><code>FALSE    :   {@literal ("false", "0")}</code></li>
	 *     </ul>
	 * Other strings are parsed as integers, which must be 0, 1 or -1.
	 * @param str a String representing true or false
	 * @return the boolean value represented by {@code str}
	 * @throws NumberFormatException if the {@link String} is null, empty, or
	 *     represents neither a boolean nor one of the integers 0, 1, -1
	 */
	public static boolean parseBoolean(final String str) throws NumberFormatException {
		if (str == null) throw new NumberFormatException("unable to parse null");
		String s = str.trim();

		// Lowering the case after trimming makes both word and number matching case-insensitive.
		// The empty check comes after trimming because all-whitespace input trims to empty.
		s = s.toLowerCase();

		if (s.isEmpty()) throw new NumberFormatException("zero length after trimming whitespace");


		// Literal forms are tried first. Anything else goes to IntegerFormat.parseLong, and only a
		// result of 0, 1 or -1 is accepted.
		for (String c : VALS_TRUE) if (c.equals(s)) return true;
		for (String c : VALS_FALSE) if (c.equals(s)) return false;

		// at this point, we've only the option that it's a number...

		long l = IntegerFormat.parseLong(s);

		// only allow 0, -1, 1 as acceptable values
		if (l == 0L) return false;
		else if (l == -1L || l == 1L) return true;

		// if we're at this point, we have an integer value that's neither 0,
		// -1, nor 1
		throw new NumberFormatException("unable to convert integer " + l + " to boolean");
	}
}
