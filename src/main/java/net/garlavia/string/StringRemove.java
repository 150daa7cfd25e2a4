package net.garlavia.string;

import java.util.BitSet;
import java.util.Objects;

/**
 * This class contains several static methods, that all remove characters or portions of String or CharSequences
 * ({@link java.lang.StringBuilder}, {@link java.lang.StringBuffer}, etc.). These methods are useful, since they are
 * similar to the methods in {@link java.lang.String}, but (often) provide what these do not.
 */
public final class StringRemove {
  /**
   * Comparisons against this constant treat every char up to and including U+0020 as removable.
   * That is the same range String.trim uses, so control characters are covered along with the
   * space itself.
   */
  private static final char SPACE = ' ';

  /**
   * Constructor. This class cannot be constructed, so the constructor is private.
   */
  private StringRemove() {
    // nothing to do
  }

  /**
   * <p>
   * Removes control characters (char &lt;= 32) from the left of a String, returning <code>null</code> if the String is
   * <code>null</code>.
   * </p>
   * 
   * <pre>
   * StringRemove.trimLeft(null)          = null
   * StringRemove.trimLeft(&quot;&quot;)            = &quot;&quot;
   * StringRemove.trimLeft(&quot;abc&quot;)         = &quot;abc&quot;
   * StringRemove.trimLeft(&quot;    abc    &quot;) = &quot;abc    &quot;
   * </pre>
   * 
   * @param str the String to be trimmed, may be null
   * @return the trimmed String, <code>null</code> if null String input
   */
  public static String trimLeft(final String str) {
    if (str == null) {
      return null;
    }
    final int len = str.length();
    // Starts at -1 so the pre-increment visits index 0 first. On exit, st is the index of the
    // first kept character, or len when everything is removed. Example: "  ab" gives st = 2 and
    // "ab".
    int st = -1;
    while (++st < len) {
      if (str.charAt(st) > SPACE) {
        break;
      }
    }
    // Returns the same instance when nothing was trimmed. An empty input also lands here, with st
    // = 0.
    return (st == 0) ? str : str.substring(st);
  }

  /**
   * <p>
   * Removes control characters (char &lt;= 32) from the right of a String, returning <code>null</code> if the String is
   * <code>null</code>.
   * </p>
   * 
   * <pre>
   * StringRemove.trimRight(null)          = null
   * StringRemove.trimRight(&quot;&quot;)            = &quot;&quot;
   * StringRemove.trimRight(&quot;abc&quot;)         = &quot;abc&quot;
   * StringRemove.trimRight(&quot;    abc    &quot;) = &quot;    abc&quot;
   * </pre>
   * 
   * @param str the String to be trimmed, may be null
   * @return the trimmed String,<code>null</code> if null String input
   */
  public static String trimRight(final String str) {
    if (str == null) {
      return null;
    }
    // end moves down from the length. After the loop it is the index of the last kept character,
    // or -1 if none is kept.
    int end = str.length();
    while (--end >= 0) {
      if (str.charAt(end) > SPACE) {
        break;
      }
    }
    // Turns the last kept index into an exclusive end. Example: "ab  " stops at index 1, so end
    // becomes 2 and the result is "ab".
    end++;
    // When everything is removed the result is the literal "", and an untouched string is returned
    // as the same instance.
    return (end == 0) ? "" : (end == str.length()) ? str : str.substring(0, end);
  }

  /**
   * <p>
   * Removes control characters (char &lt;= 32) from both ends of this String, returning <code>null</code> if the
   * String is <code>null</code>.
   * </p>
   * 
   * <pre>
   * StringRemove.trim(null)          = null
   * StringRemove.trim(&quot;&quot;)            = &quot;&quot;
   * StringRemove.trim(&quot;abc&quot;)         = &quot;abc&quot;
   * StringRemove.trim(&quot;    abc    &quot;) = &quot;abc&quot;
   * </pre>
   * 
   * @param str the String to be trimmed, may be null
   */
  public static String trim(final String str) {
    if (str == null) {
      return null;
    }
    // String.trim removes the same chars <= U+0020 as trimLeft and trimRight in this class.
    return str.trim();
  }

  /**
   * <p>
   * Removes control characters (char &lt;= 32) from both ends of this String returning <code>null</code> if the String
   * is empty ("") after the trim or if it is <code>null</code>.
   * </p>
   * 
   * <pre>
   * StringRemove.trimToNull(null)          = null
   * StringRemove.trimToNull(&quot;&quot;)            = null
   * StringRemove.trimToNull(&quot;     &quot;)       = null
   * StringRemove.trimToNull(&quot;abc&quot;)         = &quot;abc&quot;
   * StringRemove.trimToNull(&quot;    abc    &quot;) = &quot;abc&quot;
   * </pre>
   * 
   * @param str the String to be trimmed, may be null
   */
  public static String trimToNull(final String str) {
    if (str == null) {
      return null;
    }
    final String ts = str.trim();
    // A string made only of whitespace trims to length 0 and so becomes null.
    return (ts.length() == 0) ? null : ts;
  }

  /**
   * <p>
   * Removes control characters (char &lt;= 32) from both ends of this String returning a String, handling
   * <code>null</code> by returning an empty String ("").
   * </p>
   * 
   * <pre>
   * StringRemove.trimNullToEmpty(null)          = &quot;&quot;
   * StringRemove.trimNullToEmpty(&quot;&quot;)            = &quot;&quot;
   * StringRemove.trimNullToEmpty(&quot;     &quot;)       = &quot;&quot;
   * StringRemove.trimNullToEmpty(&quot;abc&quot;)         = &quot;abc&quot;
   * StringRemove.trimNullToEmpty(&quot;    abc    &quot;) = &quot;abc&quot;
   * </pre>
   * 
   * @param str the String to be trimmed, may be null
   */
  public static String trimNullToEmpty(final String str) {
    if (str == null) {
      // Null maps to "", so callers never receive null from this method.
      return "";
    }
    return str.trim();
  }

  /**
   * <p>
   * Strips a given character from the left of a String, handling <code>null</code> by returning <code>null</code>. This
   * method strips the given character from the left, until a different character is found.
   * </p>
   * 
   * <pre>
   * StringRemove.trimLeft(null, *)           = null
   * StringRemove.trimLeft(&quot;&quot;, *)             = &quot;&quot;
   * StringRemove.trimLeft(&quot;abc&quot;, '$')        = &quot;abc&quot;
   * StringRemove.trimLeft(&quot;    abc   &quot;, ' ') = &quot;abc   &quot;
   * StringRemove.trimLeft(&quot;## abc   &quot;, ' ')  = &quot;## abc   &quot;
   * StringRemove.trimLeft(&quot;??abc   &quot;, '?')   = &quot;abc   &quot;
   * </pre>
   * 
   * @param str the String to be trimmed, may be null
   * @param stripChar the character to strip
   * @return the trimmed String, <code>null</code> if null String input
   */
  public static String trimLeft(final String str, final char stripChar) {
    if (str == null) {
      return null;
    }
    final int len = str.length();
    // Same scan as trimLeft(String), but it compares against stripChar instead of the whitespace
    // range.
    int st = -1;
    while (++st < len) {
      if (str.charAt(st) != stripChar) {
        break;
      }
    }
    return (st == 0) ? str : str.substring(st);
  }

  /**
   * <p>
   * Strips a given character from the left of a String, and a different character, handling <code>null</code> by
   * returning <code>null</code>. This method strips the two given characters from the left, until neither are found
   * anymore.
   * </p>
   * 
   * <pre>
   * StringRemove.trimLeft(null, *, *)           = null
   * StringRemove.trimLeft(&quot;&quot;, *, *)             = &quot;&quot;
   * StringRemove.trimLeft(&quot;abc&quot;, '$', '#')      = &quot;abc&quot;
   * StringRemove.trimLeft(&quot;#$abc   &quot;, '$', '#') = &quot;abc   &quot;
   * StringRemove.trimLeft(&quot;## abc   &quot;, '#', '?') = &quot; abc   &quot;
   * StringRemove.trimLeft(&quot;??abc   &quot;, '?', ' ') = &quot;abc   &quot;
   * </pre>
   * 
   * @param str the String to be trimmed, may be null
   * @param stripChar1 a character to strip
   * @param stripChar2 another character to strip
   * @return the trimmed String, <code>null</code> if null String input
   */
  public static String trimLeft(final String str, final char stripChar1, final char stripChar2) {
    if (str == null) {
      return null;
    }
    final int len = str.length();
    int st = -1;
    // The empty body is intended: the condition both advances st and tests the character. The two
    // characters may be stripped in any mix and order. Example: "#$abc" with '$' and '#' stops at
    // st = 2.
    while ((++st < len) && ((str.charAt(st) == stripChar1) || (str.charAt(st) == stripChar2))) {
    }
    return (st == 0) ? str : str.substring(st);
  }

  /**
   * <p>
   * Strips a given character from the right of a String, handling <code>null</code> by returning <code>null</code>.
   * This method strips the given character from the right, until a different character is found.
   * </p>
   * 
   * <pre>
   * StringRemove.trimRight(null, *)           = null
   * StringRemove.trimRight(&quot;&quot;, *)             = &quot;&quot;
   * StringRemove.trimRight(&quot;abc&quot;, '$')        = &quot;abc&quot;
   * StringRemove.trimRight(&quot;    abc   &quot;, ' ') = &quot;    abc&quot;
   * StringRemove.trimRight(&quot;   abc ## &quot;, ' ')  = &quot;   abc ##&quot;
   * StringRemove.trimRight(&quot;   abc??&quot;, '?')   = &quot;   abc&quot;
   * </pre>
   * 
   * @param str the String to be trimmed, may be null
   * @param stripChar the character to strip
   * @return the trimmed String, <code>null</code> if null String input
   */
  public static String trimRight(final String str, final char stripChar) {
    if (str == null) {
      return null;
    }
    int end = str.length();
    // Same downward scan as trimRight(String), but it compares against stripChar.
    while (--end >= 0) {
      if (str.charAt(end) != stripChar) {
        break;
      }
    }
    // Converts the last kept index into an exclusive end; -1 becomes 0, which returns "".
    end++;
    return (end == 0) ? "" : (end == str.length()) ? str : str.substring(0, end);
  }

  /**
   * <p>
   * Strips two given characters from the right of a String, handling <code>null</code> by returning <code>null</code>.
   * This method will removed the characters from the right, until neither are found anymore.
   * </p>
   * 
   * <pre>
   * StringRemove.trimRight(null, *, *)           = null
   * StringRemove.trimRight(&quot;&quot;, *, *)             = &quot;&quot;
   * StringRemove.trimRight(&quot;abc&quot;, '$', '#')      = &quot;abc&quot;
   * StringRemove.trimRight(&quot;     abc#$&quot;, '$', '#') = &quot;     abc&quot;
   * StringRemove.trimRight(&quot;  ((abc))##&quot;, ')', '#') = &quot;  ((abc&quot;
   * StringRemove.trimRight(&quot;??abc   &quot;, '?', ' ') = &quot;??abc&quot;
   * </pre>
   * 
   * @param str the String to be trimmed, may be null
   * @param stripChar1 a character to strip
   * @param stripChar2 another character to strip
   * @return the trimmed String, <code>null</code> if null String input
   */
  public static String trimRight(final String str, final char stripChar1, final char stripChar2) {
    if (str == null) {
      return null;
    }
    int end = str.length();
    // The empty body is intended: the condition both moves end down and tests either character.
    while ((--end >= 0) && ((str.charAt(end) == stripChar1) || (str.charAt(end) == stripChar2))) {
    }
    end++;
    return (end == 0) ? "" : (end == str.length()) ? str : str.substring(0, end);
  }

  /**
   * <p>
   * Strips a given character from the left and right of a String, handling <code>null</code> by returning
   * <code>null</code>.
   * </p>
   * 
   * <p>
   * The character is removed from the left of the String until a different character is found, and it is also removed
   * from the right of the String, until a different character is found.
   * </p>
   * 
   * <pre>
   * StringRemove.trim(null, *)           = null
   * StringRemove.trim(&quot;&quot;, *)             = &quot;&quot;
   * StringRemove.trim(&quot;abc&quot;, '$')        = &quot;abc&quot;
   * StringRemove.trim(&quot;  abc  &quot;, ' ')    = &quot;abc&quot;
   * StringRemove.trim(&quot;$?abc?$&quot;, '$')    = &quot;?abc?&quot;
   * </pre>
   * 
   * @param str the String to be trimmed, may be null
   * @param stripChar the character to strip
   * @return the trimmed String, <code>null</code> if null String input
   */
  public static String trim(final String str, final char stripChar) {
    if (str == null) {
      return null;
    }
    int start = 0;
    int end = str.length();
    // Scans from the left first. If everything is stripped, the right scan is skipped entirely.
    while ((start < end) && (str.charAt(start) == stripChar)) {
      ++start;
    }
    if (start == end) {
      // String only consisted of characters to remove, return an empty String
      return "";
    }
    // The right scan stops above start, because str.charAt(start) is already known not to be
    // stripChar. Example: "$?abc?$" with '$' gives start 1. The right scan stops at index 5, end
    // becomes 6, and the result is "?abc?".
    while ((--end > start) && (str.charAt(end) == stripChar)) {
    }
    end++;
    // Returns the same instance when neither end changed.
    return ((start == 0) && (end == str.length())) ? str : str.substring(start, end);
  }

  /**
   * <p>
   * Strips two given characters from the left and right of a String, handling <code>null</code> by returning
   * <code>null</code>.
   * </p>
   * 
   * <p>
   * Both given characters are removed from the left of the String, until neither of them is found anymore; they are
   * also removed from the right, until neither of them is found anymore.
   * </p>
   * 
   * <p>
   * See also {@link String#trim()}.
   * </p>
   * 
   * <pre>
   * StringRemove.trim(null, *, *)           = null
   * StringRemove.trim(&quot;&quot;, *, *)             = &quot;&quot;
   * StringRemove.trim(&quot;abc&quot;, '$', '#')      = &quot;abc&quot;
   * StringRemove.trim(&quot;  abc  &quot;, ' ', '#')  = &quot;abc&quot;
   * StringRemove.trim(&quot;&amp;?abc#?&amp;&quot;, '?', '&amp;')  = &quot;abc#&quot;
   * </pre>
   * 
   * @param str the String to be trimmed, may be null
   * @param stripChar1 one character to strip
   * @param stripChar2 another character to strip
   * @return the trimmed String, <code>null</code> if null String input
   */
  public static String trim(final String str, final char stripChar1, final char stripChar2) {
    if (str == null) {
      return null;
    }
    int start = 0;
    int end = str.length();
    // If either character matches at the left, it is stripped; an input made only of the two
    // characters returns "" below.
    while ((start < end) && ((str.charAt(start) == stripChar1) || (str.charAt(start) == stripChar2))) {
      ++start;
    }
    if (start == end) {
      // String only consisted of characters to remove, return an empty String
      return "";
    }
    // Stops above start, since the character at start is known to be kept.
    while ((--end > start) && ((str.charAt(end) == stripChar1) || (str.charAt(end) == stripChar2))) {
    }
    end++;
    return ((start == 0) && (end == str.length())) ? str : str.substring(start, end);
  }

  /**
   * <p>
   * Removes the characters in a {@link java.util.BitSet} from the left of a String, returning <code>null</code> if the
   * String is <code>null</code>.
   * </p>
   * <p>
   * <code>CharSequence</code> are <code>null</code> safe, this method returns <code>null</code> if <code>null</code>
   * input String is provided.
   * 
   * @param str the String to be trimmed, may be null
   * @param toRemove the set of characters to be trimmed from the beginning of the given {@link CharSequence}
   * @return the trimmed {@link String}, <code>null</code> if null {@link CharSequence} input
   * @throws NullPointerException if <code>toRemove</code> is <code>null</code>
   */
  public static String trimLeft(final CharSequence str, final BitSet toRemove) {
    // The set is checked before the null test, so a null set throws even when str is null.
    Objects.requireNonNull(toRemove, "characters to remove");
    if (str == null) {
      return null;
    }
    final int len = str.length();
    int s = -1;
    // The empty body is intended: each char value is looked up as a bit index in toRemove.
    while ((++s < len) && toRemove.get(str.charAt(s))) {
    }

    // An all-removed sequence returns "" without calling subSequence.
    if (s == len) {
      return "";
    }
    if (s == 0) {
      // For a String, toString returns the same instance. For a builder, it gives a String of its
      // current content.
      return str.toString();
    }
    return str.subSequence(s, len).toString();
  }

  /**
   * <p>
   * Removes the characters in a {@link java.util.BitSet} from the right of a String, returning <code>null</code> if the
   * String is <code>null</code>.
   * </p>
   * <p>
   * <code>CharSequence</code> are <code>null</code> safe, this method returns <code>null</code> if <code>null</code>
   * input String is provided.
   * 
   * @param str the String to be trimmed, may be null
   * @param toRemove the set of characters to be trimmed from the end of the given {@link CharSequence}
   * @return the trimmed {@link String}, <code>null</code> if null {@link CharSequence} input
   * @throws NullPointerException if <code>toRemove</code> is <code>null</code>
   */
  public static String trimRight(final CharSequence str, final BitSet toRemove) {
    // The set is checked before the null test, so a null set throws even when str is null.
    Objects.requireNonNull(toRemove, "characters to remove");
    if (str == null) {
      return null;
    }
    int e = str.length();
    while ((--e >= 0) && toRemove.get(str.charAt(e))) {
    }
    // Converts the last kept index into an exclusive end; -1 becomes 0.
    e++;

    if (e == 0) {
      return "";
    }
    if (e == str.length()) {
      return str.toString();
    }

    return str.subSequence(0, e).toString();
  }

  /**
   * <p>
   * Removes the characters in a {@link java.util.BitSet} from both ends of a String, returning <code>null</code> if the
   * String is <code>null</code>.
   * </p>
   * 
   * <pre>
   * StringRemove.trim(null, *)          = null
   * StringRemove.trim(&quot;&quot;, *)            = &quot;&quot;
   * </pre>
   * 
   * @param str the String to be trimmed, may be null
   * @param toRemove the set of characters to be trimmed from the given {@link CharSequence}'s ends
   * @return the trimmed {@link String}, <code>null</code> if null {@link CharSequence} input
   * @throws NullPointerException if the given {@link BitSet} is <code>null</code>
   */
  public static String trim(final CharSequence str, final BitSet toRemove) {
    // The set is checked before the null test, so a null set throws even when str is null.
    Objects.requireNonNull(toRemove, "characters to remove");
    if (str == null) {
      return null;
    }
    final int len = str.length();
    if (len == 0) {
      return "";// nothing to do, nothing to trim at the end of an empty {@link CharSequence}
    }

    int s = 0;
    while ((s < len) && toRemove.get(str.charAt(s))) {
      ++s;
    }
    if (s == len) {
      // The String is composed of characters in the set to remove: by definition, it is empty
      return "";
    }
    int e = len;
    // Stops above s, since str.charAt(s) is known to be kept.
    while ((--e > s) && toRemove.get(str.charAt(e))) {
      // nothing to do
    }
    e++;
    if ((s == 0) && (e == str.length())) {
      return str.toString();
    }
    return str.subSequence(s, e).toString();
  }

  /**
   * <p>
   * Removes a substring, repeatedly, from both the beginning and the end of a source string; otherwise returns the
   * source String.
   * </p>
   * 
   * <p>
   * <code>String</code> are <code>null</code> safe; in case of a <code>null</code> input String, this method returns
   * <code>null</code>. A <code>null</code> remove String returns the source String. An empty (non-null) substring is
   * taken to be never present.
   * </p>
   * 
   * <pre>
   * StringRemove.trim("abc", null)          = "abc"
   * StringRemove.trim(null, "substring")    = null
   * StringRemove.trim("abcdef", "")      = "abcdef"
   * StringRemove.trim("abcdef", "abc")   = "def"
   * StringRemove.trim("abcdef", "cd")    = "abcdef"
   * StringRemove.trim("abcdef", "abcdef") = ""
   * </pre>
   * 
   * @param str the source String to search, may be null
   * @param remove the String to search for and remove, may be null
   * @return the String with the substring removed if found, <code>null</code> if null String input
   */
  public static String trim(String str, final String remove) {
    // The remove argument is tested first, so trim(null, null) returns null through this branch.
    if (remove == null) {
      return str;
    }

    if (str == null) {
      return null;
    }

    final int lenRemove = remove.length();
    // An empty remove would never move the index in the loops below, so it is treated as never
    // present.
    if (lenRemove == 0) {
      return str;
    }

    // begin starts one step before 0 so the first += lands on 0. It moves only in whole steps of
    // lenRemove, so whole copies are removed from the left without overlap.
    int begin = -lenRemove;
    final int len = str.length();
    while ((begin += lenRemove) < len) {
      if (str.startsWith(remove, begin)) {
        // let's go on
      } else {
        break;
      }
    }

    // begin reaches len only when the string is an exact repetition of remove. Example: "ababab"
    // with "ab" steps through 0, 2, 4 and 6, then returns "".
    if (begin == len) {
      return "";// nothing to return: everything could be removed
    }

    int end = len;
    // The right scan must not go below begin, so copies already removed from the left are not
    // matched again. Example: "abXab" with "ab": begin stops at 2, end steps to 3 (a match) and
    // then to 1, which is below begin. end becomes 3 and the result is "X".
    while (((end -= lenRemove) >= begin)) {
      if (str.startsWith(remove, end)) {
        // let's go on
      } else {
        break;
      }
    }
    // Undoes the last failed step, so end becomes the exclusive end of the kept part.
    end += lenRemove;

    return ((begin == 0) && (end == str.length())) ? str : str.substring(begin, end);
  }

  /**
   * <p>
   * Removes a substring, repeatedly, only if it is at the beginning of a source string; otherwise returns the source
   * String.
   * </p>
   * 
   * <p>
   * <code>String</code> are <code>null</code> safe; in case of a <code>null</code> input String, this method returns
   * <code>null</code>. A <code>null</code> remove String returns the source String. An empty (non-null) substring is
   * taken to be never present.
   * </p>
   * 
   * <pre>
   * StringRemove.trimLeft("abc", null)          = "abc"
   * StringRemove.trimLeft(null, "substring")    = null
   * StringRemove.trimLeft("abcdef", "")      = "abcdef"
   * StringRemove.trimLeft("abcdef", "abc")   = "def"
   * StringRemove.trimLeft("abcdef", "cd")    = "abcdef"
   * StringRemove.trimLeft("abcdef", "abcdef") = ""
   * </pre>
   * 
   * @param str the source String to search, may be null
   * @param remove the String to search for and remove, may be null
   * @return the String with the substring removed if found, <code>null</code> if null String input
   */
  public static String trimLeft(String str, final String remove) {
    if (remove == null) {
      return str;
    }

    if (str == null) {
      return null;
    }

    final int lenRemove = remove.length();
    if (lenRemove == 0) {
      return str;
    }

    int begin = -lenRemove;
    final int len = str.length();
    // When fewer than lenRemove characters remain, startsWith fails and the loop stops. Example:
    // "abca" with "abc" stops at begin 3, giving "a".
    while ((begin += lenRemove) < len) {
      if (str.startsWith(remove, begin)) {
        // let's go on
      } else {
        break;
      }
    }

    if (begin == len) {
      return "";// nothing to return: everything could be removed
    }

    // Returns the same instance when nothing matched at the start.
    return ((begin == 0) ? str : str.substring(begin, len));
  }

  /**
   * <p>
   * Removes a substring, repeatedly, only if it is at the end of a source string; otherwise returns the source String.
   * </p>
   * 
   * <p>
   * <code>String</code> are <code>null</code> safe; in case of a <code>null</code> input String, this method returns
   * <code>null</code>. A <code>null</code> remove String returns the source String. An empty (non-null) substring is
   * taken to be never present.
   * </p>
   * 
   * <pre>
   * StringRemove.trimRight("abc", null)   = "abc"
   * StringRemove.trimRight(null, "substring")    = null
   * StringRemove.trimRight("abcdef", "")      = "abcdef"
   * StringRemove.trimRight("abcdef", "def")   = "abc"
   * StringRemove.trimRight("abcdef", "cd")    = "abcdef"
   * StringRemove.trimRight("abcdef", "abcdef") = ""
   * </pre>
   * 
   * @param str the source String to search, may be null
   * @param remove the String to search for and remove, may be null
   * @return the String with the substring removed if found, <code>null</code> if null String input
   */
  public static String trimRight(String str, final String remove) {
    if (remove == null) {
      return str;
    }

    if (str == null) {
      return null;
    }

    final int lenRemove = remove.length();
    if (lenRemove == 0) {
      return str;
    }

    int end = str.length();
    // end steps back by lenRemove from the length; the loop ends once end would be negative.
    // Example: "abcdefdef" with "def" matches at 6 and 3 and fails at 0, so end becomes 3 and the
    // result is "abc".
    while (((end -= lenRemove)) >= 0) {
      if (str.startsWith(remove, end)) {
        // let's go on
      } else {
        break;
      }
    }
    end += lenRemove;

    // Reached when the string is an exact repetition of remove.
    if (end == 0) {
      return "";
    }
    return ((end == str.length()) ? str : str.substring(0, end));
  }

  // -----------------------------------------------------------------------
  /**
   * <p>
   * Removes all occurrences of a substring from within the source string.
   * </p>
   * 
   * <p>
   * This method will return <code>null</code> if using a <code>null</code> input.
   * </p>
   * 
   * <p>
   * <code>null</code> remove string will return the source string. An empty ("") remove string will return the source
   * string.
   * </p>
   * 
   * <pre>
   * StringRemove.remove("queued", null)   = "queued"
   * StringRemove.remove("queued", "")     = "queued"
   * StringRemove.remove("queued", "sto")  = "queued"
   * StringRemove.remove("queued", "que")  = "ued"
   * StringRemove.remove("queued", "queued")  = ""
   * StringRemove.remove("queued", "qu")   = "eued"
   * StringRemove.remove("queued", "ee")   = "queued"
   * </pre>
   * 
   * @param str the source String to search, may be null
   * @param removeString the String to search for and remove, may be null
   * @return the substring with all occurrences of the given string removed, or <code>null</code> if the given String is
   *         <code>null</code>
   */
  public static String remove(final String str, final String removeString) {
    if (str == null) {
      return null;
    }
    if (removeString == null) {
      return str;
    }

    final int strLength = str.length();
    if (strLength == 0) {
      return "";// nothing to remove
    }

    final int lenRemove = removeString.length();
    if (lenRemove == 0) {
      return str;
    }

    // Matches are found from left to right without overlap, so "aaa" with "aa" becomes "a".
    int iter = str.indexOf(removeString);
    if (iter == -1) {// nothing to remove
      return str;
    }

    // If the first match ends at the end of the string, no other match can follow it, so cutting
    // it off is the whole result.
    if (iter == (strLength - lenRemove)) {// remove(*):the remove string is at the
      // end of the given string
      return str.substring(0, iter);
    }

    final StringBuilder sb = new StringBuilder();
    // nextIter is the index just past the previously removed match (0 before the first match). The
    // text between it and the next match is copied over.
    int nextIter = 0;
    do {
      // Adjacent matches leave nothing between them. Example: "queued" with "ue" matches at 1 and
      // 3, so it copies "q", then nothing, then the tail "d", giving "qd".
      if (iter != nextIter) {
        // no two subsequent equal indices, otherwise we would append the empty String...
        sb.append(str.substring(nextIter, iter));
      }
      nextIter = iter + lenRemove;
      iter = str.indexOf(removeString, nextIter);
    } while (iter != -1);

    // Copies the text after the last match, if there is any.
    if (nextIter != strLength) {
      sb.append(str.substring(nextIter));
    }
    return sb.toString();
  }

  /**
   * <p>
   * Removes all occurrences of a character from within the source string.
   * </p>
   * 
   * <p>
   * A <code>null</code> source string will return <code>null</code>.
   * </p>
   * 
   * <pre>
   * StringRemove.remove(&quot;queued&quot;, 'z')   = &quot;queued&quot;
   * StringRemove.remove(&quot;queued&quot;, 'e')   = &quot;quud&quot;
   * </pre>
   * 
   * @param str the source String to search, may be null
   * @param remove the char to search for and remove
   * @return the substring with all occurrences of the given character removed
   */
  public static String remove(final String str, final char remove) {
    if (str == null) {
      return null;
    }

    final int strLength = str.length();
    if (strLength == 0) {
      return "";// nothing to remove
    }

    int iter = str.indexOf(remove);

    if (iter == -1) {
      // the character is not present in the string
      return str;
    }

    // The first occurrence is also the last character, so no other occurrence can follow it.
    if (iter == (strLength - 1)) {// remove(*):the remove string is at the
      // end of the given string
      return str.substring(0, strLength - 1);
    }

    final StringBuilder sb = new StringBuilder();

    int nextIter = 0;
    do {
      if (iter != nextIter) {
        // no two subsequent equal indices, otherwise we would append the empty String...
        sb.append(str.substring(nextIter, iter));
      }

      // Skips exactly the one removed character.
      nextIter = iter + 1;

      iter = str.indexOf(remove, nextIter);
    } while (iter != -1);

    if (nextIter != strLength) {
      sb.append(str.substring(nextIter));
    }

    return sb.toString();
  }

  /**
   * <p>
   * Removes from a {@link java.lang.CharSequence} all the characters in the given set of characters (a {@link BitSet}).
   * </p>
   * <p>
   * <code>CharSequence</code> are <code>null</code> safe: if <code>str</code> is <code>null</code>, the <code>null</code>
   * reference is returned.
   * 
   * <pre>
   * StringRemove.remove(null, *)       = null
   * StringRemove.remove(&quot;&quot;, *)         = &quot;&quot;
   * StringRemove.remove(&quot;queued&quot;, StringBitSet.createBitSet(new char[]{'e'}))   = &quot;quud&quot;
   * </pre>
   * 
   * @param str the {@link java.lang.CharSequence} to remove characters from, may be null
   * @param toRemove the set of characters which should be removed from the {@link java.lang.CharSequence}
   * @return a {@link String} removed from all the occurrences of the combination of characters in the {@link BitSet}
   *         and given {@link java.lang.CharSequence}, or <code>null</code> if the given {@link java.lang.CharSequence}
   *         is <code>null</code>
   * @throws NullPointerException if <code>toRemove</code> is <code>null</code>
   */
  public static String remove(final CharSequence str, final BitSet toRemove) {
    // The set is checked before the null test, so a null set throws even when str is null.
    Objects.requireNonNull(toRemove, "characters to remove");
    if (str == null) {
      return null;
    }

    final int len = str.length();

    if (len == 0) {
      return "";
    }

    final StringBuilder sb = new StringBuilder();
    for (int i = 0; i < len; ++i) {
      final char curChar = str.charAt(i);
      if (!toRemove.get(curChar)) {
        sb.append(curChar);
      }
    }

    // Equal length means nothing was removed, so the builder is discarded and the input's own
    // String form is returned.
    return (sb.length() == len) ? str.toString() : sb.toString();
  }

  /**
   * <p>
   * Removes from a {@link java.lang.CharSequence} all the characters in the given set of characters (a
   * <code>char[]</code>).
   * </p>
   * <p>
   * An empty ("") string will return "". An empty set of characters will return the input string.
   * <p>
   * <code>CharSequence</code> are <code>null</code> safe: if <code>str</code> is <code>null</code>, the
   * <code>null</code> reference is returned.
   * 
   * <pre>
   * StringRemove.remove(null, *)       = null
   * StringRemove.remove(&quot;&quot;, *)         = &quot;&quot;
   * StringRemove.remove(&quot;queued&quot;, new char[]{'e'}) = &quot;quud&quot;
   * </pre>
   * 
   * @param str the {@link java.lang.CharSequence} to remove characters from, may be null
   * @param set the set of characters which should be removed from the {@link java.lang.CharSequence}
   * @return a {@link java.lang.CharSequence} removed from all the occurrences of the combination of characters in given
   *         set of characters (<code>char[]</code>), or <code>null</code> if the given {@link CharSequence} is
   *         <code>null</code>
   */
  public static String remove(final CharSequence str, final char[] set) {
    return remove(str, StringBitSet.createBitSet(set));
  }

  // -----------------------------------------------------------------------
  /**
   * <p>
   * Removes every whitespace (char &lt;= 32) within a String.
   * </p>
   * 
   * <pre>
   * StringRemove.removeWhitespace(null)          = null
   * StringRemove.removeWhitespace(&quot;&quot;)            = &quot;&quot;
   * StringRemove.removeWhitespace(&quot;abc&quot;)         = &quot;abc&quot;
   * StringRemove.removeWhitespace(&quot;   ab  c  &quot;)  = &quot;abc&quot;
   * </pre>
   * 
   * @param str the String to remove whitespaces from, may be <code>null</code>
   * @return the String without whitespaces, <code>null</code> if the given String is <code>null</code>
   */
  public static String removeWhitespace(final String str) {
    if (str == null) {
      return null;
    }
    final int len = str.length();
    int i = 0;
    // Finds the first whitespace character. If there is none, the input instance is returned
    // without building anything.
    while ((i < len) && (str.charAt(i) > SPACE)) {
      ++i;
    }

    if (i == len) {
      return str;
    }

    final StringBuilder sb = new StringBuilder();
    // Copies the leading run in one append; the loop below then resumes at the first whitespace
    // character.
    if (i != 0) {
      sb.append(str.substring(0, i));
    }

    for (; i < len; ++i) {
      final char curChar = str.charAt(i);
      if (curChar > SPACE) {
        sb.append(curChar);
      }
    }

    return sb.toString();
  }

  // -----------------------------------------------------------------------
  /**
   * <p>
   * Removes from a {@link java.lang.CharSequence} all the characters <b>not</b> in the given set of characters (a
   * {@link BitSet}).
   * </p>
   * <p>
   * <code>CharSequence</code> are <code>null</code> safe: if <code>str</code> is <code>null</code>, the <code>null</code>
   * reference is returned.
   * 
   * <pre>
   * StringRemove.keep(null, *)       = null
   * StringRemove.keep(&quot;&quot;, *)         = &quot;&quot;
   * StringRemove.keep(&quot;queued&quot;, StringBitSet.createBitSet(new char[]{'e', 'a'})) = &quot;ee&quot;
   * </pre>
   * 
   * @param str the {@link java.lang.CharSequence} to keep characters from, may be null
   * @param toKeep the set of characters to keep in the {@link java.lang.CharSequence}
   * @return a {@link String} removed from all the occurrences of the characters not in the {@link BitSet} and given
   *         {@link java.lang.CharSequence}, or <code>null</code> if the given {@link CharSequence} is <code>null</code>
   * @throws NullPointerException if <code>toKeep</code> is <code>null</code>
   */
  public static String keep(final CharSequence str, final BitSet toKeep) {
    // The set is checked before the null test, so a null set throws even when str is null.
    Objects.requireNonNull(toKeep, "characters to keep");
    if (str == null) {
      return null;
    }

    final int len = str.length();

    if (len == 0) {
      return "";
    }

    final StringBuilder sb = new StringBuilder();
    for (int i = 0; i < len; ++i) {
      final char curChar = str.charAt(i);
      if (toKeep.get(curChar)) {
        sb.append(curChar);
      }
    }

    // Equal length means every character was kept, so the input's own String form is returned.
    return (sb.length() == len) ? str.toString() : sb.toString();
  }

  /**
   * <p>
   * Removes from a {@link java.lang.CharSequence} all the characters <b>not</b> in the given set of characters (a
   * <code>char[]</code>).
   * </p>
   * <p>
   * An empty ("") string will return "".
   * <p>
   * <code>CharSequence</code> are <code>null</code> safe: if <code>str</code> is <code>null</code>, the
   * <code>null</code> reference is returned.
   * 
   * <pre>
   * StringRemove.keep(null, *)       = null
   * StringRemove.keep(&quot;&quot;, *)         = &quot;&quot;
   * StringRemove.keep("abc", new char[]{'a','b'}) = "ab"
   * </pre>
   * 
   * @param str the {@link java.lang.CharSequence} to keep characters from, may be null
   * @param set the set of characters to keep in the {@link java.lang.CharSequence}
   * @return a {@link java.lang.CharSequence} removed from all the occurrences of the characters not in given set of
   *         characters (<code>char[]</code>), or <code>null</code> if the given {@link CharSequence} is
   *         <code>null</code>
   */
  public static String keep(final CharSequence str, final char[] set) {
    return keep(str, StringBitSet.createBitSet(set));
  }

  /**
   * <p>
   * Keeps only the digits ('0'..'9') of the given {@link java.lang.String}. This method does not take sign or decimal
   * points into consideration.
   * </p>
   * <p>
   * <code>String</code> are <code>null</code> and empty-safe: if <code>str</code> is <code>null</code>, the
   * <code>null</code> reference is returned; if <code>str</code> has zero-length, an empty {@link String} ("") is
   * returned.
   * 
   * <pre>
   * StringRemove.keepDecimalDigits(null)    = null
   * StringRemove.keepDecimalDigits("")   = ""
   * StringRemove.keepDecimalDigits("a5jk-6.7i5") = "5675"
   * </pre>
   * 
   * @param str the {@link String} to omit all non-digits from
   * @return the {@link String} with only digits from the given {@link String}; returns <code>null</code> if the given
   *         {@link String} is <code>null</code>
   * @see #keepAlphaNumeric(String)
   */
  public static String keepDecimalDigits(final String str) {
    if (str == null) {
      return null;
    }

    final StringBuilder sb = new StringBuilder();
    final int len = str.length();

    for (int i = 0; i < len; ++i) {
      final char curChar = str.charAt(i);
      // Only ASCII '0' to '9' count; other Unicode digits are dropped.
      if ((curChar >= '0') && (curChar <= '9')) {
        sb.append(curChar);
      }
    }

    // Returns the input instance when every char was a digit, and a literal "" when none was.
    return (sb.length() == len) ? str : ((sb.length() == 0) ? "" : sb.toString());
  }

  /**
   * <p>
   * Keeps only capital letters, letters and digits of this String; that is, keeps only the letters 'a'..'z', 'A'..'Z'
   * and the digits.
   * </p>
   * 
   * <pre>
   * StringRemove.keepAlphaNumeric(null)    = null
   * StringRemove.keepAlphaNumeric("")   = ""
   * StringRemove.keepAlphaNumeric("hello") = "hello"
   * StringRemove.keepAlphaNumeric("he87llo65") = "he87llo65"
   * StringRemove.keepAlphaNumeric("hello??65") = "hello65"
   * </pre>
   * 
   * @param str the given {@link String} to omit all the non-alphanumeric characters from
   * @return the altered {@link String} keeping only the alphanumeric characters; returns <code>null</code> only if the
   *         given {@link String} is <code>null</code>
   * @see #keepDecimalDigits(String)
   */
  public static String keepAlphaNumeric(final String str) {
    if (str == null) {
      return null;
    }

    final StringBuilder sb = new StringBuilder();
    final int len = str.length();

    for (int i = 0; i < len; ++i) {
      final char curChar = str.charAt(i);
      // Only ASCII letters and digits are kept; other Unicode letters and digits are removed.
      if (((curChar >= 'A') && (curChar <= 'Z')) || ((curChar >= 'a') && (curChar <= 'z'))
          || ((curChar >= '0') && (curChar <= '9'))) {
        sb.append(curChar);
      }
    }

    return (sb.length() == len) ? str : ((sb.length() == 0) ? "" : sb.toString());
  }

  // -----------------------------------------------------------------------
  /**
   * <p>
   * Gets the leftmost <code>len</code> characters of a String.
   * </p>
   * 
   * <p>
   * If <code>len</code> characters are not available, the String will be returned without an exception. If
   * <code>len</code> is negative, <code>-len</code> characters are removed from the right of the String; if that many
   * characters are not available, the String is returned.
   * </p>
   * 
   * <pre>
   * StringRemove.left(null, *)    = null
   * StringRemove.left("abc", -1)   = "ab"
   * StringRemove.left("abc", -4)   = "abc"
   * StringRemove.left("", *)   = ""
   * StringRemove.left("abc", 0)   = ""
   * StringRemove.left("abc", 2)   = "ab"
   * StringRemove.left("abc", 4)   = "abc"
   * </pre>
   * 
   * @param str the String to get the leftmost characters from, may be null
   * @param len the length of the required String; if negative, the number of characters to remove from the right
   * @return the leftmost characters, <code>null</code> if null String input
   */
  public static String left(final String str, final int len) {
    if (str == null) {
      return null;
    }
    if (len > 0) {
      // A len at or beyond the length returns the input unchanged.
      return (len >= str.length()) ? str : str.substring(0, len);
    } else if (len == 0) {
      return "";
    } else {
      // A negative len cuts -len characters from the right. Example: left("abc", -1) gives
      // substring(0, 2), "ab". When -len is at least the length, the input is returned unchanged.
      return ((-len) >= str.length()) ? str : str.substring(0, str.length() + len);
    }
  }

  /**
   * <p>
   * Gets the rightmost <code>len</code> characters of a String.
   * </p>
   * 
   * <p>
   * If <code>len</code> characters are not available, the String will be returned without an exception. If
   * <code>len</code> is negative, <code>-len</code> characters are removed from the left of the String; if that many
   * characters are not available, the String is returned.
   * </p>
   * 
   * <pre>
   * StringRemove.right(null, *)    = null
   * StringRemove.right("abc", -1)   = "bc"
   * StringRemove.right("abc", -4)   = "abc"
   * StringRemove.right("", *)   = ""
   * StringRemove.right("abc", 0)   = ""
   * StringRemove.right("abc", 2)   = "bc"
   * StringRemove.right("abc", 4)   = "abc"
   * </pre>
   * 
   * @param str the String to get the rightmost characters from, may be null
   * @param len the length of the required String; if zero, the empty String is returned; if negative, the number of
   *        characters to remove from the left
   * @return the rightmost characters, <code>null</code> if given String is <code>null</code>
   */
  public static String right(final String str, final int len) {
    if (str == null) {
      return null;
    }
    if (len > 0) {
      return (len >= str.length()) ? str : str.substring(str.length() - len);
    } else if (len == 0) {
      return "";
    } else {
      // A negative len cuts -len characters from the left. Example: right("abc", -1) gives
      // substring(1), "bc".
      return ((-len) >= str.length()) ? str : str.substring(-len);
    }
  }

  /**
   * <p>
   * Gets a substring from the specified String avoiding exceptions for a too big start position.
   * </p>
   * 
   * <p>
   * A <code>null</code> String will return <code>null</code>.
   * </p>
   * 
   * <pre>
   * StringRemove.substring(null, *)   = null
   * StringRemove.substring("", *)     = ""
   * StringRemove.substring("abc", 0)  = "abc"
   * StringRemove.substring("abc", 2)  = "c"
   * StringRemove.substring("abc", 4)  = ""
   * </pre>
   * 
   * @param str the String to get the substring from, may be null
   * @param start the position to start from; it must not be negative
   * @return substring from start position, <code>null</code> if null String input
   * @throws IndexOutOfBoundsException if <code>start</code> is negative
   */
  public static String substring(final String str, final int start) {
    // The index check comes before the null check, so a negative start throws even for a null str.
    if (start < 0) {
      throw new IndexOutOfBoundsException("begin index must not be negative; given " + start);
    }
    if (str == null) {
      return null;
    }

    if (start >= str.length()) {
      return "";
    }
    return str.substring(start);
  }

  /**
   * <p>
   * Gets a substring from the specified String avoiding exceptions for too big positions.
   * </p>
   * 
   * <p>
   * A <code>null</code> String will return <code>null</code>. An empty ("") String will return "".
   * </p>
   * 
   * <pre>
   * StringRemove.substring(null, *, *)    = null
   * StringRemove.substring("", * ,  *)    = "";
   * StringRemove.substring("abc", 0, 2)   = "ab"
   * StringRemove.substring("abc", 2, 4)   = "c"
   * StringRemove.substring("abc", 4, 6)   = ""
   * StringRemove.substring("abc", 2, 2)   = ""
   * </pre>
   * 
   * @param str the {@link java.lang.String} to get the substring from, may be <code>null</code>
   * @param begin the position to start from; it must not be negative
   * @param end the given position where the sub-{@link String} ends; it is excluded from the returned {@link String}
   * @return substring from start position to end positon, <code>null</code> if the given {@link java.lang.String} is
   *         <code>null</code>
   * @throws IndexOutOfBoundsException if <code>begin</code> is negative or greater than <code>end</code>
   */
  public static String substring(final String str, final int begin, final int end) {
    // Both index checks come before the null check. begin > end is rejected even when both lie
    // beyond the string.
    if (begin < 0) {
      throw new IndexOutOfBoundsException("begin index must not be negative; given " + begin);
    }

    if (begin > end) {
      throw new IndexOutOfBoundsException("begin index " + begin + " must not be greater than end index " + end);
    }

    if (str == null) {
      return null;
    }
    // A begin past the end yields "" whatever end is.
    if (begin >= str.length()) {
      return "";
    }
    // end is clamped to the length. Example: ("abc", 2, 4) gives "c".
    if (end >= str.length()) {
      return str.substring(begin);
    }
    return str.substring(begin, end);
  }

  /**
   * <p>
   * Gets a substring from the specified String avoiding exceptions for a too big start position.
   * </p>
   * 
   * <p>
   * This method uses the 1-based human-readable position where to start the returned string:
   * <code>substringHuman("abc", 1)</code> evaluates to the {@link java.lang.String} <code>"abc"</code>. Use
   * {@link #substring(String, int)} for 0-based positions.
   * </p>
   * <p>
   * A <code>null</code> String will return <code>null</code>. An empty ("") String will return "".
   * </p>
   * 
   * <pre>
   * StringRemove.substringHuman(null, *)    = null
   * StringRemove.substringHuman("", *)     = ""
   * StringRemove.substringHuman("abc", 1)  = "abc"
   * StringRemove.substringHuman("abc", 2)  = "bc"
   * StringRemove.substringHuman("abc", 3)  = "c"
   * StringRemove.substringHuman("abc", 4)  = ""
   * </pre>
   * 
   * @param str the String to get the substring from, may be null
   * @param beginHuman the 1-based human position to start from, a positive number; if it is zero or a negative
   *        number, the given position is illegal.
   * @return substring from start position, <code>null</code> if null String input
   * @throws java.lang.IndexOutOfBoundsException if <code>beginHuman</code> is zero or negative
   */
  public static String substringHuman(final String str, final int beginHuman) {
    // 1-based: beginHuman 1 maps to index 0. The check comes before the null test, so it throws
    // even for a null str.
    if (beginHuman <= 0) {
      throw new IndexOutOfBoundsException("begin position must be positive; given " + beginHuman);
    }
    if (str == null) {
      return null;
    }
    // A start past the last character yields "". Example: ("abc", 4) gives "".
    if (beginHuman - 1 >= str.length()) {
      return "";
    }
    return str.substring(beginHuman - 1);
  }

  /**
   * <p>
   * Gets a substring from the specified String avoiding exceptions for too big positions or lengths.
   * </p>
   * 
   * <p>
   * This method uses the 1-based human-readable position where to start the returned string:
   * <code>substringHuman("abc", 1, 3)</code> evaluates to the {@link java.lang.String} <code>"abc"</code>. Use
   * {@link #substring(String, int, int)} for 0-based positions.
   * </p>
   * 
   * <p>
   * A <code>null</code> String will return <code>null</code>. An empty ("") String will return "".
   * </p>
   * 
   * <pre>
   * StringRemove.substringHuman(null, *)     = null
   * StringRemove.substringHuman("abc", 1, 2) = "ab"
   * StringRemove.substringHuman("abc", 2, 1) = "b"
   * StringRemove.substringHuman("abc", 3, 6) = "c"
   * StringRemove.substringHuman("abc", 4, 1) = ""
   * </pre>
   * 
   * @param str the {@link java.lang.String} to get the substring from, may be <code>null</code>
   * @param beginHuman the position to start (1-based) from, must be greater than 0; if it is zero or a negative
   *        number, the given position is illegal.
   * @param length the maximum length of the required String; it must not be negative
   * @return substring from start position, <code>null</code> if the given {@link java.lang.String} is <code>null</code>
   * @throws IndexOutOfBoundsException if <code>beginHuman</code> is zero or negative
   * @throws IllegalArgumentException if <code>length</code> is negative
   */
  public static String substringHuman(final String str, final int beginHuman, final int length) {
    // Both argument checks come before the null test, so they throw even for a null str.
    if (beginHuman <= 0) {
      throw new IndexOutOfBoundsException("begin positive must be positive; given " + beginHuman);
    }
    if (length < 0) {
      throw new IllegalArgumentException("length must not be negative; given " + length);
    }
    if (str == null) {
      return null;
    }
    // Past this check, the start index beginHuman - 1 lies inside the string, and the taken length
    // is the smaller of length and the characters left. Example: ("abc", 2, 1) starts at index 1
    // and takes min(1, 2) = 1 character, "b". ("abc", 3, 6) takes min(6, 1) = 1, giving "c".
    if (beginHuman - 1 >= str.length()) {
      return "";
    }
    // the length is cut at the end of the String
    return str.substring(beginHuman - 1, beginHuman - 1 + Math.min(length, str.length() - (beginHuman - 1)));
  }

  // -----------------------------------------------------------------------

  /**
   * <p>
   * Removes control characters (char &lt;= 32) from the right of a {@link java.lang.StringBuilder}; modifies in-place
   * the given {@link java.lang.StringBuilder}.
   * </p>
   * 
   * <pre>
   * StringRemove.trimRight(null)          = null
   * StringRemove.trimRight(&quot;&quot;)            = &quot;&quot;
   * StringRemove.trimRight(&quot;abc&quot;)         = &quot;abc&quot;
   * StringRemove.trimRight(&quot;    abc    &quot;) = &quot;    abc&quot;
   * </pre>
   * 
   * @param str the {@link java.lang.StringBuilder} (modifiable) to be trimmed, may be <code>null</code>
   */
  public static void trimRight(final StringBuilder str) {
    if (str == null) {
      return;
    }

    // Same downward scan as trimRight(String), but the builder is shortened in place and nothing
    // is returned.
    int end = str.length();
    while (--end >= 0) {
      if (str.charAt(end) > SPACE) {
        break;
      }
    }
    end++;
    // setLength is called only when something was trimmed; it shrinks the builder in place.
    if (end != str.length()) {
      str.setLength(end);
    }
  }

  // -----------------------------------------------------------------------
  /**
   * <p>
   * Strips a given character from the right of a {@link java.lang.StringBuilder}, handling <code>null</code>. This
   * method strips the given character from the right, and repeats that until a different character is then found,
   * searching from the end of the given {@link StringBuilder} (the beginning of the given {@link java.lang.String} is
   * ignored).
   * </p>
   * <p>
   * The modifications are done inline on the given {@link java.lang.StringBuilder}s (instead of applying them to copies
   * of the given objects).
   * </p>
   * 
   * <pre>
   * StringRemove.trimRight(null, *)           = null 
   * StringRemove.trimRight(&quot;&quot;, *)             = "" 
   * StringRemove.trimRight(&quot;abc&quot;, '$')        = "abc" 
   * StringRemove.trimRight(&quot;    abc   &quot;, ' ') = "    abc"
   * StringRemove.trimRight(&quot;   abc ## &quot;, ' ')  = "   abc ##"
   * StringRemove.trimRight(&quot;   abc??&quot;, '?')   = "   abc"
   * </pre>
   * 
   * @param str the source String to trim characters from, may be null
   * @param stripChar the character to strip
   */
  public static void trimRight(final StringBuilder str, final char stripChar) {
    if (str == null) {
      return;
    }
    int end = str.length();
    while (--end >= 0) {
      if (str.charAt(end) != stripChar) {
        break;
      }
    }
    end++;
    // Shortens the builder in place only if at least one character was stripped.
    if (end != str.length()) {
      str.setLength(end);
    }
  }

  // -----------------------------------------------------------------------
  /**
   * <p>
   * Strips two given characters from the right of a {@link java.lang.StringBuilder}, handling <code>null</code> . This
   * method will removes the characters from the right, until neither are found anymore.
   * </p>
   * 
   * <pre>
   * StringRemove.trimRight(null, *, *)           = null
   * StringRemove.trimRight(&quot;&quot;, *, *)             = ""
   * StringRemove.trimRight(&quot;abc&quot;, '$', '#')      = "abc"
   * StringRemove.trimRight(&quot;     abc#$&quot;, '$', '#') = "     abc"
   * StringRemove.trimRight(&quot;  ((abc))##&quot;, ')', '#') = "  ((abc"
   * StringRemove.trimRight(&quot;??abc   &quot;, '?', ' ') = "??abc"
   * </pre>
   * 
   * @param str the source String to trim characters from, may be null
   * @param stripChar1 a character to strip
   * @param stripChar2 another character to strip
   */
  public static void trimRight(final StringBuilder str, final char stripChar1, final char stripChar2) {
    if (str == null) {
      return;
    }
    int end = str.length();
    // The empty body is intended: the condition both moves end down and tests either character.
    while ((--end >= 0) && ((str.charAt(end) == stripChar1) || (str.charAt(end) == stripChar2))) {
    }
    end++;
    if (end != str.length()) {
      str.setLength(end);
    }
  }

  /**
   * <p>
   * Removes the characters in a {@link java.util.BitSet} from the right of a {@link java.lang.StringBuilder}; modifies
   * in-place the given {@link java.lang.StringBuilder}. Nothing is done if it is <code>null</code>.
   * </p>
   * 
   * @param str the {@link java.lang.StringBuilder} to be trimmed, may be null
   * @param toRemove the set of characters to be trimmed from the end of the given {@link StringBuilder}
   * @throws NullPointerException if the given {@link BitSet} is <code>null</code>
   */
  public static void trimRight(final StringBuilder str, final BitSet toRemove) {
    // The set is checked before the null test, so a null set throws even when str is null.
    Objects.requireNonNull(toRemove, "characters to remove");
    if (str == null) {
      return;
    }

    int e = str.length();
    while ((--e >= 0) && toRemove.get(str.charAt(e))) {
    }
    e++;

    // Shortens in place only if something was removed; -1 + 1 = 0 empties the builder.
    if (e != str.length()) {
      str.setLength(e);
    }
  }

  /**
   * <p>
   * Removes a substring, repeatedly, only if it is at the end of a {@link java.lang.StringBuilder}; modifies in-place
   * the given {@link java.lang.StringBuilder}.
   * </p>
   * <p>
   * Nothing is done if the given {@link java.lang.StringBuilder} or the remove String is <code>null</code>. An empty
   * (non-null) substring is taken to be never present.
   * </p>
   * 
   * <pre>
   * StringRemove.trimRight(new StringBuilder("abc"), null)          = StringBuilder("abc")
   * StringRemove.trimRight(new StringBuilder("abcdef"), "")         = StringBuilder("abcdef")
   * StringRemove.trimRight(new StringBuilder("abcdef"), "def")      = StringBuilder("abc")
   * StringRemove.trimRight(new StringBuilder("abcdef"), "cd")       = StringBuilder("abcdef")
   * StringRemove.trimRight(new StringBuilder("abcdef"), "abcdef")   = ""
   * StringRemove.trimRight(new StringBuilder(""), "")               = ""
   * StringRemove.trimRight(new StringBuilder(""), "text")           = ""
   * StringRemove.trimRight(new StringBuilder("text"), "")           = StringBuilder("text")
   * </pre>
   * 
   * @param str the {@link java.lang.StringBuilder} (modifiable) to trim, may be null
   * @param toRemove the String to search for and remove, may be null
   */
  public static void trimRight(final StringBuilder str, final String toRemove) {
    if ((str == null) || (toRemove == null)) {
      return;
    }

    final int lenRemove = toRemove.length();
    if (lenRemove == 0) {
      return;// avoid the unnecessary check in the until loop below
    }

    // begin steps back by lenRemove from the end. Each block is copied out with substring for
    // comparison, so the builder is changed only once, at the end. Example: "abcdef" with "def":
    // the block at 3 matches and the block at 0 does not, so the length is set to 3.
    int begin = str.length();
    while (((begin -= lenRemove)) >= 0) {
      if (str.substring(begin, begin + lenRemove).equals(toRemove)) {
        // let's go on
      } else {
        break;
      }
    }
    // Undoes the last failed step, so begin becomes the new length.
    begin += lenRemove;

    if (begin != str.length()) {
      str.setLength(begin);
    }
  }
}
