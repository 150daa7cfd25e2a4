package net.garlavia.gov.us;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.garlavia.io.FileString;
import net.garlavia.string.StringRemove;
import net.garlavia.string.StringSplitJoin;

/**
 * An immutable wrapper for a Social Security number.
 */
public class SocialSecurityNumber {

	/**
	 * Constructor, given number as int.
	 *
	 * @param ss as integer.
	 * @throws IllegalArgumentException if SSN form is invalid.
	 */
	public SocialSecurityNumber(int ss)
		throws IllegalArgumentException
	{
		// Only the range is checked: any int from 0 to 999999999 is accepted, including values
		// with leading zeros such as 12345678.
		if (!isValidForm(ss))
			throw new IllegalArgumentException("invalid SSN value: " + ss);

		ssNum = ss;
	}

	/**
	 * Constructor, given number as string.
	 *
	 * @param ss as string, in dashed or undashed format, e.g.,
	 *  "dashed" == (XXX-XX-XXXX), "undashed" == (XXXXXXXXX).
	 * @throws IllegalArgumentException if SSN form is invalid or null.
	 */
	public SocialSecurityNumber(String ss)
		throws IllegalArgumentException
	{
		// The dashed form is tried first. Either form is rebuilt from the number by getDashed and
		// getUndashed.
		if (isValidFormDashed(ss)) {
			int sum = 0;
			for (int i = 0; i < LEN_DASH; ++i) {
				if (i != DASHPOS_1 && i != DASHPOS_2) {
					// Dash positions are skipped, so "012-34-5678" gives 12345678; nine digits
					// always fit in an int.
					int digit = Character.digit(ss.charAt(i), 10);
					sum = (sum * 10) + digit;
				}
			}
			ssNum = sum;
		}
		else if (isValidFormUndashed(ss)) {
			// Both forms are rebuilt from the number on demand.
			int sum = 0;
			for (int i = 0; i < LEN_NODASH; ++i) {
				int digit = Character.digit(ss.charAt(i), 10);
				sum = (sum * 10) + digit;
			}
			ssNum = sum;
		}
		else {
			throw new IllegalArgumentException("invalid SSN: " + ss);
		}
	}

	/**
	 * Return SSN in numeric format.
	 *
	 * @return integer SSN.
	 */
	public int getNumeric()
	{
		return ssNum;
	}

	/**
	 * Return dashed format.
	 *
	 * @return Dashed string of SSN format, e.g., "XXX-XX-XXXX".
	 */
	public String getDashed()
	{
		// Built lazily from ssNum. The null test is repeated inside the lock so that only the
		// first caller to enter builds the string.
		if (formDashed == null) {
			synchronized(this) {
			if (formDashed == null) {
				char[] out = new char[LEN_DASH];
				out[DASHPOS_2] = DASH;
				out[DASHPOS_1] = DASH;
				// all other positions will be filled in
				{
					int num = ssNum;
					// Fills from right to left over all 11 positions and skips the two dashes, so
					// exactly nine digits are written and missing high digits become zeros.
					// Example: 12345 gives "000-01-2345".
					for (int i = 0, o = LEN_DASH-1; i < LEN_DASH; ++i, --o) {
						// two iterators: i counts, o is the output position
						if (o == DASHPOS_1 || o == DASHPOS_2)
							continue;
						out[o] = Character.forDigit(num % 10, 10);
						num /= 10;
					}
				}
				formDashed = new String(out);
			}}
		}
		return formDashed;
	}

	/**
	 * Return SSN as a string.
	 *
	 * @return Undashed string of SSN format, e.g., "XXXXXXXXX".
	 */
	public String getUndashed()
	{
		if (formUndashed == null) {
			synchronized(this) {
			if (formUndashed == null) {
				char[] out = new char[LEN_NODASH];
				{
					int num = ssNum;
					for (int i = 0, o = LEN_NODASH-1; i < LEN_NODASH; ++i, --o) {
						// Writes nine digits from the right, zero-padded, so 12345678 gives
						// "012345678".
						out[o] = Character.forDigit(num % 10, 10);
						num /= 10;
					}
				}
				formUndashed = new String(out);
			}}
		}
		return formUndashed;
	}

	/**
	 * Determine if the given integer is valid form.
	 *
	 * @param ss SSN to check.
	 * @return True if it is, false otherwise.
	 */
	public static boolean isValidForm(int ss)
	{
		if (ss < NUM_MIN || ss > NUM_MAX)
			return false;
		else
			return true;
	}

	/**
	 * Determine if the given String is valid form (as either in dashed
	 * or undashed format).
	 *
	 * @param ss SSN String to check.
	 * @return True if it is, false otherwise.
	 */
	public static boolean isValidForm(String ss)
	{
		return isValidFormDashed(ss) || isValidFormUndashed(ss);
	}

	/**
	 * Determine if the given String is valid <strong>dashed</strong>
	 * form.  Accepts String where integer parts have 3, 2, then 4
	 * digits, separated by one dash charcter.
	 *
	 * @param ss SSN String to check.
	 * @return True if it is, false otherwise.
	 */
	public static boolean isValidFormDashed(String ss)
	{
		// Character.digit also accepts non-ASCII decimal digits, so strings containing them pass
		// this check.
		if (ss == null || ss.length() != LEN_DASH)
			return false;

		// dashes at the dash positions, digits elsewhere
		for (int i = 0; i < LEN_DASH; ++i) {
			if (i == DASHPOS_1 || i == DASHPOS_2) {
				if (ss.charAt(i) != DASH)
					return false;
				else
					continue;
			}

			int digit = Character.digit(ss.charAt(i), 10);
			if (digit == -1)
				return false;
		}

		return true;
	}

	/**
	 * Determine if the given String is valid <strong>undashed</strong>
	 * form.  Accepts String of length 9 where all characters are
	 * integer digits.  
	 *
	 * @param ss SSN String to check.
	 * @return True if it is, false otherwise.
	 */
	public static boolean isValidFormUndashed(String ss)
	{
		if (ss == null || ss.length() != LEN_NODASH)
			return false;

		for (int i = 0; i < LEN_NODASH; ++i) {
			int digit = Character.digit(ss.charAt(i), 10);
			if (digit == -1)
				return false;
		}

		return true;
	}

	/**
	 * Internal test of integrity.
	 *
	 * @throws RuntimeException if integrity checks fail.
	 */
	public void internalTest() throws RuntimeException
	{
		if (integrityChecks())
			return;

		throw new RuntimeException("integrity checks failed; (#,dash,un) = (" +
			ssNum + "," + formUndashed + "," + formDashed + ")");
	}

	/**
	 * Perform internal consistency checks.
	 *
	 * @return True if checks succeeded, false otherwise.
	 */
	protected boolean integrityChecks()
	{
		// test that SSN is in the valid range
		if (ssNum < NUM_MIN || ssNum > NUM_MAX)
			return false;

		// test undashed version
		final String FORM_UN = getUndashed();
		// getUndashed fills formUndashed as a side effect, and getDashed below does the same for
		// formDashed.
		if (FORM_UN == null || FORM_UN.length() != LEN_NODASH)
			return false;

		// first test undashed
		int testInt = 0;
		for (int i = 0; i < LEN_NODASH; ++i) {
			int digit = Character.digit(FORM_UN.charAt(i), 10);
			if (digit == -1)
				return false;
			testInt = testInt * 10 + digit;
		}
		if (testInt != ssNum)
			return false;

		// test dashed
		final String FORM_DASH = getDashed();
		if (FORM_DASH == null || FORM_DASH.length() != LEN_DASH)
			return false;

		// make sure dashed & undashed are equivalent
		String FORM_DASH_TO_NODASH = StringRemove.remove(FORM_DASH, DASH);
		if (!FORM_DASH_TO_NODASH.equals(FORM_UN))
			return false;

		return true;
	}

	/**
	 * Initialize the table of maximum Group per Area.
	 */
	@Deprecated
	private static synchronized void initAreaGroupArray()
	{
		// On first use every area starts at -1, meaning no group is recorded. Later calls reset
		// only the listed areas and keep the rest.
		if (AREA_MAX_GROUP == null) {
			AREA_MAX_GROUP = new byte[NUM_AREAS];
			for (int i = 0; i < NUM_AREAS; ++i)
				AREA_MAX_GROUP[i] = -1;
		}
		else {
			// reset only the known unassigned areas
			AREA_MAX_GROUP[0] = -1;

			AREA_MAX_GROUP[666] = -1;

			for (int i = 729; i <= 749; ++i)
				AREA_MAX_GROUP[i] = -1;

			for (int i = 773; i <= 999; ++i)
				AREA_MAX_GROUP[i] = -1;
		}
	}

	/**
	 * Given the page taken from the SSA, create the list of
	 * maximum least significant SSNs per area.
	 *
	 * @param page Page content taken from SSA.
	 * @throws IllegalArgumentException if page is null.
	 */
	@Deprecated
	private static void parseMaxGroupPage(String page)
	{
		if (page == null)
			throw new IllegalArgumentException("unable to parse null page");

		// After this call the array exists, so the next call takes the reset branch.
		if (AREA_MAX_GROUP == null)
			initAreaGroupArray();

		// Always runs, so the listed areas are cleared before each parse even when the array
		// already existed.
		initAreaGroupArray();

		// find largest table
		// first build a list of candidates with a fast search
		final String PAGE_LC = page.toLowerCase();
		final int PAGE_LC_LEN = PAGE_LC.length();

		final String STR_TABLE  = "<table";
		final int    LEN_TABLE  = STR_TABLE.length();
		final int    LEN_POSMAX = PAGE_LC_LEN - LEN_TABLE;
		final String STR_ETABLE = "</table>";
		final int    LEN_ETABLE = STR_ETABLE.length();

		List<String> tableList = new ArrayList<String>();

		int spos = 0;
		int tblPos, etblPos;
		while(true) {
			tblPos = PAGE_LC.indexOf(STR_TABLE, spos);
			// The bound keeps tblPos + LEN_TABLE inside the page, so the charAt below cannot run
			// past the end.
			if (tblPos != -1 && tblPos < LEN_POSMAX) {
				char c = PAGE_LC.charAt(tblPos+LEN_TABLE);
				// ignore tags that merely start with "<table"
				if (c != '>' && !Character.isWhitespace(c)) {
					spos = tblPos + LEN_TABLE + 1;
					continue;
				}
			}
			else {
				// no room left for a complete tag
				tblPos = -1;
			}

			if (tblPos == -1)
				break;

			// Searching from past "<table" finds the first closing tag after this opening one.
			etblPos = PAGE_LC.indexOf(STR_ETABLE, tblPos + LEN_TABLE + 1);
			if (etblPos == -1)
				break;

			String candidate =
				PAGE_LC.substring(tblPos, etblPos + LEN_ETABLE);

			// ignore cases where there are nested tables,
			// i.e., those with <table in another
			int preEtblIdx = candidate.indexOf(STR_TABLE,
				LEN_TABLE);
			if (preEtblIdx == -1)
				tableList.add(candidate);

			// Resumes just past this "<table", so a later opening tag inside this candidate is
			// still visited.
			spos = tblPos + LEN_TABLE + 1;
		}

		final String[] TABLES;

		// find largest
		int maxLargest = tableList.size() - 1;
		if (maxLargest < 0)
			throw new RuntimeException("unable to find any tables in page");
		String largestTable = tableList.get(maxLargest);
		int    largestLength = largestTable.length();
		// Scans backward with a strict comparison, so among tables of equal length the one found
		// last in the page wins.
		for (int i = maxLargest - 1; i >= 0; --i) {
			String s = tableList.get(i);
			int sLen = s.length();
			if (sLen > largestLength) {
				largestTable = s;
				largestLength = sLen;
			}
		}
		final String TABLE_TEXT = largestTable;

		// table rows
		TABLES = StringSplitJoin.split(TABLE_TEXT, "<tr", "</tr>", false);
		if (TABLES.length == 0)
			throw new RuntimeException("table has no rows");

		for (String TABLE : TABLES) {
			// first is blank
			final String STR_TDALIGN = "<p align=\"left\">";
			final String STR_ETDALIGN = "</p>";

			final String[] TABLEDATA;
			TABLEDATA = StringSplitJoin.split(TABLE,
				STR_TDALIGN, STR_ETDALIGN, false);
			final int TABLEDATA_LEN = TABLEDATA.length;

			// TABLEDATA[i] is read as the area and TABLEDATA[i+2] as its group. With the loop
			// step, each area takes four entries, and the even entries in between are skipped.
			for (int i = 1; i < TABLEDATA_LEN; i += 2) {
				final int AREA;
				final byte MAX_GROUP;

				String areaStr = TABLEDATA[i].trim();
				if (areaStr.length() != 3) {
					throw new RuntimeException("invalid area length: " + areaStr.length());
				}
				AREA = Integer.parseInt(areaStr);
				// A three-character string such as "-12" still parses, so the range check is
				// needed.
				if (AREA < 0 || AREA >= NUM_AREAS) {
					throw new RuntimeException("invalid area: " + AREA);
				}

				i += 2;
				if (i >= TABLEDATA_LEN) {
					throw new RuntimeException("no group for area: " + AREA);
				}

				String groupStr = TABLEDATA[i].trim();
				final int groupStrLen = groupStr.length();
				if (groupStrLen == 3) {
					// a trailing '*' marks the value; keep the two digits
					if (groupStr.charAt(2) == '*')
						groupStr = groupStr.substring(0,2);
				}

				if (groupStr.length() != 2) {
					throw new RuntimeException("invalid group length: " + groupStr.length());
				}

				// Two characters parse within -9..99, which fits a byte; the check below rejects
				// the negative values.
				MAX_GROUP = Byte.parseByte(groupStr);
				if (MAX_GROUP < 0 || MAX_GROUP > 99) {
					throw new RuntimeException("area " + AREA +
						" has invalid group: " + MAX_GROUP);
				}

				AREA_MAX_GROUP[AREA] = MAX_GROUP;
			}
		}
	}

	/**
	 * Parses the maximum group table from {@code highgroup.html}.
	 *
	 * @param args Unused.
	 * @throws IOException if the file cannot be read.
	 **/
	@Deprecated
	static public void main(String[] args) throws IOException
	{
		parseMaxGroupPage(FileString.readFileToString("highgroup.html"));
	}

	/** Area+Group max group table #entries. */
	@Deprecated
	private static final int NUM_AREAS = 1000;
	/** Max group array, indexed by area. */
	@Deprecated
	private static byte[] AREA_MAX_GROUP = null;

	/** Social Security Number as int. */
	private final int ssNum;

	/** Form = XXXXXXXXX. */
	private String formUndashed = null;
	/** Form = XXX-XX-XXXX. */
	private String formDashed = null;

	/** Valid range minimum value. */
	private static final int NUM_MIN = 0;

	/** Valid range maximum value. */
	private static final int NUM_MAX = 999999999;

	/** Length of the dashed form. */
	private static final int LEN_DASH = 11;
	/** Length of the undashed form. */
	private static final int LEN_NODASH = 9;
	/** Dash char. */
	private static final char DASH = '-';
	/** First dash position. */
	private static final int DASHPOS_1 = 3;
	/** Second  dash position. */
	private static final int DASHPOS_2 = 6;

	/** Known invalid full values. */
	private static final String[] FULL_INVALID =
		{"000000000", "111111111", "333333333",
		"123456789", "078051120", "219099999"};
}
