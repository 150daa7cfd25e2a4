/*
 * Static string helpers that keep no state of their own. They cover scanning a string for the
 * first or last char that is in, or not in, a set of chars, cutting out the text between two
 * delimiters, prefix and suffix tests, per-char case mapping, null-tolerant equality and
 * comparators. The search methods report "not found" as -1, and stringMin combines such results
 * while skipping -1 entries. A char set is given either as a char array or as a BitSet indexed by
 * char value, and the createBitSet helpers convert arrays to sets. Many members only forward their
 * arguments to StringEscape, StringRemove, StringSplitJoin or StringFormat and return what those
 * give back.
 */
package net.garlavia.string;

import java.io.Serializable;
import java.text.ParsePosition;
import java.util.BitSet;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Objects;

import net.garlavia.util.mutable.MInteger;
import net.garlavia.util.mutable.MString;

/**
 * Contains general String utilities. Note that this class includes many methods
 * that operates on strings. The methods are broken into several files with
 * method that operates on related types.
 * <p>
 * The methods in this class doesn't require any additional libraries.
 *
 */
public final class StringUtil {

    /**
     * Private so the class cannot be instantiated; it is used only through its static methods.
     */
    private StringUtil() {
    }

    // //////////////////////////////////////////////////////////////////////////
    // escape
    // //////////////////////////////////////////////////////////////////////////
    @Deprecated(since = "2015", forRemoval = true)
    public static int escape(final StringBuilder destination, final CharSequence source,
            final char escapeChar, final char forSpecialChar) {
        // Each escape overload forwards its arguments to the matching StringEscape method and
        // returns its result unchanged, so handling of null or empty input is decided there.
        return StringEscape.escape(destination, source, escapeChar, forSpecialChar);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String escape(final CharSequence source, final char escapeChar,
            final char forSpecialChar) {
        return StringEscape.escape(source, escapeChar, forSpecialChar);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static int escape(final StringBuilder destination, final CharSequence source,
            final char escapeChar, final char[] forSpecialChars) {
        // The char array is first turned into a BitSet by createBitSet. That throws
        // NullPointerException on a null array before StringEscape is reached, and repeated chars
        // in the array collapse into a single bit.
        return StringEscape.escape(destination, source, escapeChar, createBitSet(forSpecialChars));
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String escape(final CharSequence source, final char escapeChar,
            final char[] forSpecialChars) {
        // Unlike the builder overload above, this one passes the char array through without
        // converting it, so StringEscape receives the array itself.
        return StringEscape.escape(source, escapeChar, forSpecialChars);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static int escape(final StringBuilder destination, final CharSequence source,
            final char escapeChar, final BitSet forSpecialChars) {
        return StringEscape.escape(destination, source, escapeChar, forSpecialChars);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String escape(final CharSequence source, final char escapeChar,
            final BitSet forSpecialChars) {
        return StringEscape.escape(source, escapeChar, forSpecialChars);
    }

    // //////////////////////////////////////////////////////////////////////////
    // unescape
    // //////////////////////////////////////////////////////////////////////////
    @Deprecated(since = "2015", forRemoval = true)
    public static int unescape(final StringBuilder destination, final String source,
            final char escapeChar, final boolean treatBackSlashSpecial) {
        // Both unescape overloads forward to StringEscape; the two-argument form passes no
        // treatBackSlashSpecial flag, so that choice is left to StringEscape.
        return StringEscape.unescape(destination, source, escapeChar, treatBackSlashSpecial);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String unescape(final String source, final char escapeChar) {
        return StringEscape.unescape(source, escapeChar);
    }

    // //////////////////////////////////////////////////////////////////////////
    // findBetween
    // //////////////////////////////////////////////////////////////////////////
    public static String findBetween(final String source, final String start, final String end) {
        // Searches from the first char; the overload below holds the delimiter rules.
        return findBetween(source, 0, start, end);
    }

    /**
     * Returns the text between the first occurrence of start at or after fromIndex and the next
     * occurrence of end after it. A null end means "to the end of the string", and null is
     * returned when either delimiter is missing. For example, ("a[b]c[d]", 0, "[", "]") gives "b",
     * and with fromIndex 4 it gives "d".
     */
    public static String findBetween(final String source, int fromIndex, final String start, final String end) {
        Objects.requireNonNull(source, "string to search");
        Objects.requireNonNull(start, "starting string");

        // A negative fromIndex counts back from the end: on a string of length 6, -2 becomes 4,
        // and -9 would be -3, so it is clamped to 0.
        if (fromIndex < 0) {
            fromIndex += source.length();
            if (fromIndex < 0) {
                fromIndex = 0x00;
            }
        }

        // An empty start matches at fromIndex itself, so the result then begins there.
        final int begin = source.indexOf(start, fromIndex);
        if (begin == -1) {
            return null;
        }

        // beginLen is the first index after start. The end delimiter is searched from here, so the
        // text of start itself can never be taken as the closing delimiter.
        final int beginLen = begin + start.length();

        int end_ = source.length();
        if (end != null) {
            // An empty end matches at beginLen, giving an empty result rather than null.
            end_ = source.indexOf(end, beginLen);
            if (end_ == -1) {
                return null;
            }
        }

        return source.substring(beginLen, end_);
    }

    /**
     * Same delimiter rules as the index overload, but the ParsePosition both supplies and receives
     * the offset, so repeated calls walk successive pairs. Tracing "x=<a>,<b>" with "<" and ">"
     * from index 0: start is found at 2 and end at 4, "a" is returned and the index becomes 5. The
     * next call finds 6 and 8, returns "b" and sets the index to 9.
     */
    public static String findBetween(final String source, final ParsePosition pos, final String start, final String end) {
        Objects.requireNonNull(source, "string to search");
        Objects.requireNonNull(pos, "parse position");
        Objects.requireNonNull(start, "starting string");

        int parseOffset = pos.getIndex();
        // The normalised offset is written back into pos, so the error index set below and any
        // later call both see the real position instead of the negative one.
        if (parseOffset < 0) {
            parseOffset += source.length();
            if (parseOffset < 0) {
                parseOffset = 0x00;
            }
            pos.setIndex(parseOffset);
        }

        final int begin;

        begin = source.indexOf(start, parseOffset);
        if (begin == -1) {
            // When start is missing, the error index is the offset the search began at, and the
            // index is left where it was.
            pos.setErrorIndex(pos.getIndex());
            return null;
        }

        final int beginLen = begin + start.length();
        final int end_;

        if (end == null) {
            end_ = source.length();
            // Without an end delimiter the rest of the string is consumed, so the index moves to
            // the length.
            pos.setIndex(source.length());
        }
        else {
            end_ = source.indexOf(end, beginLen);
            if (end_ == -1) {
                // When end is missing, the error index points just after start and the index stays
                // at the search origin, so a caller can report the position or retry from the same
                // place.
                pos.setErrorIndex(beginLen);
                return null;
            }
            // The index moves past the whole closing delimiter, not just to its first char, so the
            // next search cannot match inside it.
            pos.setIndex(end_ + end.length());
        }
        // Success clears an error index left on the same ParsePosition by an earlier failed call.
        pos.setErrorIndex(-1);

        return source.substring(beginLen, end_);
    }

    @Deprecated(since = "2013-09", forRemoval = true)
    public static String findBetween(final String source, final MInteger parseOffset, final String start, final String end) {
        // The MInteger is copied into a temporary ParsePosition, and the ParsePosition overload
        // does the work.
        Objects.requireNonNull(parseOffset, "parse position");

        final ParsePosition pos = new ParsePosition(parseOffset.intValue());

        final String result;

        result = findBetween(source, pos, start, end);
        // The offset is written back only on success. After a failure the MInteger keeps the
        // caller's original value, even a negative one that was normalised only inside pos, and
        // the error index is lost with the temporary object.
        if (result != null) {
            parseOffset.setValue(pos.getIndex());
        }

        return result;
    }

    // //////////////////////////////////////////////////////////////////////////
    // indexOf
    // //////////////////////////////////////////////////////////////////////////
    public static int indexOf(final String source, final char[] forChars, final int fromIndex) {
        // Returns the first index at or after fromIndex whose char equals any char in forChars,
        // comparing each char against the whole array, so the cost is source length times array
        // length. An empty array gives -1. fromIndex is used as given: a negative value makes
        // charAt throw StringIndexOutOfBoundsException, and a value at or past the length gives
        // -1.
        Objects.requireNonNull(source, "string to search");
        Objects.requireNonNull(forChars, "characters to find");

        final int len = source.length();
        final int forLen = forChars.length;

        for (int iMaster = fromIndex; iMaster < len; iMaster++) {
            final char master = source.charAt(iMaster);

            for (int iSlave = 0; iSlave < forLen; iSlave++) {
                if (master == forChars[iSlave]) {
                    return iMaster;
                }
            }
        }

        return -1;
    }

    /**
     * Scans from index 0.
     */
    public static int indexOf(final String source, final char[] forChars) {
        return indexOf(source, forChars, 0);
    }

    public static int indexOf(final String source, final BitSet forChars, final int fromIndex) {
        // Same scan as the array form, but membership is a single bit lookup at the char's value,
        // so the cost no longer grows with the number of chars in the set.
        Objects.requireNonNull(source, "string to search");
        Objects.requireNonNull(forChars, "characters to find");

        final int len = source.length();

        for (int iMaster = fromIndex; iMaster < len; iMaster++) {
            final char master = source.charAt(iMaster);

            // The char widens to an int in 0..65535, so BitSet.get never sees a negative index.
            if (forChars.get(master)) {
                return iMaster;
            }
        }

        return -1;
    }

    public static int indexOf(final String source, final BitSet forChars) {
        return indexOf(source, forChars, 0);
    }

    // //////////////////////////////////////////////////////////////////////////
    // lastIndexOf
    // //////////////////////////////////////////////////////////////////////////
    public static int lastIndexOf(final String source, final char[] forChars, int fromIndex) {
        // Scans backwards from fromIndex inclusive for a char in forChars. A negative fromIndex
        // returns -1 at once, and one past the end is clamped to the last index. On an empty
        // source the clamp gives -1, so the loop is skipped.
        Objects.requireNonNull(source, "string to search");
        Objects.requireNonNull(forChars, "characters to find");

        if (fromIndex < 0) {
            return -1;
        }

        if (fromIndex >= source.length()) {
            fromIndex = source.length() - 1;
        }

        final int forLen = forChars.length;

        for (int iMaster = fromIndex; iMaster >= 0; iMaster--) {
            // The flag is needed because break leaves only the inner loop; the outer loop then
            // decides whether to return.
            boolean found = false;
            final char master = source.charAt(iMaster);

            for (int iSlave = 0; iSlave < forLen; iSlave++) {
                if (master == forChars[iSlave]) {
                    found = true;
                    break;
                }
            }

            if (found) {
                return iMaster;
            }
        }

        return -1;
    }

    public static int lastIndexOf(final String source, final char[] forChars) {
        // The null check must come here because source.length() is evaluated before the overload's
        // own checks. An empty source starts at -1, which the overload answers with -1.
        Objects.requireNonNull(source, "string to search");
        return lastIndexOf(source, forChars, source.length() - 1);
    }

    public static int lastIndexOf(final String source, final BitSet forChars, int fromIndex) {
        // Backward counterpart of the BitSet indexOf, with the same negative-index and clamping
        // rules as the array form above.
        Objects.requireNonNull(source, "string to search");
        Objects.requireNonNull(forChars, "characters to find");

        if (fromIndex < 0) {
            return -1;
        }

        if (fromIndex >= source.length()) {
            fromIndex = source.length() - 1;
        }

        for (int iMaster = fromIndex; iMaster >= 0; iMaster--) {
            final char master = source.charAt(iMaster);

            if (forChars.get(master)) {
                return iMaster;
            }
        }

        return -1;
    }

    public static int lastIndexOf(final String source, final BitSet forChars) {
        // Checked here for the same reason as the array wrapper: the length is read before
        // delegating.
        Objects.requireNonNull(source, "string to search");
        return lastIndexOf(source, forChars, source.length() - 1);
    }

    // //////////////////////////////////////////////////////////////////////////
    // indexNotOf
    // //////////////////////////////////////////////////////////////////////////
    public static int indexNotOf(final String source, final char forChar, final int fromIndex) {
        // Returns the first index at or after fromIndex whose char differs from forChar. For
        // example, ("   ab", ' ') gives 3. If every char from there on matches, or fromIndex is at
        // or past the length, the result is -1.
        Objects.requireNonNull(source, "string to search");

        final int len = source.length();

        for (int iMaster = fromIndex; iMaster < len; iMaster++) {
            if (source.charAt(iMaster) != forChar) {
                return iMaster;
            }
        }

        return -1;
    }

    public static int indexNotOf(final String source, final char forChar) {
        return indexNotOf(source, forChar, 0);
    }

    public static int indexNotOf(final String source, final char[] notChars, final int fromIndex) {
        // Returns the first char that is in none of notChars. With an empty array every char
        // qualifies, so fromIndex itself is returned when it lies inside the string.
        Objects.requireNonNull(source, "string to search");
        Objects.requireNonNull(notChars, "characters to avoid");

        final int len = source.length();
        final int notLen = notChars.length;

        for (int iMaster = fromIndex; iMaster < len; iMaster++) {
            boolean found = false;
            final char master = source.charAt(iMaster);

            for (int iSlave = 0; iSlave < notLen; iSlave++) {
                if (master == notChars[iSlave]) {
                    found = true;
                    break;
                }
            }

            // Only a char absent from the whole array ends the search; a match in the inner loop
            // moves on to the next position.
            if (!found) {
                return iMaster;
            }
        }

        return -1;
    }

    public static int indexNotOf(final String source, final char[] notChars) {
        return indexNotOf(source, notChars, 0);
    }

    public static int indexNotOf(final String source, final BitSet notChars, final int fromIndex) {
        // A BitSet with no bits set makes every char qualify, as with an empty array.
        Objects.requireNonNull(source, "string to search");
        Objects.requireNonNull(notChars, "characters to avoid");

        final int len = source.length();

        for (int iMaster = fromIndex; iMaster < len; iMaster++) {
            final char master = source.charAt(iMaster);

            if (!notChars.get(master)) {
                return iMaster;
            }
        }

        return -1;
    }

    public static int indexNotOf(final String source, final BitSet notChars) {
        return indexNotOf(source, notChars, 0);
    }

    // //////////////////////////////////////////////////////////////////////////
    // lastIndexNotOf
    // //////////////////////////////////////////////////////////////////////////
    public static int lastIndexNotOf(final String source, final char notChar, int fromIndex) {
        // Backward form that finds, for example, the last char that is not padding: ("ab  ", ' ')
        // gives 1. A negative fromIndex gives -1, and an index past the end is clamped.
        Objects.requireNonNull(source, "string to search");

        if (fromIndex < 0) {
            return -1;
        }

        if (fromIndex >= source.length()) {
            fromIndex = source.length() - 1;
        }

        for (int iMaster = fromIndex; iMaster >= 0; iMaster--) {
            if (source.charAt(iMaster) != notChar) {
                return iMaster;
            }
        }

        return -1;
    }

    public static int lastIndexNotOf(final String source, final char notChar) {
        // Starts at the last char; an empty source passes -1 and gets -1 back.
        Objects.requireNonNull(source, "string to search");
        return lastIndexNotOf(source, notChar, source.length() - 1);
    }

    public static int lastIndexNotOf(final String source, final char[] notChars, int fromIndex) {
        // Scans backwards for a char missing from notChars, with the same clamping rules as the
        // single-char form.
        Objects.requireNonNull(source, "string to search");
        Objects.requireNonNull(notChars, "characters to avoid");

        if (fromIndex < 0) {
            return -1;
        }

        if (fromIndex >= source.length()) {
            fromIndex = source.length() - 1;
        }

        final int notLen = notChars.length;

        for (int iMaster = fromIndex; iMaster >= 0; iMaster--) {
            boolean found = false;
            final char master = source.charAt(iMaster);

            for (int iSlave = 0; iSlave < notLen; iSlave++) {
                if (master == notChars[iSlave]) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                return iMaster;
            }
        }

        return -1;
    }

    public static int lastIndexNotOf(final String source, final char[] notChars) {
        // Checked before source.length() is read for the starting index.
        Objects.requireNonNull(source, "string to search");
        return lastIndexNotOf(source, notChars, source.length() - 1);
    }

    public static int lastIndexNotOf(final String source, final BitSet notChars, int fromIndex) {
        // Same as the array form, with one bit lookup per char.
        Objects.requireNonNull(source, "string to search");
        Objects.requireNonNull(notChars, "characters to avoid");

        if (fromIndex < 0) {
            return -1;
        }

        if (fromIndex >= source.length()) {
            fromIndex = source.length() - 1;
        }

        for (int iMaster = fromIndex; iMaster >= 0; iMaster--) {
            final char master = source.charAt(iMaster);

            if (!notChars.get(master)) {
                return iMaster;
            }
        }

        return -1;
    }

    public static int lastIndexNotOf(final String source, final BitSet notChars) {
        // Checked before source.length() is read for the starting index.
        Objects.requireNonNull(source, "string to search");
        return lastIndexNotOf(source, notChars, source.length() - 1);
    }

    // //////////////////////////////////////////////////////////////////////////
    // trim functions
    // //////////////////////////////////////////////////////////////////////////
    @Deprecated(since = "2015", forRemoval = true)
    public static String trimLeft(final String source) {
        // The trim overloads below forward to the matching StringRemove method and return its
        // result unchanged.
        return StringRemove.trimLeft(source);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String trimRight(final String source) {
        return StringRemove.trimRight(source);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String trim(final String source) {
        return StringRemove.trim(source);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String trimToNull(final String source) {
        return StringRemove.trimToNull(source);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String trimNullToEmpty(final String source) {
        return StringRemove.trimNullToEmpty(source);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String trimLeft(final String source, final char forChar) {
        return StringRemove.trimLeft(source, forChar);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String trimLeft(final String source, final char forChar, final char forChar2) {
        return StringRemove.trimLeft(source, forChar, forChar2);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String trimRight(final String source, final char forChar) {
        return StringRemove.trimRight(source, forChar);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String trimRight(final String source, final char forChar, final char forChar2) {
        return StringRemove.trimRight(source, forChar, forChar2);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String trim(final String source, final char forChar) {
        return StringRemove.trim(source, forChar);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String trim(final String source, final char forChar, final char forChar2) {
        return StringRemove.trim(source, forChar, forChar2);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String trim(final String source, final String forChars) {
        return StringRemove.trim(source, forChars);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String trimLeft(final String source, final String forChars) {
        return StringRemove.trimLeft(source, forChars);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String trimRight(final String source, final String forChars) {
        return StringRemove.trimRight(source, forChars);
    }

    // //////////////////////////////////////////////////////////////////////////
    // startsWith & endsWith
    // //////////////////////////////////////////////////////////////////////////
    public static boolean startsWithIgnoreCase(final String str, final String prefix) {
        // Case is ignored through the ignoreCase flag of String.regionMatches.
        return startsWith(true, str, prefix);
    }

    public static boolean endsWithIgnoreCase(final String str, final String suffix) {
        return endsWith(true, str, suffix);
    }

    /**
     * Either argument null gives false, even when both are null. An empty prefix gives true before
     * the length is looked at, so ("", "") is true.
     */
    public static boolean startsWith(final boolean ignoreCase, final String str, final String prefix) {
        if (str != null && prefix != null) {
            final int prefixLen = prefix.length();
            if (prefixLen == 0) {
                return true;
            }

            // regionMatches would also return false for a region past the end; this check just
            // returns earlier.
            if (prefixLen > str.length()) {
                return false;
            }

            // With ignoreCase, String.regionMatches treats chars as equal when they match after
            // upper-case or lower-case mapping.
            return str.regionMatches(ignoreCase, 0, prefix, 0, prefixLen);
        }

        return false;
    }

    public static boolean endsWith(final boolean ignoreCase, final String str, final String suffix) {
        if (str != null && suffix != null) {
            final int suffixLen = suffix.length();
            if (suffixLen == 0) {
                return true;
            }

            if (suffixLen > str.length()) {
                return false;
            }

            // The offset is not negative because of the length check. For example, "report.TXT"
            // with ".txt" and ignoreCase compares from offset 10 - 4 = 6 and returns true.
            return str.regionMatches(ignoreCase, str.length() - suffixLen, suffix, 0, suffixLen);
        }

        return false;
    }

    public static boolean startsWith(final StringBuilder str, final String prefix) {
        // The StringBuilder forms without a flag compare case-sensitively.
        return startsWith(false, str, prefix);
    }

    public static boolean endsWith(final StringBuilder str, final String suffix) {
        return endsWith(false, str, suffix);
    }

    public static boolean startsWith(final boolean ignoreCase, final StringBuilder str, final String prefix) {
        if (str != null && prefix != null) {
            final int prefixLen = prefix.length();
            if (prefixLen == 0) {
                return true;
            }

            if (prefixLen > str.length()) {
                return false;
            }

            // StringBuilder has no regionMatches, so the prefix region is first copied into a
            // String of prefixLen chars and compared there.
            return str.substring(0, prefixLen).regionMatches(ignoreCase, 0, prefix, 0, prefixLen);
        }

        return false;
    }

    public static boolean endsWith(final boolean ignoreCase, final StringBuilder str, final String suffix) {
        if (str != null && suffix != null) {
            final int suffixLen = suffix.length();
            if (suffixLen == 0) {
                return true;
            }

            if (suffixLen > str.length()) {
                return false;
            }

            final int strLen = str.length();
            // The last suffixLen chars are copied out and compared from offset 0 of that copy.
            return str.substring(strLen - suffixLen, strLen).regionMatches(ignoreCase, 0, suffix, 0, suffixLen);
        }

        return false;
    }

    // //////////////////////////////////////////////////////////////////////////
    // single character manipulation
    // //////////////////////////////////////////////////////////////////////////
    public static String charsToUpperCase(final String str) {
        // A null input returns null instead of throwing.
        if (str == null) {
            return null;
        }

        // The flag lets the method return the input instance itself when no char changed, so
        // unchanged strings cost no new String; the builder is filled either way.
        boolean different = false;
        final int len = str.length();
        final StringBuilder result = new StringBuilder(len);

        for (int iCurChar = 0; iCurChar < len; iCurChar++) {
            final char oldChar = str.charAt(iCurChar);
            // Mapping one char at a time keeps the result exactly as long as the input, so indexes
            // into it stay valid.
            final char newChar = Character.toUpperCase(oldChar);
            if (newChar != oldChar) {
                different = true;
            }

            result.append(newChar);
        }

        if (!different) {
            return str;
        }

        return result.toString();
    }

    public static String charsToLowerCase(final String str) {
        // Lower-case twin of charsToUpperCase: same null rule and the same return of the input
        // instance when nothing changes.
        if (str == null) {
            return null;
        }

        boolean different = false;
        final int len = str.length();
        final StringBuilder result = new StringBuilder(len);

        for (int iCurChar = 0; iCurChar < len; iCurChar++) {
            final char oldChar = str.charAt(iCurChar);
            final char newChar = Character.toLowerCase(oldChar);
            if (newChar != oldChar) {
                different = true;
            }

            result.append(newChar);
        }

        if (!different) {
            return str;
        }

        return result.toString();
    }

    public static void charsToUpperCase(final StringBuilder str) {
        // Changes the builder in place and writes only the chars whose mapping differs; a null
        // builder is ignored.
        if (str == null) {
            return;
        }

        final int len = str.length();

        for (int iCurChar = 0; iCurChar < len; iCurChar++) {
            final char oldChar = str.charAt(iCurChar);
            final char newChar = Character.toUpperCase(oldChar);
            if (newChar != oldChar) {
                str.setCharAt(iCurChar, newChar);
            }
        }
    }

    public static void charsToLowerCase(final StringBuilder str) {
        // In-place lower-case form with the same rules as the upper-case one.
        if (str == null) {
            return;
        }

        final int len = str.length();

        for (int iCurChar = 0; iCurChar < len; iCurChar++) {
            final char oldChar = str.charAt(iCurChar);
            final char newChar = Character.toLowerCase(oldChar);
            if (newChar != oldChar) {
                str.setCharAt(iCurChar, newChar);
            }
        }
    }

    public static String charsToProperCase(final CharSequence str) {
        // Upper-cases the first letter of each run of letters and lower-cases the rest; any
        // non-letter, including digits and apostrophes, starts a new run. So "hELLO wORLD-x" gives
        // "Hello World-X", "3rd" gives "3Rd" and "don't" gives "Don'T".
        if (str == null) {
            return null;
        }

        boolean different = false;
        boolean start = true;
        final int len = str.length();
        final StringBuilder result = new StringBuilder(len);

        for (int iCurChar = 0; iCurChar < len; iCurChar++) {
            final char oldChar = str.charAt(iCurChar);

            if (Character.isLetter(oldChar)) {
                final char newChar;

                if (start) {
                    newChar = Character.toUpperCase(oldChar);
                    start = false;
                }
                else {
                    newChar = Character.toLowerCase(oldChar);
                }

                if (oldChar != newChar) {
                    different = true;
                }

                result.append(newChar);
            }
            else {
                // Non-letters are copied as they are, and they never set the flag.
                start = true;
                result.append(oldChar);
            }
        }

        if (!different) {
            // When nothing changed, a String input comes back as the same object, and any other
            // CharSequence is turned into a new String.
            return str.toString();
        }

        return result.toString();
    }

    // //////////////////////////////////////////////////////////////////////////
    // integer manipulation
    // //////////////////////////////////////////////////////////////////////////
    public static int stringMin(final int[] lengths) {
        // Treats -1 as "no position", as the search methods return it, and gives the smallest of
        // the other values. {7, -1, 3} gives 3. A null array, an empty one or one holding only -1
        // gives -1.
        if (lengths == null) {
            return -1;
        }

        int minLen = Integer.MAX_VALUE;
        boolean found = false;

        for (final int len : lengths) {
            // The comparison is <=, so an entry equal to Integer.MAX_VALUE still counts as found.
            // The flag tells that case apart from having no usable entry.
            if (len != -1 && len <= minLen) {
                minLen = len;
                found = true;
            }
        }

        if (!found) {
            return -1;
        }

        return minLen;
    }

    public static int stringMin(final int lengthA, final int lengthB) {
        // When one side is -1 the other is returned as is, so (5, -1) gives 5 and (-1, -1) gives
        // -1. Other negative values are compared like any number.
        if (lengthA == -1) {
            return lengthB;
        }
        if (lengthB == -1) {
            return lengthA;
        }

        if (lengthA < lengthB) {
            return lengthA;
        }
        return lengthB;
    }

    // //////////////////////////////////////////////////////////////////////////
    // removal
    // //////////////////////////////////////////////////////////////////////////
    @Deprecated(since = "2015", forRemoval = true)
    public static String remove(final String source, final String forChars) {
        // The remove overloads forward to StringRemove and return its result unchanged.
        return StringRemove.remove(source, forChars);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String remove(final String source, final char forChar) {
        return StringRemove.remove(source, forChar);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String remove(final CharSequence source, final BitSet forChars) {
        return StringRemove.remove(source, forChars);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String removeWhitespace(final String source) {
        return StringRemove.removeWhitespace(source);
    }

    // //////////////////////////////////////////////////////////////////////////
    // creation
    // //////////////////////////////////////////////////////////////////////////
    @Deprecated(since = "2018-10-14", forRemoval = true)
    public static BitSet createBitSet(final CharSequence forChars) {
        // Sets one bit per char value; repeated chars collapse, and an empty sequence gives an
        // empty BitSet.
        Objects.requireNonNull(forChars);

        final BitSet result = new BitSet();

        final int forLen = forChars.length();

        for (int iSlave = 0; iSlave < forLen; iSlave++) {
            // A char value already lies in 0..65535, and the mask keeps the bit index in that
            // range.
            result.set(forChars.charAt(iSlave) & 0xFFFF);
        }

        return result;
    }

    @Deprecated(since = "2018-10-14", forRemoval = true)
    public static BitSet createBitSet(final char[] forChars) {
        // Array counterpart of the CharSequence form, with the same rules.
        Objects.requireNonNull(forChars);

        final BitSet result = new BitSet();

        for (final char forChar : forChars) {
            result.set(forChar & 0xFFFF);
        }

        return result;
    }

    @Deprecated(since = "2018-10-14", forRemoval = true)
    public static char[] createCharArray(final BitSet bitSet) {
        // Lists the set bits as chars in ascending order, for example bits {97, 99} give ['a',
        // 'c']. The array is sized from a cardinality read before the walk. If the BitSet gains or
        // loses bits during the walk, ConcurrentModificationException is thrown instead of
        // returning a wrong-sized or half-filled array.
        Objects.requireNonNull(bitSet);

        final int cardinality = bitSet.cardinality();
        final char cSet[] = new char[cardinality];

        int i = 0x00;
        // nextSetBit returns -1 once no higher bit is set, which ends the loop.
        for (int iBit = bitSet.nextSetBit(0x00); iBit >= 0x00; iBit = bitSet.nextSetBit(iBit + 0x01)) {
            // Checked before writing, so an extra bit throws instead of overrunning the array.
            if (i >= cardinality) {
                throw new ConcurrentModificationException("at least one bit was set");
            }
            cSet[i++] = (char) iBit;
        }

        // Fewer bits than counted would leave trailing zero chars, so that case throws too.
        if (i != cardinality) {
            throw new ConcurrentModificationException("at least one bit was cleared");
        }
        return cSet;
    }

    @Deprecated(since = "2018-10-14", forRemoval = true)
    public static void addToBitSetFromChar(final BitSet destination, final char[] source) {
        // Adds bits for the given chars and leaves the bits already set untouched.
        Objects.requireNonNull(destination, "set of bits");
        Objects.requireNonNull(source, "characters");

        for (final char c : source) {
            destination.set(c & 0xFFFF);
        }
    }

    @Deprecated(since = "2018-10-14", forRemoval = true)
    public static void removeFromBitSetFromChar(final BitSet destination, final char[] source) {
        // Clears the bits for the given chars; chars whose bit was not set are ignored.
        Objects.requireNonNull(destination, "set of bits");
        Objects.requireNonNull(source, "characters");

        for (final char c : source) {
            destination.clear(c & 0xFFFF);
        }
    }

    // //////////////////////////////////////////////////////////////////////////
    // keep
    // //////////////////////////////////////////////////////////////////////////
    @Deprecated(since = "2015", forRemoval = true)
    public static String keep(final CharSequence source, final BitSet forChars) {
        // The keep overloads forward to StringRemove and return its result unchanged.
        return StringRemove.keep(source, forChars);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String keep(final CharSequence source, final char[] forChars) {
        // The char array is converted with createBitSet first, so a null array throws
        // NullPointerException here.
        return StringRemove.keep(source, createBitSet(forChars));
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String keepDecimalDigits(final String source) {
        return StringRemove.keepDecimalDigits(source);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String keepAlphaNumeric(final String source) {
        return StringRemove.keepAlphaNumeric(source);
    }

    // //////////////////////////////////////////////////////////////////////////
    // various
    // //////////////////////////////////////////////////////////////////////////
    public static String replace(final String source, final String fromStr, final String toStr) {
        // Replaces non-overlapping occurrences from left to right: "aaa" with "aa" to "b" gives
        // "ba". A null or empty replacement is handed to remove(source, fromStr), which runs
        // before source is checked, so that path follows StringRemove's rules and not the loop
        // below.
        if (toStr == null || toStr.length() == 0) {
            return remove(source, fromStr);
        }

        // A null or empty source, or a null fromStr, is returned as it came.
        if (source == null || source.length() == 0 || fromStr == null) {
            return source;
        }
        final int fromStrLen = fromStr.length();
        // Without this check an empty fromStr would match at curPos on every pass, curPos would
        // never advance, and the loop would never end.
        if (fromStrLen == 0) {
            return source;
        }

        final StringBuilder buf = new StringBuilder();
        int curPos = 0;

        while (true) {
            final int fromPos = source.indexOf(fromStr, curPos);

            if (fromPos == -1) {
                break;
            }

            buf.append(source.substring(curPos, fromPos)).append(toStr);
            // Skipping the whole match is what makes the replacements non-overlapping.
            curPos = fromPos + fromStrLen;
        }

        // Each match moves curPos forward by at least one, so 0 here means nothing matched, and
        // the original instance is returned without copying.
        if (curPos == 0) {
            return source;
        }

        buf.append(source.substring(curPos));
        return buf.toString();
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String[] split(final String str, final String sepCharsStart, final String sepCharsEnd,
            final boolean preserveAllTokens) {
        // The split overloads forward to StringSplitJoin; the forms without preserveAllTokens pass
        // false.
        return StringSplitJoin.split(str, sepCharsStart, sepCharsEnd, preserveAllTokens);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String[] split(final String str, final char separatorChar, final boolean preserveAllTokens) {
        return StringSplitJoin.split(str, separatorChar, preserveAllTokens);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String[] split(final String str, final char separatorChar) {
        return StringSplitJoin.split(str, separatorChar, false);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String[] split(final String str, final String separatorChars, final boolean preserveAllTokens) {
        return StringSplitJoin.split(str, separatorChars, preserveAllTokens);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String[] split(final String str, final String separatorChars) {
        return StringSplitJoin.split(str, separatorChars, false);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static int split(final List<String> destination, final String str, final char separatorChar,
            final boolean preserveAllTokens) {
        return StringSplitJoin.split(destination, str, separatorChar, preserveAllTokens);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static int split(final List<String> destination, final String str, final char separatorChar) {
        return StringSplitJoin.split(destination, str, separatorChar, false);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static int split(final List<String> destination, final String str, final String separatorChars,
            final boolean preserveAllTokens) {
        return StringSplitJoin.split(destination, str, separatorChars, preserveAllTokens);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static int split(final List<String> destination, final String str, final String separatorChars) {
        return StringSplitJoin.split(destination, str, separatorChars, false);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String join(final String seperator, final Object[] o, final boolean lastIsSep, final int exceptionOffSize) {
        // The join overloads forward to StringSplitJoin; the shorter forms pass false for
        // lastIsSep and 0 for exceptionOffSize.
        return StringSplitJoin.join(seperator, o, lastIsSep, exceptionOffSize);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String join(final String seperator, final Object[] o, final int exceptionOffSize) {
        return StringSplitJoin.join(seperator, o, false, exceptionOffSize);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String join(final String seperator, final Object[] o) {
        return StringSplitJoin.join(seperator, o, false, 0);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String join(final String seperator, final Iterable<?> iterable, final boolean lastIsSep,
            final int exceptionOffSize) {
        return StringSplitJoin.join(seperator, iterable, lastIsSep, exceptionOffSize);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String join(final String seperator, final Iterable<?> iterable, final int exceptionOffSize) {
        return StringSplitJoin.join(seperator, iterable, false, exceptionOffSize);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String join(final String seperator, final Iterable<?> iterable) {
        return StringSplitJoin.join(seperator, iterable, false, 0);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String join(final char seperator, final Iterable<?> iterable, final boolean lastIsSep,
            final int exceptionOffSize) {
        return StringSplitJoin.join(seperator, iterable, lastIsSep, exceptionOffSize);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String join(final char seperator, final Iterable<?> iterable, final int exceptionOffSize) {
        return StringSplitJoin.join(seperator, iterable, false, exceptionOffSize);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String join(final char seperator, final Iterable<?> iterable) {
        return StringSplitJoin.join(seperator, iterable, false, 0);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String join(final char seperator, final Object[] o, final boolean lastIsSep,
            final int exceptionOffSize) {
        return StringSplitJoin.join(seperator, o, lastIsSep, exceptionOffSize);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String join(final char seperator, final Object[] o, final int exceptionOffSize) {
        return StringSplitJoin.join(seperator, o, false, exceptionOffSize);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String join(final char seperator, final Object[] o) {
        return StringSplitJoin.join(seperator, o, false, 0);
    }

    // //////////////////////////////////////////////////////////////////////////
    // format
    // //////////////////////////////////////////////////////////////////////////
    @Deprecated(since = "2015", forRemoval = true)
    public static StringBuffer padLeft(final StringBuffer str, final char pad, final int size) {
        // The padLeft overloads forward to StringFormat and return its result unchanged.
        return StringFormat.padLeft(str, pad, size);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static StringBuilder padLeft(final StringBuilder str, final char pad, final int size) {
        return StringFormat.padLeft(str, pad, size);
    }

    @Deprecated(since = "2015", forRemoval = true)
    public static String padLeft(final String str, final char pad, final int size) {
        return StringFormat.padLeft(str, pad, size);
    }

    // //////////////////////////////////////////////////////////////////////////
    // comparing
    // //////////////////////////////////////////////////////////////////////////
    public static boolean equals(final String a, final String b) {
        // Equality that tolerates null: two nulls are equal, and null never equals a non-null
        // string.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equals(final String a, final MString b) {
        // The MString object itself must not be null, but the value it holds may be, and that
        // value is compared with the same null rule.
        Objects.requireNonNull(b);

        final String val_b = b.get();

        return a == null ? val_b == null : a.equals(val_b);
    }

    public static boolean equals(final MString a, final String b) {
        // Mirror of the previous overload with the MString on the left.
        Objects.requireNonNull(a);

        final String val_a = a.get();

        return val_a == null ? b == null : val_a.equals(b);
    }

    public static boolean equals(final MString a, final MString b) {
        // Both holders must be non-null; their held values are compared with the null rule.
        Objects.requireNonNull(a);
        Objects.requireNonNull(b);

        final String val_a = a.get();
        final String val_b = b.get();

        return val_a == null ? val_b == null : val_a.equals(val_b);
    }

    public static boolean equals(final String a, final char b) {
        // True only for a one-char string holding exactly that char; null or any other length
        // gives false.
        return a != null && a.length() == 0x01 && a.charAt(0x00) == b;
    }

    public static boolean equals(final String a, final int unicode) {
        // A supplementary code point takes two chars, so the length check means only values that
        // fit in one char can ever match. For example, "A" with 65 is true.
        return a != null && a.length() == 0x01 && a.codePointAt(0x00) == unicode;
    }

    /**
     * This returns the first index where the chars differ, or -1 when the strings are equal. When
     * one string is a prefix of the other, it returns the shorter length. For example, ("abc",
     * "abd") gives 2, ("ab", "abc") gives 2, and a null string with a non-null one gives 0.
     */
    public static int unequalAt(final String a, final String b) {
        if (a == null) {
            return b == null ? -0x01 : 0x00;
        }
        if (b == null) {
            return 0x00;
        }

        final int len = Math.min(a.length(), b.length());

        int i;
        for (i = 0x00; i < len; i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return i;
            }
        }

        // When no difference was found inside the shared length, i equals that length, so a strict
        // prefix reports the shorter length.
        if (a.length() == b.length()) {
            return -0x01;
        }
        return i;
    }

    /**
     * Orders strings with String.compareTo, which compares UTF-16 chars one by one. Either
     * argument null throws NullPointerException whose message names the argument. The comparator
     * is used through new CASE_SENSITIVE_ORDER().
     */
    public static final class CASE_SENSITIVE_ORDER implements Comparator<String>, Serializable {

        @Override
        public int compare(final String o1, final String o2) {
            Objects.requireNonNull(o1, "first");
            Objects.requireNonNull(o2, "second");
            return o1.compareTo(o2);
        }
    }

    /**
     * Same order as CASE_SENSITIVE_ORDER, but it accepts nulls instead of throwing.
     */
    public static final class CASE_SENSITIVE_ORDER_ALLOW_NULLS implements Comparator<String>, Serializable {

        @Override
        public int compare(final String o1, final String o2) {
            // null sorts before any non-null value
            if (o1 == null) {
                if (o2 == null) {
                    return 0x00;
                }
                // Only the sign of the result carries meaning. Here the magnitude is
                // Integer.MIN_VALUE or Integer.MAX_VALUE, and otherwise it is whatever compareTo
                // returns.
                return Integer.MIN_VALUE;
            }

            if (o2 == null) {
                return Integer.MAX_VALUE;
            }

            return o1.compareTo(o2);
        }
    }
}
