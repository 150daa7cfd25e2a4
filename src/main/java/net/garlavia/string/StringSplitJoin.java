package net.garlavia.string;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import net.garlavia.container.CollectionUtil;

/**
 * Static helpers that split strings into pieces and join objects into strings. The split methods
 * turn an empty string into zero pieces, never one empty piece, and throw NullPointerException for
 * a null string.
 */
public final class StringSplitJoin {
    /**
     * Private because the class holds only static members and is never instantiated.
     */
    private StringSplitJoin() {
    }

    /** empty String array to return */
    private static final String[] EMPTY_STRING_ARRAY = new String[] {};

    /** whether consecutive separators are merged when not specified */
    private static final boolean DEFAULT_SPLIT_MERGESEPARATORS = false;

    /**
     * Splits around delimited segments: each opening ... separator pair yields the text before it,
     * then the text between them. For "a[b]c" with "[" and "]" the result is {"a", "b", "c"}. With
     * returnSeparators it is {"a", "[b]", "c"}, so the delimiters stay on the middle piece. A null
     * delimiter, or both delimiters empty, returns the whole string as the only piece.
     */
    public static String[] split(final String string, final String opening,
        final String separator, final boolean returnSeparators) {
        if (string == null)
            throw new NullPointerException("string to split");
        if (string.length() == 0)
            return EMPTY_STRING_ARRAY;

        if (opening == null || separator == null)
            return new String[] { string };

        final int openLen = opening.length();
        final int sepLen = separator.length();
        if (openLen == 0 && sepLen == 0)
            return new String[] { string };

        int offset = 0;
        int inx;
        final List<String> result = new ArrayList<>();
        // Each pass resumes at offset, just past the previous separator, so pairs never overlap.
        while ((inx = string.indexOf(opening, offset)) != -1) {
            final String prefix = string.substring(offset, inx);
            // inx moves past the opening only without returnSeparators, so the piece starts after
            // the opening. Otherwise inx stays on the opening and the piece includes it.
            int end = returnSeparators ? string.indexOf(separator, inx
                + openLen) : string.indexOf(separator, inx += openLen);
            // An opening with no separator after it ends the search. That text and everything
            // after it fall into the trailing piece, so "a[b" gives {"a[b"}.
            if (end == -1)
                break;
            // The prefix is added even when empty, so "[b]" gives {"", "b"}.
            result.add(prefix);
            if (returnSeparators) {
                result.add(string.substring(inx, offset = end + sepLen));
            } else {
                result.add(string.substring(inx, end));
                offset = end + sepLen;
            }
        }
        // No trailing empty piece is added when the last pair ends the string.
        if (offset != string.length())
            result.add(string.substring(offset));
        return result.toArray(new String[result.size()]);
    }

    public static String[] split(String string, char chr, boolean merge) {
        if (string == null)
            throw new NullPointerException("string to split");
        if (string.length() == 0)
            return EMPTY_STRING_ARRAY;
        List<String> substrings = new ArrayList<>();
        split(substrings, string, chr, merge);
        return substrings.toArray(new String[substrings.size()]);
    }

    public static String[] split(String string, char chr) {
        if (string == null)
            throw new NullPointerException("string to split");
        if (string.length() == 0)
            return EMPTY_STRING_ARRAY;
        List<String> substrings = new ArrayList<>();
        split(substrings, string, chr, DEFAULT_SPLIT_MERGESEPARATORS);
        return substrings.toArray(new String[substrings.size()]);
    }

    public static String[] split(String string, String separator, boolean merge) {
        if (string == null)
            throw new NullPointerException("string to split");
        if (string.length() == 0)
            return EMPTY_STRING_ARRAY;
        List<String> substrings = new ArrayList<>();
        split(substrings, string, separator, merge);
        return substrings.toArray(new String[substrings.size()]);
    }

    public static String[] split(String string, String separator) {
        if (string == null)
            throw new NullPointerException("string to split");
        if (string.length() == 0)
            return EMPTY_STRING_ARRAY;
        List<String> substrings = new ArrayList<>();
        split(substrings, string, separator, DEFAULT_SPLIT_MERGESEPARATORS);
        return substrings.toArray(new String[substrings.size()]);
    }

    /**
     * Appends the pieces to list without clearing it, and returns how many were appended. Without
     * merge every separator counts: "a,,b" gives a, "", b and "a," gives a, "". With merge a run
     * of separators acts as one and a trailing run adds nothing, so "a,,b" gives a, b and "a,"
     * gives just a. A leading separator still gives a leading "".
     */
    public static int split(List<String> list, String string, char chr,
        boolean merge) {
        if (list == null)
            throw new NullPointerException("destination");
        if (string == null)
            throw new NullPointerException("string to split");
        int stringLen = string.length();
        if (stringLen == 0)
            return 0;

        int firstOccurence = 0;
        int pos = 0;
        int cnt = 0;
        while ((pos = string.indexOf(chr, firstOccurence)) != -1) {
            ++cnt;
            list.add(string.substring(firstOccurence, pos));
            firstOccurence = pos + 1;
            // Skips the rest of a separator run so no empty pieces appear inside it.
            if (merge)
                while (firstOccurence < stringLen
                    && string.charAt(firstOccurence) == chr)
                    ++firstOccurence;
        }
        // Without merge the trailing piece is always added, even when empty.
        if (!merge || firstOccurence != stringLen) {
            ++cnt;
            list.add(string.substring(firstOccurence));
        }
        return cnt;
    }

    public static int split(List<String> list, String string, char chr) {
        return split(list, string, chr, DEFAULT_SPLIT_MERGESEPARATORS);
    }

    /**
     * Same rules as the char version, with a multi-character separator matched left to right
     * without overlap, so "aaa" split on "aa" gives "", "a". A null or empty separator appends the
     * whole string as one piece and returns 1.
     */
    public static int split(List<String> list, String string,
        String separator, boolean merge) {
        if (list == null)
            throw new NullPointerException("destination");
        if (string == null)
            throw new NullPointerException("string to split");
        int stringLen = string.length();
        if (stringLen == 0)
            return 0;

        if (separator == null || separator.length() == 0) {
            list.add(string);
            return 1;
        }

        int separatorLen = separator.length();
        int firstOccurence = 0;
        int pos = 0;
        int cnt = 0;
        while ((pos = string.indexOf(separator, firstOccurence)) != -1) {
            ++cnt;
            list.add(string.substring(firstOccurence, pos));
            firstOccurence = pos + separatorLen;
            // Consumes further whole copies of the separator that follow directly. A partial copy
            // at the end stays in the next piece.
            if (merge)
                while (((firstOccurence + separatorLen) <= stringLen)
                    && (string.substring(firstOccurence,
                        firstOccurence + separatorLen)).equals(separator))
                    firstOccurence += separatorLen;
        }
        if (!merge || firstOccurence != stringLen) {
            ++cnt;
            list.add(string.substring(firstOccurence));
        }
        return cnt;
    }

    public static int split(List<String> list, String string, String separator) {
        return split(list, string, separator, DEFAULT_SPLIT_MERGESEPARATORS);
    }

    /**
     * An empty string returns an empty array before separators or offset are looked at.
     */
    public static String[] splitOnAny(String string, BitSet separators,
        boolean merge, int offset) {
        if (string == null)
            throw new NullPointerException("string to split");
        if (string.length() == 0)
            return EMPTY_STRING_ARRAY;
        List<String> substrings = new ArrayList<>();
        splitOnAny(substrings, string, separators, merge, offset);
        return substrings.toArray(new String[substrings.size()]);
    }

    public static String[] splitOnAny(String string, BitSet separators,
        boolean merge) {
        if (string == null)
            throw new NullPointerException("string to split");
        if (string.length() == 0)
            return EMPTY_STRING_ARRAY;
        List<String> substrings = new ArrayList<>();
        splitOnAny(substrings, string, separators, merge, 0);
        return substrings.toArray(new String[substrings.size()]);
    }

    public static String[] splitOnAny(String string, BitSet separators) {
        return splitOnAny(string, separators, DEFAULT_SPLIT_MERGESEPARATORS, 0);
    }

    /**
     * separators lists the separator characters. Null is rejected here, before the string is
     * checked.
     */
    public static String[] splitOnAny(String string, String separators,
        boolean merge, int offset) {
        if (separators == null)
            throw new NullPointerException("set of separator characters");
        return splitOnAny(string, StringBitSet.createBitSet(separators), merge,
            offset);
    }

    public static String[] splitOnAny(String string, String separators,
        boolean merge) {
        if (separators == null)
            throw new NullPointerException("set of separator characters");
        return splitOnAny(string, StringBitSet.createBitSet(separators), merge,
            0);
    }

    public static String[] splitOnAny(String string, String separators) {
        if (separators == null)
            throw new NullPointerException("set of separator characters");
        return splitOnAny(string, StringBitSet.createBitSet(separators),
            DEFAULT_SPLIT_MERGESEPARATORS, 0);
    }

    /**
     * Splits at any character whose value is set in separators, starting at offset, and never
     * returns text before offset. Unlike split, a separator at the very end adds no trailing empty
     * piece, so "a," gives only a. Without merge "a,,b" still gives a, "", b. An offset at or past
     * the end appends nothing and returns 0, and a negative offset throws.
     */
    public static int splitOnAny(List<String> list, String string,
        BitSet separators, boolean merge, int offset) {
        if (list == null)
            throw new NullPointerException("destination");
        if (string == null)
            throw new NullPointerException("string to split");
        if (separators == null)
            throw new NullPointerException("set of separators");
        if (offset < 0)
            throw new IllegalArgumentException("starting index " + offset
                + " must be non-negative");
        int stringLen = string.length();
        if (stringLen == 0 || offset >= stringLen)
            return 0;

        int tokenStart = offset;
        int cnt = 0;
        for (int i=offset; i < stringLen; ++i) {
            // The char value is used directly as the bit index.
            if (separators.get(string.charAt(i))) {
                ++cnt;
                list.add(string.substring(tokenStart, i));
                if (merge) {
                    // After the run, i rests on a non-separator or the end. The loop's ++i then
                    // steps over that character, which is harmless because it cannot start a new
                    // split.
                    ++i;
                    while ((i < stringLen) && (separators.get(string.charAt(i))))
                        ++i;
                    tokenStart = i;
                } else {
                    tokenStart = i+1;
                }
            }
        }
        // Only a non-empty remainder is appended.
        if (tokenStart>=0 && tokenStart < stringLen) {
            ++cnt;
            list.add(string.substring(tokenStart));
        }
        return cnt;
    }

    public static int splitOnAny(List<String> list, String string,
        BitSet separators, boolean merge) {
        return splitOnAny(list, string, separators, merge, 0);
    }

    public static int splitOnAny(List<String> list, String string,
        BitSet separators) {
        return splitOnAny(list, string, separators,
            DEFAULT_SPLIT_MERGESEPARATORS, 0);
    }

    public static int splitOnAny(List<String> list, String string,
        String separators, boolean merge, int offset) {
        if (separators == null)
            throw new NullPointerException("set of separator characters");
        return splitOnAny(list, string, StringBitSet.createBitSet(separators), merge,
            offset);
    }

    public static int splitOnAny(List<String> list, String string,
        String separators, boolean merge) {
        if (separators == null)
            throw new NullPointerException("set of separator characters");
        return splitOnAny(list, string, StringBitSet.createBitSet(separators), merge,
            0);
    }

    public static int splitOnAny(List<String> list, String string,
        String separators) {
        if (separators == null)
            throw new NullPointerException("set of separator characters");
        return splitOnAny(list, string, StringBitSet.createBitSet(separators),
            DEFAULT_SPLIT_MERGESEPARATORS, 0);
    }

    /**
     * <p>The default value to use in the method {@code join} as the flag to
     * decide whether or not to use {@code null} elements of an array or
     * a collection -- to put them in the resulting string representation
     * or not.</p>
     *
     * <p>By default, {@code null} elements are not used in the source collection
     * or an array when building the resulting string representation, i.e.
     * the default value of this flag is {@code false}</p>
     *
     * <p>If, however, the flag is set to {@code true}, then {@code null} elements
     * of an array or a collection will not be skipped, and therefore
     * <code>null</code>s will be converted to the string &quot;null&quot;, which, in turn,
     * will be used in creating the resulting string representation</p>
     */
    private static final boolean DEFAULT_JOIN_INCLUDENULLS = false;


    /**
     * Joins from fromIndex onward, putting the separator only between included elements, so
     * skipped nulls leave no doubled separators. For example, {"a", null, "b"} with "," gives
     * "a,b", or "a,null,b" when nullsAllowed. A negative fromIndex throws even when objects is
     * null, and a fromIndex at or past the end gives "".
     */
    public static String join(String fieldSeparator, Object[] objects, boolean nullsAllowed, int fromIndex) {
        if (fromIndex<0) throw new IllegalArgumentException("index to start at must be a non-negative integer (given "+fromIndex+")");
        if (objects==null || objects.length==0 || fromIndex > objects.length) return "";
        StringBuilder res = new StringBuilder();
        if (fieldSeparator==null || fieldSeparator.length() == 0) {
            for (int i=fromIndex, sz = objects.length; i < sz; ++i) {
                if (nullsAllowed || objects[i] != null) res.append( objects[i] );
            }
            return res.toString();
        }
        int nseparators = 0;
        for (int i=fromIndex, sz = objects.length; i < sz; ++i) {
            if (nullsAllowed || objects[i] != null) {
                // nseparators only marks that an element has been written, so no separator goes
                // before the first one.
                if (nseparators != 0) res.append( fieldSeparator ); else nseparators = 1;
                res.append( objects[i] );
            }
        }
        return res.toString();
    }

    public static String join(String fieldSeparator, Object[] objects, int fromIndex) {
        return join(fieldSeparator, objects, DEFAULT_JOIN_INCLUDENULLS, fromIndex);
    }

    public static String join(String fieldSeparator, Object[] objects) {
        return join(fieldSeparator, objects, DEFAULT_JOIN_INCLUDENULLS, 0);
    }

    /**
     * <p>Transforms a sequence of anything to a text string,
     * where the string representation of each element is separated from
     * others by a given separator string. Each element will be transformed
     * to the resulting string using the <b>toString()</b> method.</p>
     *
     * <p>If the given separator is {@code null} or empty, this will result in combining
     * string representation of the elements of the source sequence
     * without any separators -- elements are simply concatenated in
     * the resulting string</p>
     *
     * <p>If a {@code null} element is recognized when iterating,
     * it is simply ignored when building the resulting string,
     * unless <b>nullsAllowed</b> is set to {@code true}, in which case
     * {@code null} elements are converted to the string &quot;null&quot;,
     * which, in turn, will be included in the resulting string with
     * the fields separated by a given <b>separator</b></p>
     *
     * @param  separator string to separate fields with.
     * @param  collectionIterator iterator over the objects to join;
     *                       if {@code null}, an empty string is returned.
     * @param  nullsAllowed if {@code true}, {@code null} elements are
     *                       included as &quot;null&quot;; otherwise they
     *                       are skipped.
     * @return concatenation of the string representation of the objects from the given
     *         iterator with {@code separator} string between them
     */
    public static String join(String separator, Iterator<?> collectionIterator, boolean nullsAllowed) {
        // The iterator is consumed and is exhausted on return.
        if (collectionIterator==null) return "";
        StringBuilder res = new StringBuilder();
        if (separator==null || separator.length() == 0) {
            while(collectionIterator.hasNext()) {
                Object o = collectionIterator.next();
                if (nullsAllowed || o != null) res.append(o);
            }
            return res.toString();
        }
        int nseparators = 0;
        while(collectionIterator.hasNext()) {
            Object o = collectionIterator.next();
            if (nullsAllowed || o != null) {
                if (nseparators != 0) res.append( separator ); else nseparators = 1;
                res.append(o);
            }
        }
        return res.toString();
    }

    public static String join(String separator, Iterator<?> collectionIterator) {
        return join(separator, collectionIterator, DEFAULT_JOIN_INCLUDENULLS);
    }

    /**
     * Same rules as the array form, iterating over what CollectionUtil.getIteratorNoIOOBE returns
     * for fromIndex. The negative-index check comes before the null check, so it throws even for
     * null objects.
     */
    public static String join(String separator, Iterable<?> objects, boolean nullsAllowed, int fromIndex) {
        if (fromIndex<0) throw new IllegalArgumentException("index to start at must be a non-negative integer (given "+fromIndex+")");
        if (objects == null) return "";
        StringBuilder res = new StringBuilder();
        Iterator<?> iter = CollectionUtil.getIteratorNoIOOBE(objects, fromIndex);
        if (separator==null || separator.length() == 0) {
            while (iter.hasNext()) {
                Object o = iter.next();
                if (nullsAllowed || o != null) res.append(o);
            }
            return res.toString();
        }
        int nseparators = 0;
        while (iter.hasNext()) {
            Object o = iter.next();
            if (nullsAllowed || o != null) {
                if (nseparators != 0) res.append( separator ); else nseparators = 1;
                res.append(o);
            }
        }
        return res.toString();
    }

    public static String join(String separator, Iterable<?> objects, int fromIndex) {
        return join(separator, objects, DEFAULT_JOIN_INCLUDENULLS, fromIndex);
    }

    public static String join(String separator, Iterable<?> objects) {
        return join(separator, objects, DEFAULT_JOIN_INCLUDENULLS, 0);
    }

    /**
     * A char separator is always present, so there is no separator-free branch.
     */
    public static String join(char separator, Iterable<?> objects, boolean nullsAllowed, int fromIndex) {
        if (fromIndex<0) throw new IllegalArgumentException("index to start at must be a non-negative integer (given "+fromIndex+")");
        if (objects == null) return "";
        StringBuilder res = new StringBuilder();
        Iterator<?> iter = CollectionUtil.getIteratorNoIOOBE(objects, fromIndex);
        int nseparators = 0;
        while (iter.hasNext()) {
            Object o = iter.next();
            if (nullsAllowed || o != null) {
                if (nseparators != 0) res.append( separator ); else nseparators = 1;
                res.append(o);
            }
        }
        return res.toString();
    }

    public static String join(char separator, Iterable<?> objects, int fromIndex) {
        return join(separator, objects, DEFAULT_JOIN_INCLUDENULLS, fromIndex);
    }

    public static String join(char separator, Iterable<?> objects) {
        return join(separator, objects, DEFAULT_JOIN_INCLUDENULLS, 0);
    }

    /**
     * Same rules as the String-separator array form: a negative fromIndex throws even for null
     * objects, and a fromIndex at or past the end gives "".
     */
    public static String join(char separator, Object[] objects, boolean nullsAllowed, int fromIndex) {
        if (fromIndex<0) throw new IllegalArgumentException("index to start at must be a non-negative integer (given "+fromIndex+")");
        if (objects==null || objects.length==0 || fromIndex > objects.length) return "";
        StringBuilder res = new StringBuilder();
        int nseparators = 0;
        for (int i=fromIndex, sz = objects.length; i < sz; ++i) {
            if (nullsAllowed || objects[i] != null) {
                if (nseparators != 0) res.append( separator ); else nseparators = 1;
                res.append( objects[i] );
            }
        }
        return res.toString();
    }

    public static String join(char separator, Object[] objects, int fromIndex) {
        return join(separator, objects, DEFAULT_JOIN_INCLUDENULLS, fromIndex);
    }

    public static String join(char separator, Object[] objects) {
        return join(separator, objects, DEFAULT_JOIN_INCLUDENULLS, 0);
    }

    /**
     * <p>Transforms a sequence of anything to a text string,
     * where the string representation of each element is separated from
     * others by a given separator character. Each element will be transformed
     * to the resulting string using the <b>toString()</b> method.</p>
     *
     * <p>If a {@code null} element is recognized when iterating,
     * it is simply ignored when building the resulting string,
     * unless <b>nullsAllowed</b> is set to {@code true}, in which case
     * {@code null} elements are converted to the string &quot;null&quot;,
     * which, in turn, will be included in the resulting string with
     * the fields separated by a given <b>separator</b>.</p>
     *
     * @param  separator character to separate fields with.
     * @param  collectionIterator iterator over the objects to join;
     *                      if {@code null}, an empty string is returned.
     * @param  nullsAllowed if {@code true}, {@code null} elements are
     *                      included as &quot;null&quot;; otherwise they
     *                      are skipped.
     * @return concatenation of the string representation of the objects from the given
     *         iterator with {@code separator} character between them
     */

    public static String join(char separator, Iterator<?> collectionIterator, boolean nullsAllowed) {
        if (collectionIterator==null) return "";
        StringBuilder res = new StringBuilder();
        int nseparators = 0;
        while(collectionIterator.hasNext()) {
            Object o = collectionIterator.next();
            if (nullsAllowed || o != null) {
                if (nseparators != 0) res.append( separator ); else nseparators = 1;
                res.append(o);
            }
        }
        return res.toString();
    }

    public static String join(char separator, Iterator<?> collectionIterator) {
        return join(separator, collectionIterator, DEFAULT_JOIN_INCLUDENULLS);
    }
}
