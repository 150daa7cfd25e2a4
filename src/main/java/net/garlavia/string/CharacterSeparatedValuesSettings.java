package net.garlavia.string;

import java.io.IOException;
import java.util.Objects;
import java.util.Properties;
import java.util.function.Predicate;

import net.garlavia.container.PropertiesMap;

/**
 * Provides the configuration for {@link CharacterSeparatedValuesParser}, such as the separator and quoting character
 * for reading / writing text.
 * 
 * <p>
 * Unless given otherwise, the empty string is read as "" (and not {@code null}), the delimiter is written
 * automatically, no end of line string is set, no field (or line) is skipped based on content, and no line comments
 * are used.
 * </p>
 * 
 * <p>
 * What gets read from {@link CharacterSeparatedValuesParser} is a list of fields (strings).
 * </p>
 */
public class CharacterSeparatedValuesSettings
{

	public static enum ReadEmptyString
	{

		/**
		 * Always treat an empty string as a non-null empty string.
		 */
		STAY_EMPTY,

		/**
		 * Always set empty strings as {@code null}.
		 */
		TO_NULL,

		/**
		 * An empty field is read as {@code null} unless it was quoted with the delimiter, in which case it stays an
		 * empty string.
		 */
		NULL_IF_NO_DELIMITER,

	}

	/** Default value for {@link ReadEmptyString}. */
	private static final ReadEmptyString DEFAULT_READEMPTYSTRING = ReadEmptyString.STAY_EMPTY;

	//
	// --------------- mode: write --------------
	//

	public static enum WriteDelimiter
	{

		/**
		 * Uses the delimiter only when needed.
		 */
		AUTOMATIC,

		/**
		 * Always use the delimiter.
		 */
		ALWAYS,

		/**
		 * Always use the delimiter for every non-null item, but {@code null} has nothing.
		 */
		ALWAYS_EXCEPT_NULL,

	}

	/** Default value for {@link WriteDelimiter}. */
	private static final WriteDelimiter DEFAULT_WRITEDELIMITER = WriteDelimiter.AUTOMATIC;

	//
	// --------------- single character: separator, ... ---------------
	//

	private static final char CHAR_TAB = '\t';

	private static final char CHAR_COMMA = ',';

	private static final char CHAR_DOUBLEQUOTE = '\"';

	//
	// --------------- properties ---------------
	//

	private static final String PROP_KEY_SEP_CHAR = "separator";

	private static final String PROP_KEY_DELIM = "delimiter";

	private static final String PROP_KEY_READEMPTYSTRING = "reademptystring";

	private static final String PROP_KEY_COMMENTLINE = "linecomment";

	private static final String PROP_KEY_WRITEDELIMITER = "writedelimiter";

	private static final String PROP_KEY_WRITEEOL = "writeeol";

	//
	// --------------- constructors ---------------
	//

	public static CharacterSeparatedValuesSettings createSettingsCSV()
	{
		return new CharacterSeparatedValuesSettings(DEFAULT_CSV);
	}

	public static CharacterSeparatedValuesSettings createSettingsTSV()
	{
		return new CharacterSeparatedValuesSettings(DEFAULT_TSV);
	}

	public CharacterSeparatedValuesSettings(CharacterSeparatedValuesSettings other)
	{
		super();
		Objects.requireNonNull(other);
		this.charSep = other.getSeparator();
		this.charQuote = other.getDelimiter();
		this.readEmptyString = other.getReadEmptyString();
		this.readCommentLineStart = other.getReadCommentLineStart();
		this.skipBasedOnEntireLine = other.getSkipBasedOnEntireLine();
		this.skipBasedOnFirstField = other.getSkipBasedFirstField();
		this.writeDelimiter = other.getWriteDelimiter();
		this.writeEOL = other.getWriteEOL();
	}

	/** The separator (character) between cells. */
	private char charSep;

	/** Read/Write the delimiter around (delimited) data. */
	private char charQuote;

	/** How to read empty strings. */
	private ReadEmptyString readEmptyString;

	/** When reading, ignore lines that start with this comment. */
	private String readCommentLineStart = null;

	/**
	 * When reading, skip a line for which this returns {@code true}; if {@code null}, no line is skipped.
	 */
	private Predicate<String> skipBasedOnEntireLine = null;

	/**
	 * When reading, skip the whole row if this returns {@code true} for the first field within that row; if
	 * {@code null}, no row is skipped.
	 */
	private Predicate<String> skipBasedOnFirstField = null;

	/** The mode to write the delimiter. */
	private WriteDelimiter writeDelimiter;

	/**
	 * End of line separation for each line when writing TCSV data to the output.
	 */
	private String writeEOL = null;

	/**
	 * Same as {@link #CharacterSeparatedValuesSettings(char, char, ReadEmptyString, WriteDelimiter)}, but set all but
	 * {@code charSep} and {@code charQuote} to their default value.
	 * 
	 * @param charSep
	 *            the separator between fields, such as {@link #CHAR_TAB} or {@link #CHAR_COMMA}
	 * @param charQuote
	 *            the delimiter to quote strings when writing, such as {@link #CHAR_DOUBLEQUOTE}
	 */
	public CharacterSeparatedValuesSettings(char charSep, char charQuote)
	{
		this(charSep, charQuote, null, null);
	}

	/**
	 * Creates a new instance used to read and write character separated values.
	 * 
	 * @param charSep
	 *            the separator between fields, such as {@link #CHAR_TAB} or {@link #CHAR_COMMA}
	 * @param charQuote
	 *            the delimiter to quote strings when writing, such as {@link #CHAR_DOUBLEQUOTE}
	 * @param emptyHandling
	 *            how to read an empty field (0-length string); if {@code null} then the default is used
	 * @param writeDelimiterMode
	 *            how to write the delimiter around fields; if {@code null} then the default is used
	 */
	public CharacterSeparatedValuesSettings(char charSep, char charQuote, ReadEmptyString emptyHandling,
			WriteDelimiter writeDelimiterMode)
	{
		super();
		this.charSep = charSep;
		this.charQuote = charQuote;
		this.readEmptyString = (emptyHandling == null) ? DEFAULT_READEMPTYSTRING : emptyHandling;
		this.writeDelimiter = (writeDelimiterMode == null) ? DEFAULT_WRITEDELIMITER : writeDelimiterMode;
	}

	//
	// --------------- new values ---------------
	//

	public char getSeparator()
	{
		return charSep;
	}

	public CharacterSeparatedValuesSettings setSeparator(char charSep)
	{
		this.charSep = charSep;
		return this;
	}

	public char getDelimiter()
	{
		return charQuote;
	}

	/**
	 * Sets the character (quote) used to delimit cell values.
	 * 
	 * @param charQuote
	 *            the new value
	 * @return this (invocation instance)
	 */
	public CharacterSeparatedValuesSettings setDelimiter(char charQuote)
	{
		this.charQuote = charQuote;
		return this;
	}

	/**
	 * @param separator
	 *            the new (TCSV) separator
	 * @param delimiter
	 *            the new (TCSV) delimiter
	 * @return this (invocation instance)
	 */
	public CharacterSeparatedValuesSettings setSeparatorAndDelimiter(char separator, char delimiter)
	{
		this.charSep = separator;
		this.charQuote = delimiter;
		return this;
	}

	public ReadEmptyString getReadEmptyString()
	{
		return readEmptyString;
	}

	/**
	 * Updates the empty string handling value. If {@code emptyHandling} is {@code null} then the default value is
	 * used.
	 * 
	 * @param emptyHandling
	 *            the new value
	 * @return this (invocation instance)
	 */
	public CharacterSeparatedValuesSettings setReadEmptyString(ReadEmptyString emptyHandling)
	{
		this.readEmptyString = (emptyHandling == null) ? DEFAULT_READEMPTYSTRING : emptyHandling;
		return this;
	}

	/**
	 * When reading, if a line starts with this string, then it is ignored. Note if the line begins with a quote, this
	 * may conflict with the delimiter character.
	 * 
	 * @return {@code null} indicates this is ignored, or the start of the line (as a complete String) that indicates
	 *         the line is to be ignored
	 */
	public String getReadCommentLineStart()
	{
		return readCommentLineStart;
	}

	public CharacterSeparatedValuesSettings setReadCommentLineStart(String lineStart)
	{
		this.readCommentLineStart = ((lineStart != null) && (lineStart.length() != 0)) ? lineStart : null;
		return this;
	}

	/**
	 * Wraps the given character into a {@link String} and uses it as the comment line start.
	 * 
	 * @param lineStart
	 *            how to start the given line
	 * @return this (called instance)
	 */
	public CharacterSeparatedValuesSettings setReadCommentLineStart(char lineStart)
	{
		this.readCommentLineStart = Character.toString(lineStart);
		return this;
	}

	/**
	 * @return how to write the delimiter when generating from source items into TCSV output
	 */
	public WriteDelimiter getWriteDelimiter()
	{
		return writeDelimiter;
	}

	/**
	 * If writeDelimiterMode is {@code null} then {@link #DEFAULT_WRITEDELIMITER} is used.
	 * 
	 * @param writeDelimiterMode
	 *            the new value
	 * @return this (invocation instance)
	 */
	public CharacterSeparatedValuesSettings setWriteDelimiter(WriteDelimiter writeDelimiterMode)
	{
		this.writeDelimiter = (writeDelimiterMode == null) ? DEFAULT_WRITEDELIMITER : writeDelimiterMode;
		return this;
	}

	/**
	 * @return string appended after each TCSV line, or {@code null} to not include any value
	 */
	public String getWriteEOL()
	{
		return writeEOL;
	}

	/**
	 * @param eol
	 *            end of line separator, or {@code null} or 0-length to not have anything
	 * @return this (mutated invocation instance)
	 */
	public CharacterSeparatedValuesSettings setWriteEOL(String eol)
	{
		this.writeEOL = ((eol == null) || (eol.length() == 0)) ? null : eol;
		return this;
	}

	/**
	 * @return predicate used when reading to determine if the given inputted line should be ignored (when predicate
	 *         returns {@code true}); if {@code null} or predicate returns false, then the line is not ignored
	 */
	public Predicate<String> getSkipBasedOnEntireLine()
	{
		return skipBasedOnEntireLine;
	}

	/**
	 * @param skipBasedOnEntireLine
	 *            predicate used when reading to determine if the given inputted line should be ignored (when
	 *            {@code true}); if {@code null} or returns false, then the line is not ignored
	 * @return this (mutated invocation instance)
	 */
	public CharacterSeparatedValuesSettings setSkipBasedOnEntireLine(Predicate<String> skipBasedOnEntireLine)
	{
		this.skipBasedOnEntireLine = skipBasedOnEntireLine;
		return this;
	}

	/**
	 * @return predicate used when reading to determine, from its first field, if the given inputted line should be
	 *         ignored (when predicate returns {@code true}); if {@code null} or predicate returns false, then the line
	 *         is not ignored
	 */
	public Predicate<String> getSkipBasedFirstField()
	{
		return skipBasedOnFirstField;
	}

	/**
	 * @param skipBasedOnFirstField
	 *            predicate used when reading to determine, from its first field, if the given inputted line should be
	 *            ignored (when {@code true}); if {@code null} or returns false, then the line is not ignored
	 * @return this (mutated invocation instance)
	 */
	public CharacterSeparatedValuesSettings setSkipBasedOnFirstField(Predicate<String> skipBasedOnFirstField)
	{
		this.skipBasedOnFirstField = skipBasedOnFirstField;
		return this;
	}

	//
	// --------------- util ---------------
	//

	private Predicate<String> combineSkipAndLineComment(Predicate<String> skipPredicate)
	{
		Predicate<String> result = null;
		final String lineComment = getReadCommentLineStart();
		if (lineComment != null)
		{
			result = (String line) -> (line.startsWith(lineComment));
		}
		if (skipPredicate != null)
		{
			if (result == null)
			{
				result = skipPredicate;
			}
			else
			{
				result = result.or(skipPredicate);
			}
		}
		return result;
	}

	Predicate<String> getSkipBasedOnLineCommentOrEntireLine()
	{
		return combineSkipAndLineComment(getSkipBasedOnEntireLine());
	}

	Predicate<String> getSkipBasedOnLineCommentOrFirstField()
	{
		return combineSkipAndLineComment(getSkipBasedFirstField());
	}

	/**
	 * Updates properties based on the something found in {@code lookupMap}. The following will be interpreted:
	 * <ul>
	 * <li>{@value net.garlavia.string.CharacterSeparatedValuesSettings#PROP_KEY_SEP_CHAR} - must be exactly one character
	 * long</li>
	 * <li>{@value net.garlavia.string.CharacterSeparatedValuesSettings#PROP_KEY_DELIM} - must be exactly one character
	 * long</li>
	 * <li>{@value net.garlavia.string.CharacterSeparatedValuesSettings#PROP_KEY_READEMPTYSTRING} - enum
	 * {@link net.garlavia.string.CharacterSeparatedValuesSettings.ReadEmptyString}</li>
	 * <li>{@value net.garlavia.string.CharacterSeparatedValuesSettings#PROP_KEY_COMMENTLINE} - string denotes the line
	 * must BEGIN with this character sequence</li>
	 * <li>{@value net.garlavia.string.CharacterSeparatedValuesSettings#PROP_KEY_WRITEDELIMITER} - how to write the
	 * delimiter in TCSV, and is an enum
	 * {@link net.garlavia.string.CharacterSeparatedValuesSettings.WriteDelimiter}</li>
	 * <li>{@value net.garlavia.string.CharacterSeparatedValuesSettings#PROP_KEY_WRITEEOL} - string to append to the end
	 * of each generated line</li>
	 * </ul>
	 * 
	 * @param lookupMap
	 *            from which we find the properties and the map
	 * @throws IllegalArgumentException
	 *             if one or more values are invalid; the valid ones are still applied
	 */
	public void updateFromProperties(PropertiesMap lookupMap) throws IllegalArgumentException
	{
		Objects.requireNonNull(lookupMap);
		int numErrors = 0;
		IllegalArgumentException firstError = null;
		// separator
		final String propSep = lookupMap.getProperty(PROP_KEY_SEP_CHAR);
		if ((propSep != null) && (propSep.length() != 0))
		{
			if (propSep.length() == 1)
			{
				setSeparator(propSep.charAt(0));
			}
			else
			{
				numErrors++;
				if (firstError == null)
				{
					firstError = new IllegalArgumentException("separator must be exactly one character long (given length " + propSep.length()
							+ " \"" + propSep + "\")");
				}
			}
		}
		// delimiter
		final String propQuote = lookupMap.getProperty(PROP_KEY_DELIM);
		if ((propQuote != null) && (propQuote.length() != 0))
		{
			if (propQuote.length() == 1)
			{
				setDelimiter(propQuote.charAt(0));
			}
			else
			{
				numErrors++;
				if (firstError == null)
				{
					firstError = new IllegalArgumentException("delimiter must be exactly one character long (given length " + propQuote.length()
							+ " \"" + propQuote + "\")");
				}
			}
		}
		// read empty string behavior
		try
		{
			final ReadEmptyString readEmptyMode = lookupMap.getPropertyEnumOrFail(PROP_KEY_READEMPTYSTRING, ReadEmptyString.class, null);
			if (readEmptyMode != null)
			{
				setReadEmptyString(readEmptyMode);
			}
		} catch (IllegalArgumentException ex)
		{
			numErrors++;
			if (firstError == null)
			{
				firstError = ex;
			}
		}
		// comment prefix (line start)
		final String commentLineStart = lookupMap.getProperty(PROP_KEY_COMMENTLINE);
		if (commentLineStart != null)
		{
			setReadCommentLineStart(commentLineStart);
		}
		// write the delimiter?
		try
		{
			final WriteDelimiter writeDelimiter = lookupMap.getPropertyEnumOrFail(PROP_KEY_WRITEDELIMITER,
					WriteDelimiter.class, null);
			if (writeDelimiter != null)
			{
				setWriteDelimiter(writeDelimiter);
			}
		} catch (IllegalArgumentException ex)
		{
			numErrors++;
			if (firstError == null)
			{
				firstError = ex;
			}
		}
		// append string to EOL
		final String writeEOL = lookupMap.getProperty(PROP_KEY_WRITEEOL);
		if (writeEOL != null)
		{
			setWriteEOL(writeEOL);
		}
		if (firstError != null)
		{
			throw new IllegalArgumentException("unable to set all values (" + numErrors + ") invalid", firstError);
		}
	}

	/**
	 * Wraps {@code props} into a {@link PropertiesMap} and attempts to interpret its result.
	 * 
	 * @param props
	 *            the source properties to update our values (in this instance)
	 */
	public void updateFromProperties(Properties props) throws IllegalArgumentException
	{
		Objects.requireNonNull(props);
		final PropertiesMap map = new PropertiesMap();
		map.load(props);
		updateFromProperties(map);
	}

	/**
	 * Loads {@code propertiesString} using {@link PropertiesMap}, with which we update our internal state.
	 * 
	 * @param propertiesString
	 *            the property strings used to update this instance
	 */
	public void updateFromProperties(String propertiesString) throws IOException, IllegalArgumentException
	{
		Objects.requireNonNull(propertiesString);
		final PropertiesMap map = new PropertiesMap();
		map.load(propertiesString);
		updateFromProperties(map);
	}

	//
	// --------------- constants ---------------
	//

	private static final CharacterSeparatedValuesSettings DEFAULT_CSV = new CharacterSeparatedValuesSettings(CHAR_COMMA,
			CHAR_DOUBLEQUOTE);

	private static final CharacterSeparatedValuesSettings DEFAULT_TSV = new CharacterSeparatedValuesSettings(CHAR_TAB,
			CHAR_DOUBLEQUOTE);

}
