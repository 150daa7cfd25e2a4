package net.garlavia.string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.garlavia.container.MapUtil;

/**
 * A quote-delimited text parser using a
 * {@link CharacterSeparatedValuesSettings}. This is also a bucket of
 * static methods for finding fields in a parsed line.
 *
 * @deprecated settings now live in {@link CharacterSeparatedValuesSettings}
 */
@Deprecated
public class QuoteDelimitedParser {
	/**
	 * Shared with whoever passed it in; every setter here changes that object in place.
	 */
	private final CharacterSeparatedValuesSettings settings;

	/**
	 * How to treat an empty field.
	 *
	 * @deprecated see {@link CharacterSeparatedValuesSettings#getReadEmptyString()}
	 */
	@Deprecated
	public CONVERT_EMPTY_STRING getEmptyStringHandling() {
		// make sure the enum has registered its values in the lookup map
		CONVERT_EMPTY_STRING.values();
		// Gives null when the current setting has no deprecated counterpart.
		return actualToDeprecatedEmptyString.get(this.settings.getReadEmptyString());
	}

	/**
	 * @deprecated See {@link #getEmptyStringHandling() the getter for this setting}
	 */
	@Deprecated
	public void setEmptyStringHandling(CONVERT_EMPTY_STRING value) {
		Objects.requireNonNull(value);
		// Stores the new-style value, so getSettings() reflects the change.
		this.settings.setReadEmptyString(value.REAL_SETTING);
	}

	public CharacterSeparatedValuesSettings getSettings() {
		return settings;
	}

	/**
	 * @deprecated replaced by CharacterSeparatedValuesSettings
	 */
	@Deprecated
	public QuoteDelimitedParser() {
		this.settings = CharacterSeparatedValuesSettings.createSettingsCSV();
	}

	public QuoteDelimitedParser(CharacterSeparatedValuesSettings settings) {
		// The settings object is kept, not copied.
		this.settings = settings;
	}

	/**
	 * getter for the separator character
	 *
	 * @return the character separating fields
	 */
	@Deprecated
	public char getSeparator() {
		return this.settings.getSeparator();
	}

	/**
	 * getter for the delimiter character
	 *
	 * @see #getSeparator()
	 */
	@Deprecated
	public char getDelimiter() {
		return this.settings.getDelimiter();
	}

	/**
	 * setter for the separator character
	 *
	 * @see #getSeparator()
	 */
	@Deprecated
	public void setSeparator(char newval) {
		this.settings.setSeparator(newval);
	}


	/**
	 * setter for the delimiter
	 *
	 * @see #getDelimiter()
	 */
	@Deprecated
	public void setDelimiter(char newval) {
		this.settings.setDelimiter(newval);
	}

	/**
	 * Change both the delimiter and the separator at the same time.
	 *
	 * @see #setSeparator(char)
	 * @see #setDelimiter(char)
	 */
	@Deprecated
	public void setSeparatorAndDelimiter(char newSeparator, char newDelimiter) {
		this.settings.setSeparatorAndDelimiter(newSeparator, newDelimiter);
	}

	/**
	 * Reset the separator, delimiter, empty-string handling and
	 * delimiter writing to the CSV defaults.
	 *
	 * @deprecated Change the code and implement a settings factory instead.
	 */
	@Deprecated
	public void setForCSVExcel() {
		// Copies into the existing settings object instead of replacing it, so other holders see
		// the change; settings not listed keep their values.
		CharacterSeparatedValuesSettings tmp = CharacterSeparatedValuesSettings.createSettingsCSV();
		this.settings.setSeparator(tmp.getSeparator());
		this.settings.setDelimiter(tmp.getDelimiter());
		this.settings.setReadEmptyString(tmp.getReadEmptyString());
		this.settings.setWriteDelimiter(tmp.getWriteDelimiter());
	}

	/**
	 * Applies the TSV defaults in the same way as {@link #setForCSVExcel()}.
	 *
	 * @deprecated Change the code and implement a settings factory instead.
	 */
	@Deprecated
	public void setForTSVExcel() {
		CharacterSeparatedValuesSettings tmp = CharacterSeparatedValuesSettings.createSettingsTSV();
		this.settings.setSeparator(tmp.getSeparator());
		this.settings.setDelimiter(tmp.getDelimiter());
		this.settings.setReadEmptyString(tmp.getReadEmptyString());
		this.settings.setWriteDelimiter(tmp.getWriteDelimiter());
	}


	/**
	 * How to read an empty field.
	 */
	@Deprecated
	public enum CONVERT_EMPTY_STRING {
		/**
		 * Empty fields stay empty strings.
		 */
		StayEmpty(CharacterSeparatedValuesSettings.ReadEmptyString.STAY_EMPTY),

		/**
		 * Empty fields become <code>null</code>.
		 */
		ToNull(CharacterSeparatedValuesSettings.ReadEmptyString.TO_NULL),

		/**
		 * Empty fields become <code>null</code> unless they were
		 * enclosed in delimiters.
		 */
		NullIfNoDelimitor(CharacterSeparatedValuesSettings.ReadEmptyString.NULL_IF_NO_DELIMITER);
		private final CharacterSeparatedValuesSettings.ReadEmptyString REAL_SETTING;

		private CONVERT_EMPTY_STRING(CharacterSeparatedValuesSettings.ReadEmptyString equivVal) {
			this.REAL_SETTING = equivVal;
			// Runs while the enum initializes. Reading the outer static map first initializes
			// QuoteDelimitedParser, so the map exists; each new-style value maps back to exactly
			// one constant.
			QuoteDelimitedParser.actualToDeprecatedEmptyString.put(equivVal, this);
		}
	}

	private final static Map<CharacterSeparatedValuesSettings.ReadEmptyString, CONVERT_EMPTY_STRING> actualToDeprecatedEmptyString = new HashMap<>();


	/**
	 * Split a line into its fields.
	 *
	 * @param toParse   data to fully parse
	 * @param maxFields most fields to read, or negative for no limit
	 * @return parsing of the input data
	 */
	public ArrayList<String> convertFromQuoted(String toParse, int maxFields) {
		// An empty string yields an empty list, not one empty field. A maxFields of 0 also yields
		// an empty list without error.
		Objects.requireNonNull(toParse);

		final ArrayList<String> retv;

		if (maxFields < 0) {
			retv = new ArrayList<String>();
			// Unlimited is treated as Integer.MAX_VALUE so one size check serves both cases.
			maxFields = Integer.MAX_VALUE;
		} else {
			retv = new ArrayList<String>(maxFields);
		}

		final int parseLength = toParse.length();
		if (parseLength == 0) {
			return retv;
		}

		final char sep = this.settings.getSeparator();
		final char dlm = this.settings.getDelimiter();

		final CharacterSeparatedValuesSettings.ReadEmptyString seh = this.settings.getReadEmptyString();

		// A single char always gives length 1; these are the steps used to move past a separator
		// or delimiter.
		int sepInternalLength = String.valueOf(sep).length();
		int dlmInternalLength = String.valueOf(dlm).length();

		int addPos = 0;
		StringBuilder fieldo = new StringBuilder();

		while (addPos < parseLength && retv.size() < maxFields) {
			final char firstChar = toParse.charAt(addPos);
			boolean thisFieldExtractedViaDelimiters = false;
			String fieldoStr;

			// Delimited field. Example with ',' and '"': "a""b",c gives a"b then c; the doubled
			// delimiter at index 3 is kept once.
			if (firstChar == dlm) {
				addPos += dlmInternalLength;
				while (addPos < parseLength) {
					int endPos = toParse.indexOf(dlm, addPos);
					if (endPos == -1) {
						// no closing delimiter: take the rest of the line
						endPos = parseLength;
					}
					fieldo.append(toParse.substring(addPos, endPos));
					addPos = endPos + dlmInternalLength;

					// A closing delimiter at the very end finishes both the field and the line.
					if (addPos >= parseLength) {
						// we consumed all the text
						break;
					}

					final char firstByte = toParse.charAt(addPos);

					if (firstByte == dlm) {
						// a doubled delimiter stands for one delimiter in the field
						fieldo.append(dlm);
						addPos += dlmInternalLength;
						continue;
					}
					// The character after the closing delimiter is stepped over as the separator.
					addPos += sepInternalLength;
					if (firstByte != sep && toParse.indexOf(sep, addPos) == -1) {
						// text after the closing delimiter and no further separator: skip the rest
						addPos = parseLength;
					}
					break;
				}
				thisFieldExtractedViaDelimiters = true;
				fieldoStr = fieldo.toString();
				fieldo.setLength(0);
			} else {
				// Undelimited field: everything up to the next separator is kept as is, including
				// any delimiters.
				int endPos = toParse.indexOf(sep, addPos);
				if (endPos == -1) {
					endPos = parseLength;
				}
				fieldoStr = toParse.substring(addPos, endPos);
				// After the last field addPos can be parseLength + 1; the check after the loop
				// accepts that. A trailing separator adds no empty field, so "a," yields only a.
				addPos = endPos + sepInternalLength;
			}

			// With NULL_IF_NO_DELIMITER, "" from two delimiters stays empty while a bare empty
			// field becomes null. A null or unknown setting throws only when an empty field is
			// met.
			if (fieldoStr.length() == 0) {
				if (CharacterSeparatedValuesSettings.ReadEmptyString.STAY_EMPTY.equals(seh)) {
					// leave fieldoStr alone; no special change
				} else if (CharacterSeparatedValuesSettings.ReadEmptyString.TO_NULL.equals(seh)) {
					fieldoStr = null;
				} else if (CharacterSeparatedValuesSettings.ReadEmptyString.NULL_IF_NO_DELIMITER.equals(seh)) {
					if (!thisFieldExtractedViaDelimiters) {
						fieldoStr = null;
					}
				} else {
					throw new IllegalStateException("when trying to add field at index " + retv.size() + ", had unknown handler for 0-length string: " + seh);
				}
			}

			retv.add(fieldoStr);
		}

		// Every character must be consumed unless parsing stopped at maxFields, in which case the
		// rest of the line is ignored.
		if (addPos != parseLength && addPos != parseLength + sepInternalLength && retv.size() != maxFields) {
			throw new IllegalStateException(
					"had remaining items; toParse=\"" + toParse + "\" (length=" + toParse.length() + "; posFieldStart=" + addPos + "; parseLength=" + parseLength);
		}
		return retv;
	} // function convertFromQuoted


	/**
	 * Split a line into all of its fields.
	 */
	public ArrayList<String> convertFromQuoted(String toParse) {
		return convertFromQuoted(toParse, -1);
	}

	/**
	 * @see #findIndices(List, List)
	 */
	public int[] convertFromQuotedFindIndices(String toParse, String[] neededNames) {
		// Arrays.asList wraps neededNames, so the array is read as given.
		List<String> fields = convertFromQuoted(toParse);
		return findIndices(fields, Arrays.asList(neededNames));
	}


	/**
	 * Parse the line and find the index of each of the given names in it.
	 *
	 * @see #findIndices(List, List)
	 */
	public int[] convertFromQuotedFindIndices(String toParse, List<String> names) {
		List<String> fields = convertFromQuoted(toParse);
		return findIndices(fields, names);
	}

	public int[] convertFromQuotedFindIndices(String toParse, int maxFields, List<String> names) {
		List<String> fields = convertFromQuoted(toParse, maxFields);
		return findIndices(fields, names);
	}


	/**
	 * Fill in a map from the keys and the iterable sequence of fields.
	 *
	 * @param fields         field values
	 * @param need           keys for the fields
	 * @param destMap        where to put the values, or <code>null</code> for a new map
	 * @param howFarIntoList number of items to skip at the start
	 * @return the filled map
	 */
	public <T> Map<T, String> convertToMap(final Iterable<String> fields, final List<? extends T> need, Map<T, String> destMap, final int howFarIntoList) {
		Objects.requireNonNull(fields, "fields");
		Objects.requireNonNull(need, "keys");

		Map<T, String> toMap;

		// Checked before destMap is cleared, so a bad skip count leaves it unchanged.
		if (howFarIntoList < 0) {
			throw new IllegalArgumentException("number of items to skip at start must be non-negative; given " + howFarIntoList);
		}
		if (destMap == null) {
			toMap = new HashMap<T, String>();
		} else {
			// Earlier entries are removed even when there are fewer fields than keys.
			destMap.clear();
			toMap = destMap;
		}

		MapUtil.putAll(toMap, need, true, fields, false, howFarIntoList);

		return toMap;
	}

	/**
	 * Fill in a map from the keys and the iterable sequence of fields,
	 * starting at the very first item.
	 *
	 * @param fields  field values
	 * @param destMap where to put the values
	 * @see #convertToMap(Iterable, List, Map, int)
	 */
	public <T> Map<T, String> convertToMap(final Iterable<String> fields, final List<? extends T> need, Map<T, String> destMap) {
		return convertToMap(fields, need, destMap, 0);
	}

	/**
	 * Fill in a map from the keys and the iterable sequence of fields,
	 * renaming keys through <code>remap</code>.
	 *
	 * @param fields         field values
	 * @param destMap        where to put the values, or <code>null</code> for a new map
	 * @param howFarIntoList number of items to skip at the start
	 * @return the filled map
	 */
	public <T> Map<T, String> convertToMap(final Iterable<String> fields, final List<? extends T> need, Map<? extends T, ? extends T> remap, Map<T, String> destMap, final int howFarIntoList) {
		Objects.requireNonNull(fields, "fields");
		Objects.requireNonNull(need, "keys");

		Map<T, String> toMap;

		if (howFarIntoList < 0) {
			throw new IllegalArgumentException("number of items to skip at start must be non-negative; given " + howFarIntoList);
		}
		if (destMap == null) {
			toMap = new HashMap<T, String>();
		} else {
			destMap.clear();
			toMap = destMap;
		}

		MapUtil.putAll(toMap, need, remap, true, fields, false, howFarIntoList);

		return toMap;
	}


	/**
	 * Fill in a map from the keys and the iterable sequence of fields,
	 * renaming keys through <code>remap</code>, starting at the very
	 * first item.
	 *
	 * @param fields  field values
	 * @param destMap where to put the values
	 * @see #convertToMap(Iterable, List, Map, Map, int)
	 */
	public <T> Map<T, String> convertToMap(final Iterable<String> fields, final List<? extends T> need, Map<? extends T, ? extends T> remap, Map<T, String> destMap) {
		return convertToMap(fields, need, remap, destMap, 0);
	}



	/* ************************convertFromQuoted routines */

	public <T> Map<T, String> convertFromQuotedToMap(final String origStr, final List<? extends T> keys, Map<T, String> destMap, final int howFarIntoList) {
		Objects.requireNonNull(keys, "keys");

		if (howFarIntoList < 0) {
			throw new IllegalArgumentException("number of items to skip at start must be non-negative; given " + howFarIntoList);
		}

		// Parses at most keys.size() fields; anything after them is never split.
		ArrayList<String> firstLine = convertFromQuoted(origStr, keys.size());
		return convertToMap(firstLine, keys, destMap, howFarIntoList);
	}

	/**
	 * Parse the line, reading at most as many fields as there are keys,
	 * and map the keys to the fields.
	 */
	public <T> Map<T, String> convertFromQuotedToMap(String origStr, List<? extends T> keys, Map<T, String> destMap) {
		Objects.requireNonNull(keys, "keys");
		ArrayList<String> firstLine = convertFromQuoted(origStr, keys.size());
		return convertToMap(firstLine, keys, destMap, 0);
	}

	/**
	 * Parse the line, reading at most as many fields as there are keys,
	 * and map the keys, renamed through <code>remapKey</code>, to the fields.
	 */
	public <T> Map<T, String> convertFromQuotedToMap(String origStr, final List<? extends T> colsFile, Map<? extends T, ? extends T> remapKey, Map<T, String> destMap, final int howFarIntoList) {
		Objects.requireNonNull(colsFile, "keys");
		if (howFarIntoList < 0) {
			throw new IllegalArgumentException("number of items to skip at start must be non-negative; given " + howFarIntoList);
		}

		ArrayList<String> firstLine = convertFromQuoted(origStr, colsFile.size());
		return convertToMap(firstLine, colsFile, remapKey, destMap, howFarIntoList);
	}

	public <T> Map<T, String> convertFromQuotedToMap(String origStr, final List<? extends T> colsFile, Map<? extends T, ? extends T> remapKey, Map<T, String> destMap) {
		Objects.requireNonNull(colsFile, "keys");


		ArrayList<String> firstLine = convertFromQuoted(origStr, colsFile.size());
		return convertToMap(firstLine, colsFile, remapKey, destMap, 0);
	}


	/**
	 * These static helpers pass their arguments unchanged to CharacterSeparatedValuesParser.
	 */
	public static int[] findIndices(List<String> fields, List<String> names) {
		return CharacterSeparatedValuesParser.findIndices(fields, names);
	}

	public static int findIndex(List<String> fields, String name) {
		return CharacterSeparatedValuesParser.findIndex(fields, name);
	}

	public static List<String> getAt(List<String> fields, int[] indices) {
		return CharacterSeparatedValuesParser.getAt(fields, indices);
	}

	public static String getAt(List<String> fields, int index) {
		return CharacterSeparatedValuesParser.getAt(fields, index);
	}

}
