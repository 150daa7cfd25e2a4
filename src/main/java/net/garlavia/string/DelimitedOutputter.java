package net.garlavia.string;

import java.io.IOException;
import java.util.BitSet;
import java.util.Objects;

/**
 * Writes fields in a character-separated-values format such as CSV.
 *
 * <p>
 *
 * A field is enclosed in delimiters when that is explicitly requested, or
 * when it contains the delimiter, the separator or a newline character.
 * Delimiters inside a field are doubled (so <code>"</code> is escaped as
 * <code>""</code>).
 * </p>
 *
 * @see QuoteDelimitedParser
 */
public final class DelimitedOutputter {

    /**
     * Holds only static methods, so no instance is ever created.
     */
    private DelimitedOutputter() {
        // nothing to do
    }

    /**
     * Append one field to <code>target</code>, escaped for a
     * character-separated-values line.
     *
     * @param target        where to append the field
     * @param untransformed field contents
     * @param separator     character separating fields
     * @param delimiter     character enclosing fields
     * @param explicitDelim whether to always enclose the field in delimiters
     */
    public static void escapeCSVField(StringBuilder target, CharSequence untransformed, char separator, char delimiter, boolean explicitDelim)
    {
        // Both checks run before anything is appended, so a null argument leaves target unchanged.
        Objects.requireNonNull(target, "item to append to");
        Objects.requireNonNull(untransformed, "string to escape");
        final int writeLen = untransformed.length();

        // With explicitDelim an empty field still becomes two delimiters, for example "" with a
        // double quote.
        if (explicitDelim) {
            // always enclose the field, doubling any delimiter inside it
            target.append(delimiter);
            char currChar;
            for (int idx = 0; idx < writeLen; ++idx) {
                currChar = untransformed.charAt(idx);
                if (currChar == delimiter) {
                    target.append(delimiter);
                }
                target.append(currChar);
            }
            target.append(delimiter);
        } else {
            // first, find out whether the field must be enclosed in delimiters
            boolean fieldNeedsQuoteBecauseStringNeedQuote = false;
            char currChar;
            // The field is built here first because whether an opening delimiter is needed is only
            // known after scanning; target gets nothing until then.
            StringBuilder scratch = new StringBuilder();
            // This is a private copy, so adding the separator does not change the set Newlines
            // uses; one lookup then covers both newlines and the separator.
            BitSet newlineCharacters = Newlines.getNewlineCharacters();
            newlineCharacters.set(separator);
            int idx;

            // Characters before the first delimiter, separator or newline need no doubling, so
            // they go into scratch unchanged.
            fieldscan: for (idx = 0; idx < writeLen; ++idx) {
                currChar = untransformed.charAt(idx);
                if ( currChar == delimiter ) {
                    // the field will be enclosed, so the delimiter is doubled
                    fieldNeedsQuoteBecauseStringNeedQuote = true;
                    scratch.append(delimiter);
                }
                if ( newlineCharacters.get(currChar) ) {
                    // newlines and the separator also force enclosing the field
                    fieldNeedsQuoteBecauseStringNeedQuote = true;
                }
                scratch.append(currChar);
                // Enclosing is now certain. break skips the loop's own increment, so idx is
                // advanced by hand; without that, the current character would be copied again and,
                // if it is a delimiter, doubled again.
                if ( fieldNeedsQuoteBecauseStringNeedQuote ) {
                    // the rest is copied below without further checks
                    ++idx;
                    break fieldscan;
                }
            }

            // Example with separator ',' and delimiter '"': a"b gives "a""b", a,b gives "a,b", and
            // abc stays abc. Spaces never force enclosing, and an empty field writes nothing.
            if ( fieldNeedsQuoteBecauseStringNeedQuote ) {
                /* copy the rest of the field, doubling delimiters */
                for (; idx < writeLen; ++idx) {
                    currChar = untransformed.charAt(idx);
                    if ( currChar == delimiter ) {
                        scratch.append(delimiter);
                    }
                    scratch.append(currChar);
                }
            }

            if ( fieldNeedsQuoteBecauseStringNeedQuote ) {
                target.append(delimiter);
            }
            target.append(scratch);
            if ( fieldNeedsQuoteBecauseStringNeedQuote ) {
                target.append(delimiter);
            }
        }
    }

    /**
     * Only WriteDelimiter.ALWAYS forces enclosing here; every other setting, ALWAYS_EXCEPT_NULL
     * included, encloses only when the content requires it.
     */
    public static void escapeCSVField(StringBuilder target, CharSequence untransformed, CharacterSeparatedValuesSettings settings)
    {
        // Checked here because the settings are read before the other overload's checks run.
        Objects.requireNonNull(settings, "settings");

        escapeCSVField(
            target,
            untransformed,
            settings.getSeparator(),
            settings.getDelimiter(),
            CharacterSeparatedValuesSettings.WriteDelimiter.ALWAYS.equals(settings.getWriteDelimiter()));
    }

    /**
     * Same escaping, returned as a new string instead of appended.
     */
    public static String escapeCSVField(CharSequence untransformed, char separator, char delimiter, boolean explicitDelim)
    {
        StringBuilder sb = new StringBuilder();

        escapeCSVField(sb, untransformed, separator, delimiter, explicitDelim);
        return sb.toString();
    }

    public static String escapeCSVField(CharSequence untransformed, CharacterSeparatedValuesSettings settings)
    {
        Objects.requireNonNull(settings, "settings");

        StringBuilder builder = new StringBuilder();

        escapeCSVField(
            builder,
            untransformed,
            settings.getSeparator(),
            settings.getDelimiter(),
            CharacterSeparatedValuesSettings.WriteDelimiter.ALWAYS.equals(settings.getWriteDelimiter()));

        return builder.toString();
    }

    /**
      * Same as {@link #escapeCSVField(StringBuilder, CharSequence, char, char, boolean)},
      * but appends to any {@link Appendable}.
      *
      * @see #escapeCSVField(StringBuilder, CharSequence, CharacterSeparatedValuesSettings)
      */
    public static void escapeCSVField(Appendable target, CharSequence untransformed, char separator, char delimiter, boolean explicitDelim)
        throws IOException
    {
        // Same rules as the StringBuilder version. An IOException from target propagates and
        // leaves whatever was already appended.
        Objects.requireNonNull(target, "item to append to");
        Objects.requireNonNull(untransformed, "string to escape");
        final int writeLen = untransformed.length();

        if (explicitDelim) {
            // always enclose the field, doubling any delimiter inside it
            target.append(delimiter);
            char currChar;
            for (int idx = 0; idx < writeLen; ++idx) {
                currChar = untransformed.charAt(idx);
                if (currChar == delimiter) {
                    target.append(delimiter);
                }
                target.append(currChar);
            }
            target.append(delimiter);
        } else {
            // first, find out whether the field must be enclosed in delimiters
            boolean fieldNeedsQuoteBecauseStringNeedQuote = false;
            char currChar;
            // The escaped field is still built in a StringBuilder, so target sees at most three
            // appends for it.
            StringBuilder scratch = new StringBuilder();
            BitSet newlineCharacters = Newlines.getNewlineCharacters();
            newlineCharacters.set(separator);
            int idx;

            fieldscan: for (idx = 0; idx < writeLen; ++idx) {
                currChar = untransformed.charAt(idx);
                if ( currChar == delimiter ) {
                    // the field will be enclosed, so the delimiter is doubled
                    fieldNeedsQuoteBecauseStringNeedQuote = true;
                    scratch.append(delimiter);
                }
                if ( newlineCharacters.get(currChar) ) {
                    // newlines and the separator also force enclosing the field
                    fieldNeedsQuoteBecauseStringNeedQuote = true;
                }
                scratch.append(currChar);
                if ( fieldNeedsQuoteBecauseStringNeedQuote ) {
                    // the rest is copied below without further checks
                    ++idx;
                    break fieldscan;
                }
            }

            if ( fieldNeedsQuoteBecauseStringNeedQuote ) {
                /* copy the rest of the field, doubling delimiters */
                for (; idx < writeLen; ++idx) {
                    currChar = untransformed.charAt(idx);
                    if ( currChar == delimiter ) {
                        scratch.append(delimiter);
                    }
                    scratch.append(currChar);
                }
            }

            if ( fieldNeedsQuoteBecauseStringNeedQuote ) {
                target.append(delimiter);
            }
            target.append(scratch);
            if ( fieldNeedsQuoteBecauseStringNeedQuote ) {
                target.append(delimiter);
            }
        }
    }

    /**
     * As in the StringBuilder version, only ALWAYS forces enclosing.
     */
    public static void escapeCSVField(Appendable target, CharSequence untransformed, CharacterSeparatedValuesSettings settings)
        throws IOException
    {
        Objects.requireNonNull(settings, "settings");

        escapeCSVField(
            target,
            untransformed,
            settings.getSeparator(),
            settings.getDelimiter(),
            CharacterSeparatedValuesSettings.WriteDelimiter.ALWAYS.equals(settings.getWriteDelimiter()));
    }

   /**
     * Join all values (escaping them as necessary to match the rules of
     * {@link QuoteDelimitedParser#convertFromQuoted(String)}) separated
     * with the separator, append them to <code>destination</code>, and
     * then append <code>endOfLine</code> if it is not <code>null</code>.
     *
     * @see #output(Iterable, CharacterSeparatedValuesSettings, String)
     */
    public static void output(StringBuilder destination, Iterable<String> item, CharacterSeparatedValuesSettings settings, String endOfLine) {
        Objects.requireNonNull(destination, "destination");
        Objects.requireNonNull(item, "fields");
        Objects.requireNonNull(settings, "settings");

        final char separator = settings.getSeparator();
        final char delimiter = settings.getDelimiter();

        CharacterSeparatedValuesSettings.WriteDelimiter writeSetting = settings.getWriteDelimiter();
        // Checked before the loop, so a missing write setting appends nothing.
        Objects.requireNonNull(writeSetting, "setting for writing delimiter");
        final boolean always = CharacterSeparatedValuesSettings.WriteDelimiter.ALWAYS.equals(writeSetting);
        final boolean alwaysExceptNull = CharacterSeparatedValuesSettings.WriteDelimiter.ALWAYS_EXCEPT_NULL.equals(writeSetting);
        // ALWAYS and ALWAYS_EXCEPT_NULL both enclose every non-null field; they differ only for
        // null items.
        final boolean explicitDelim = always || alwaysExceptNull;

        // A separator goes before every item but the first, so an empty iterable appends only
        // endOfLine.
        boolean seenItem = false;
        for ( String ii : item) {
            if ( seenItem ) {
                destination.append(separator);
            } else {
                seenItem = true;
            }
            // A null item is an empty field, written as two delimiters only under ALWAYS. With ','
            // and '"', the items a, null, b give "a","","b" under ALWAYS, "a",,"b" under
            // ALWAYS_EXCEPT_NULL, and a,,b otherwise, where null and an empty string look alike.
            if ( ii == null) {
                if (always) {
                    destination.append(delimiter).append(delimiter);
                }
            } else {
                escapeCSVField(destination, ii, separator, delimiter, explicitDelim);
            }
        }
        // A null endOfLine leaves the line without a terminator.
        if (endOfLine != null) {
            destination.append(endOfLine);
        }
    }

    /**
     * @see #output(StringBuilder, Iterable, CharacterSeparatedValuesSettings, String)
     */
    public static void output(StringBuilder destination, Iterable<String> item, CharacterSeparatedValuesSettings settings)
    {
        // The line ending comes from the settings; null means none is written.
        output(destination, item, settings, settings.getWriteEOL());
    }


   /**
     * Join all values (escaping them as necessary to match the rules of
     * {@link QuoteDelimitedParser#convertFromQuoted(String)}) separated
     * with the separator, append them to <code>destination</code>, and
     * then append <code>endOfLine</code> if it is not <code>null</code>.
     *
     * @see #output(Iterable, CharacterSeparatedValuesSettings)
     */
    public static void output(Appendable destination, Iterable<String> item, CharacterSeparatedValuesSettings settings, String endOfLine)
       throws IOException
   {
        // Same rules as the StringBuilder version; an IOException stops the line part way, with
        // earlier fields already written.
        Objects.requireNonNull(destination, "destination");
        Objects.requireNonNull(item, "fields");
        Objects.requireNonNull(settings, "settings");

        final char separator = settings.getSeparator();
        final char delimiter = settings.getDelimiter();

        CharacterSeparatedValuesSettings.WriteDelimiter writeSetting = settings.getWriteDelimiter();
        Objects.requireNonNull(writeSetting, "setting for writing delimiter");

        final boolean always = CharacterSeparatedValuesSettings.WriteDelimiter.ALWAYS.equals(writeSetting);
        final boolean alwaysExceptNull = CharacterSeparatedValuesSettings.WriteDelimiter.ALWAYS_EXCEPT_NULL.equals(writeSetting);
        final boolean explicitDelim = always || alwaysExceptNull;

        boolean seenItem = false;
        for ( String ii : item) {
            if ( seenItem ) {
                destination.append(separator);
            } else {
                seenItem = true;
            }
            if ( ii == null) {
                if (always) {
                    destination.append(delimiter).append(delimiter);
                }
            } else {
                escapeCSVField(destination, ii, separator, delimiter, explicitDelim);
            }
        }
        if (endOfLine != null) {
            destination.append(endOfLine);
        }
    }

    /**
     * @see #output(Appendable, Iterable, CharacterSeparatedValuesSettings, String)
     */
    public static void output(Appendable destination, Iterable<String> item, CharacterSeparatedValuesSettings settings)
        throws IOException
    {
        // The line ending comes from the settings; null means none is written.
        output(destination, item, settings, settings.getWriteEOL());
    }

   /**
     * Join all values (escaping them as necessary to match the rules of
     * {@link QuoteDelimitedParser#convertFromQuoted(String)}) separated
     * with the separator, followed by <code>endOfLine</code> if it is not
     * <code>null</code>, and return the result.
     *
     * @see #output(StringBuilder, Iterable, CharacterSeparatedValuesSettings, String)
     */
    public static String output(Iterable<String> item, CharacterSeparatedValuesSettings settings, String endOfLine)
    {
        // Builds the line in a new builder, so nothing else is modified.
        StringBuilder sb = new StringBuilder();
        output(sb, item, settings, endOfLine);
        return sb.toString();
    }

    public static String output(Iterable<String> item, CharacterSeparatedValuesSettings settings)
    {
        StringBuilder sb = new StringBuilder();
        output(sb, item, settings, settings.getWriteEOL());
        return sb.toString();
    }

} // DelimitedOutputter
