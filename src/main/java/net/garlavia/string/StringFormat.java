package net.garlavia.string;

import java.util.BitSet;
import java.util.Objects;

/**
 * This class provides several String-formatting functions, such as padding a string or placing a string into a
 * fixed-length template.
 */
public final class StringFormat {
  /**
   * Constructor. This class cannot be constructed, so the constructor is private.
   */
  private StringFormat() {
    // nothing to do
  }

  /**
   * Pads the left of the given {@link java.lang.StringBuffer} with the given character for fullSize characters.
   * 
   * @param toPad the {@link java.lang.StringBuffer} to pad
   * @param padChar the character to use as padding
   * @param fullSize the final size of the {@link java.lang.StringBuffer}. If its current length is greater than or
   *        equal to fullSize, then no change is made.
   * @return the padded buffer; the given buffer itself if no padding is needed
   * @throws IllegalArgumentException if <code>fullSize</code> is negative
   */
  public static StringBuffer padLeft(final StringBuffer toPad, final char padChar, final int fullSize) {
    // A negative size is rejected before toPad is read, so it throws even when no padding would be
    // needed. A null toPad throws NullPointerException at length().
    if (fullSize < 0) {
      throw new IllegalArgumentException("full size must be non-negative; given " + fullSize);
    }
    final int strLength = toPad.length();
    // When no padding is needed, the caller gets the very same buffer back. Otherwise a new buffer
    // is returned and the argument is left untouched, so callers must always use the return value.
    if (strLength >= fullSize) {
      return toPad;
    }
    // The capacity is exactly the final length, so the appends below never grow the buffer.
    // Example: "42" padded with '0' to 5 gets 5 - 2 = 3 pad characters, giving "00042".
    final StringBuffer sb = new StringBuffer(fullSize);
    final int count = fullSize - strLength;
    for (int i = 0; i < count; ++i) {
      sb.append(padChar);
    }
    sb.append(toPad);
    return sb;
  }

  /**
   * Pads the left of the given {@link java.lang.StringBuilder} with the given character for fullSize characters.
   * 
   * @param toPad the {@link java.lang.StringBuilder} to pad
   * @param padChar the character to use as padding
   * @param fullSize the final size of the {@link java.lang.StringBuilder}. If its current length is greater than or
   *        equal to fullSize, then no change is made.
   * @return the padded {@link java.lang.StringBuilder}; the given builder itself if no padding is needed
   * @throws IllegalArgumentException if <code>fullSize</code> is negative
   */
  public static StringBuilder padLeft(final StringBuilder toPad, final char padChar, final int fullSize) {
    // Same rules as the StringBuffer version: a negative fullSize throws before toPad is touched.
    if (fullSize < 0) {
      throw new IllegalArgumentException("full size must be non-negative; given " + fullSize);
    }
    final int strLength = toPad.length();
    // Returns the same instance when nothing is padded; otherwise it returns a new builder, and
    // toPad itself is never modified.
    if (strLength >= fullSize) {
      return toPad;
    }
    final StringBuilder sb = new StringBuilder(fullSize);
    final int count = fullSize - strLength;
    for (int i = 0; i < count; ++i) {
      sb.append(padChar);
    }
    sb.append(toPad);
    return sb;
  }

  /**
   * Pads the left of the given {@link java.lang.String} with the given character for fullSize characters.
   * 
   * @param toPad the {@link java.lang.String} to pad
   * @param padChar the character to use as padding
   * @param fullSize the final size of the {@link java.lang.String}. If its current length is greater than or equal to
   *        fullSize, then no change is made.
   * @return the padded string; the given string itself if no padding is needed
   * @throws IllegalArgumentException if <code>fullSize</code> is negative
   */
  public static String padLeft(final String toPad, final char padChar, final int fullSize) {
    // Checked first, so a negative size throws even for a string that needs no padding.
    if (fullSize < 0) {
      throw new IllegalArgumentException("full size must be non-negative; given " + fullSize);
    }
    final int strLength = toPad.length();
    // Returns the input itself when it already reaches fullSize; longer strings are returned
    // whole, never truncated.
    if (strLength >= fullSize) {
      return toPad;
    }
    final StringBuilder sb = new StringBuilder(fullSize);
    final int count = fullSize - strLength;
    for (int i = 0; i < count; ++i) {
      sb.append(padChar);
    }
    sb.append(toPad);
    return sb.toString();
  }

  /**
   * Formats the given {@link java.lang.String} into a template of the given length: the template character is placed
   * at the given position, and the given String fills the remaining positions. If the given String already has the
   * final length, it is returned only if it has the template character at the template position. If the given String
   * is too short and <code>shouldPad</code> is <code>true</code>, it is padded on the left with <code>padChar</code>;
   * if it is too long (or too short without padding), then <code>null</code> is returned.
   * 
   * @param toFormat the {@link java.lang.String} to format
   * @param finalLength the final length of the string, including the template character; it must be at least 1
   * @param shouldPad should the string be padded if it is too short? If <code>true</code> and the length of
   *        <code>toFormat</code> is too short, then <code>padChar</code> is used for padding
   * @param padChar if <code>shouldPad</code> is <code>true</code> and the length of <code>toFormat</code> is too short,
   *        then <code>padChar</code> is used for padding
   * @param template0Pos the position of the template character
   * @param template0 the template character
   * @return the formatted string. If it cannot be formatted (due to formatting rules), then <code>null</code> is
   *         returned.
   * @throws java.lang.NullPointerException if <code>toFormat</code> is <code>null</code>
   * @throws java.lang.IllegalArgumentException if <code>finalLength</code> is less than 1, or if
   *         <code>template0Pos</code> is negative or not less than <code>finalLength</code>
   */
  public static String formatIntoTemplate(final String toFormat, final int finalLength, final boolean shouldPad,
      final char padChar, final int template0Pos, final char template0) {

    // let's validate the input arguments
    Objects.requireNonNull(toFormat);
    // All argument checks run before any length test, so a bad template position throws even when
    // the input would otherwise just yield null.
    if (finalLength < 1) {
      throw new IllegalArgumentException("final length (" + finalLength + ") must be at least 1");
    }
    if (template0Pos < 0) {
      throw new IllegalArgumentException("template position 0 (" + template0Pos + ") must be non-negative");
    }
    if (template0Pos >= finalLength) {
      throw new IllegalArgumentException("template position 0 (" + template0Pos + ") must be less than final length ("
          + finalLength + ")");
    }

    // first off, if the String to format is too long, then return null
    final int toFormatLength = toFormat.length();
    // Padding cannot shorten a string, so an overlong input gives null rather than an exception.
    if (toFormatLength > finalLength) {
      return null;
    }

    // A string that already has the final length counts as formatted. Only the template position
    // is checked; every other character is returned as it is.
    if (toFormatLength == finalLength) {
      final char template0Char = toFormat.charAt(template0Pos);
      if (template0Char != template0) {
        return null;
      }
      return toFormat;// the format has the right length, and the right template
                      // characters in the right positions
    }

    // length of the text without the template character
    final int FINAL_LEN_MINUS_TEMPLATE = finalLength - 1;
    if (toFormatLength > FINAL_LEN_MINUS_TEMPLATE) {
      return null;// too long even without template (the difference being the length of the template)
    }
    // now we know that the length of the given string is not greater than FINAL_LEN_MINUS_TEMPLATE, so it can be
    // padded, if needed
    final String workFormat;
    // Padding fills up to finalLength - 1 characters, leaving exactly one slot for the template
    // character. Example: "12" into finalLength 5 with padChar '0' gets 2 pad characters, giving
    // "0012".
    if (toFormatLength < FINAL_LEN_MINUS_TEMPLATE) {// the given String is shorter than the template, so let's pad
      // Without padding, only inputs of exactly finalLength - 1 or finalLength characters can
      // succeed.
      if (!shouldPad) {
        return null;
      }
      {
        final StringBuilder formatBuilder = new StringBuilder();
        // pad on the left
        for (int i = FINAL_LEN_MINUS_TEMPLATE - toFormatLength; i > 0; i--) {
          formatBuilder.append(padChar);
        }
        formatBuilder.append(toFormat);
        workFormat = formatBuilder.toString();
      }
    } else {
      workFormat = toFormat;
    }

    if (workFormat.length() != FINAL_LEN_MINUS_TEMPLATE) {
      // this should never happen
      throw new IllegalStateException("toFormat.length()=" + toFormat + ", finalLength=" + finalLength
          + ", FINAL_LEN_MINUS_TEMPLATE=" + FINAL_LEN_MINUS_TEMPLATE + ", workFormat.length()=" + workFormat.length());
    }

    // Position 0 and the last position are plain concatenations. Any other position splits
    // workFormat so the template character lands at index template0Pos.
    if (template0Pos == 0) {
      return template0 + workFormat;
    } else if (template0Pos == (finalLength - 1)) {
      return workFormat + template0;
    } else {
      // Example: workFormat "0012" with '-' at position 2 gives "00" + '-' + "12", that is
      // "00-12".
      final StringBuilder toReturnAfterPad = new StringBuilder();
      toReturnAfterPad.append(workFormat.substring(0, template0Pos));
      toReturnAfterPad.append(template0);
      toReturnAfterPad.append(workFormat.substring(template0Pos));
      return toReturnAfterPad.toString();
    }
  }

  /**
   * Formats the given {@link java.lang.String} into a template of the given length: the template character is placed
   * at the given position, and the given String fills the remaining positions. No padding is done: if the given String
   * does not have the right length, then <code>null</code> is returned.
   * 
   * @param toFormat the {@link java.lang.String} to format
   * @param finalLength the final length of the string, including the template character; it must be at least 1
   * @param template0Pos the position of the template character
   * @param template0 the template character
   * @return the formatted string. If it cannot be formatted (due to formatting rules), then <code>null</code> is
   *         returned.
   * @throws java.lang.NullPointerException if <code>toFormat</code> is <code>null</code>
   * @throws java.lang.IllegalArgumentException if <code>finalLength</code> is less than 1, or if
   *         <code>template0Pos</code> is negative or not less than <code>finalLength</code>
   */
  public static String formatIntoTemplate(final String toFormat, final int finalLength, final int template0Pos,
      final char template0) {
    // With shouldPad false the method returns before padding, so the '\0' pad character is never
    // read.
    return formatIntoTemplate(toFormat, finalLength, false, '\0', template0Pos, template0);
  }

  /**
   * Formats the given {@link java.lang.String} into a template of the given length: the template character is placed
   * at the given position, and the given String fills the remaining positions. If the given String is too short, it is
   * padded on the left with <code>padChar</code>; if it is too long, then <code>null</code> is returned.
   * 
   * @param toFormat the {@link java.lang.String} to format
   * @param finalLength the final length of the string, including the template character; it must be at least 1
   * @param padChar the padding character, to use if the given {@link java.lang.String} is not long enough
   * @param template0Pos the position of the template character
   * @param template0 the template character
   * @return the formatted string. If it cannot be formatted (due to formatting rules), then <code>null</code> is
   *         returned.
   * @throws java.lang.NullPointerException if <code>toFormat</code> is <code>null</code>
   * @throws java.lang.IllegalArgumentException if <code>finalLength</code> is less than 1, or if
   *         <code>template0Pos</code> is negative or not less than <code>finalLength</code>
   */
  public static String formatIntoTemplate(final String toFormat, final int finalLength, final char padChar,
      final int template0Pos, final char template0) {
    // Always pads on the left when the input is shorter than finalLength - 1.
    return formatIntoTemplate(toFormat, finalLength, true, padChar, template0Pos, template0);
  }

  /**
   * Formats the given {@link java.lang.String} into a template of the given length: the two template characters are
   * placed at the given positions, and the given String fills the remaining positions. If the given String already has
   * the final length, it is returned only if it has the template characters at the template positions. If the given
   * String is too short and <code>shouldPad</code> is <code>true</code>, it is padded on the left with
   * <code>padChar</code>; if it is too long (or too short without padding), then <code>null</code> is returned.
   * 
   * @param toFormat the {@link java.lang.String} to format
   * @param finalLength the final length of the string, including the template characters; it must be at least 2
   * @param shouldPad should the string be padded if it is not long enough? If <code>true</code> and the length of
   *        <code>toFormat</code> is too short, then <code>padChar</code> is used for padding
   * @param padChar if <code>shouldPad</code> is <code>true</code> and the length of <code>toFormat</code> is too short,
   *        then <code>padChar</code> is used for padding
   * @param template0Pos the position of the first template character
   * @param template0 the template character
   * @param template1Pos the position of the second template character
   * @param template1 the second template character
   * @return the formatted string. If it cannot be formatted (due to formatting rules), then <code>null</code> is
   *         returned.
   * @throws java.lang.NullPointerException if <code>toFormat</code> is <code>null</code>
   * @throws java.lang.IllegalArgumentException if <code>finalLength</code> is less than 2, if a template position is
   *         negative or not less than <code>finalLength</code>, or if the two template positions are equal
   */
  public static String formatIntoTemplate(final String toFormat, final int finalLength, final boolean shouldPad,
      final char padChar, final int template0Pos, final char template0, final int template1Pos, final char template1) {

    /*
     * first off, we check and validate the input arguments, since it is good practice to do it as early as possible in
     * the methods execution
     */
    Objects.requireNonNull(toFormat);
    // At least 2, since the two distinct template positions each need their own slot inside
    // finalLength.
    if (finalLength < 2) {
      throw new IllegalArgumentException("final length (" + finalLength + ") must be at least 2");
    }
    if (template0Pos < 0) {
      throw new IllegalArgumentException("template position 0 (" + template0Pos + ") must be non-negative");
    }
    if (template0Pos >= finalLength) {
      throw new IllegalArgumentException("template position 0 (" + template0Pos + ") must be less than final length ("
          + finalLength + ")");
    }
    if (template1Pos < 0) {
      throw new IllegalArgumentException("template position 1 (" + template1Pos + ") must be non-negative");
    }
    if (template1Pos >= finalLength) {
      throw new IllegalArgumentException("template position 1 (" + template1Pos + ") must be less than final length ("
          + finalLength + ")");
    }
    // Two characters cannot share one slot. Apart from this, the two positions may come in either
    // order.
    if (template0Pos == template1Pos) {
      throw new IllegalArgumentException("template position 0 (" + template0Pos + ") must not equal template position 1 ("
          + template1Pos + ")");
    }

    // first off, if the String to format is too long, then just return null
    final int originalLength = toFormat.length();
    // Padding cannot shorten a string, so an overlong input gives null.
    if (originalLength > finalLength) {
      return null;
    }

    // if we reach here, we know that the length is not greater than finalLength, so it makes sense to check if it is
    // currently ok
    if (originalLength == finalLength) {
      // Both template characters must already be in place; the remaining characters are not
      // inspected.
      final char template0Char = toFormat.charAt(template0Pos);
      if (template0Char != template0) {
        return null;
      }
      final char template1Char = toFormat.charAt(template1Pos);
      if (template1Char != template1) {
        return null;
      }
      return toFormat;// the format has the right length, and the right template
                      // characters in the right positions
    }

    // length of the text without the template characters
    final int FINAL_LEN_MINUS_TEMPLATE = finalLength - 2;

    // Here the input is exactly finalLength - 1 long. It has room for only one template character,
    // and padding cannot remove characters, so it is rejected.
    if (originalLength > FINAL_LEN_MINUS_TEMPLATE) {
      return null;// too long even without template (the difference being the length of the template
    }

    // now we know that the length is not greater than FINAL_LEN_MINUS_TEMPLATE, so it can be padded, if needed
    final String workFormat;
    // Padding fills up to finalLength - 2 characters, leaving exactly two slots for the template
    // characters.
    if (originalLength < FINAL_LEN_MINUS_TEMPLATE) {// the given String is shorter than the template, so let's pad
      // Without padding, only inputs of exactly finalLength - 2 or finalLength characters can
      // succeed.
      if (!shouldPad) {
        return null;
      }
      {
        final StringBuilder formatBuilder = new StringBuilder();
        // pad on the left
        for (int i = FINAL_LEN_MINUS_TEMPLATE - originalLength; i > 0; --i) {
          formatBuilder.append(padChar);
        }
        formatBuilder.append(toFormat);
        workFormat = formatBuilder.toString();
      }
    } else {
      workFormat = toFormat;
    }
    if (workFormat.length() != FINAL_LEN_MINUS_TEMPLATE) {
      // this should never happen
      throw new IllegalStateException("toFormat.length()=" + toFormat.length() + ", finalLength=" + finalLength
          + ", FINAL_LEN_MINUS_TEMPLATE=" + FINAL_LEN_MINUS_TEMPLATE + ", workFormat.length()=" + workFormat.length());
    }

    // at this point, we know that the String has the right length (we have padded, if that's needed): time to add the
    // two template characters
    final StringBuilder sb = new StringBuilder(finalLength);

    // Starts at -1 because it is incremented before each read, so the first non-template slot
    // takes workFormat.charAt(0).
    int sbLenIter = -1;// index of the last character taken from workFormat

    // Walks every output position in order. Template positions take their character, and all other
    // positions consume workFormat from left to right, so the two template positions need no
    // ordering. Example: workFormat "1234", finalLength 6, '-' at 1 and ':' at 4 gives "1-23:4".
    for (int i = 0; i < finalLength; ++i) {
      if (i == template0Pos) {
        sb.append(template0);
      } else if (i == template1Pos) {
        sb.append(template1);
      } else {
        ++sbLenIter;
        sb.append(workFormat.charAt(sbLenIter));
      }
    }

    if (sb.length() != finalLength) {
      // this should never ever happen
      throw new IllegalStateException("sb.length()=" + sb.length() + ", finalLength=" + finalLength
          + ", FINAL_LEN_MINUS_TEMPLATE=" + FINAL_LEN_MINUS_TEMPLATE + ", workFormat.length()=" + workFormat.length());
    }

    return sb.toString();
  }

  /**
   * Formats the given {@link java.lang.String} into a template of the given length: the two template characters are
   * placed at the given positions, and the given String fills the remaining positions. No padding is done: if the given
   * String does not have the right length, then <code>null</code> is returned.
   * 
   * @param toFormat the {@link java.lang.String} to format
   * @param finalLength the final length of the string, including the template characters; it must be at least 2
   * @param template0Pos the position of the first template character
   * @param template0 the template character
   * @param template1Pos the position of the second template character
   * @param template1 the second template character
   * @return the formatted string. If it cannot be formatted (due to formatting rules), then <code>null</code> is
   *         returned.
   * @throws java.lang.NullPointerException if <code>toFormat</code> is <code>null</code>
   * @throws java.lang.IllegalArgumentException if <code>finalLength</code> is less than 2, if a template position is
   *         negative or not less than <code>finalLength</code>, or if the two template positions are equal
   */
  public static String formatIntoTemplate(final String toFormat, final int finalLength, final int template0Pos,
      final char template0, final int template1Pos, final char template1) {
    // With shouldPad false the method returns before padding, so the '\0' pad character is never
    // read.
    return formatIntoTemplate(toFormat, finalLength, false, '\0', template0Pos, template0, template1Pos,
        template1);
  }

  /**
   * Formats the given {@link java.lang.String} into a template of the given length: the two template characters are
   * placed at the given positions, and the given String fills the remaining positions. If the given String is too
   * short, then <code>padChar</code> is used to pad it on the left; if it is too long, then <code>null</code> is
   * returned.
   * 
   * @param toFormat the {@link java.lang.String} to format
   * @param finalLength the final length of the string, including the template characters; it must be at least 2
   * @param padChar the padding character, to use if the length of the given {@link java.lang.String} is not long enough
   * @param template0Pos the position of the first template character
   * @param template0 the template character
   * @param template1Pos the position of the second template character
   * @param template1 the second template character
   * @return the formatted string. If it cannot be formatted (due to formatting rules), then <code>null</code> is
   *         returned.
   * @throws java.lang.NullPointerException if <code>toFormat</code> is <code>null</code>
   * @throws java.lang.IllegalArgumentException if <code>finalLength</code> is less than 2, if a template position is
   *         negative or not less than <code>finalLength</code>, or if the two template positions are equal
   */
  public static String formatIntoTemplate(final String toFormat, final int finalLength, final char padChar,
      final int template0Pos, final char template0, final int template1Pos, final char template1) {
    // Always pads on the left when the input is shorter than finalLength - 2.
    return formatIntoTemplate(toFormat, finalLength, true, padChar, template0Pos, template0, template1Pos, template1);
  }

  /**
   * Checks whether the given {@link CharSequence} has the given template characters at the given positions, and
   * whether all its other characters are in the given {@link BitSet}.
   * 
   * @param toCheck the {@link java.lang.CharSequence} to check
   * @param constraint the characters allowed outside the template positions; if <code>null</code>, any character is
   *        allowed
   * @param template0Pos the position of the first template character
   * @param template0 the template character
   * @param template1Pos the position of the second template character
   * @param template1 the second template character
   * @return <code>true</code> if the given string respects the given template and the constraints, <code>false</code>
   *         otherwise; <code>false</code> is returned if the given {@link CharSequence} is <code>null</code>.
   * @throws IllegalArgumentException if <code>template0Pos</code> or <code>template1Pos</code> are negative
   */
  public static boolean matchesTemplate(final CharSequence toCheck, final BitSet constraint,
      final int template0Pos, final char template0, final int template1Pos, final char template1) {
    // Positions are validated before the null check, so a negative position throws even for a null
    // toCheck.
    if (template0Pos < 0) {
      throw new IllegalArgumentException("template position 0 (" + template0Pos + ") must be non-negative");
    }
    if (template1Pos < 0) {
      throw new IllegalArgumentException("template position 1 (" + template1Pos + ") must be non-negative");
    }

    if (toCheck == null) {
      return false;
    }

    final int toCheckLen = toCheck.length();

    // if the String is too short, then return false
    if ((toCheckLen <= template0Pos) || (toCheckLen <= template1Pos)) {
      // There is no upper bound on the length: any sequence longer than both positions can match.
      return false;
    }

    // if not matching the template, then return false
    if (toCheck.charAt(template0Pos) != template0) {
      // If both positions are equal, both template characters must be the same character for a
      // match.
      return false;
    }
    if (toCheck.charAt(template1Pos) != template1) {
      return false;
    }

    // A null constraint skips the loop, leaving only the template check.
    if (constraint != null) {
      // check every character outside the template positions
      for (int i = 0; i < toCheckLen; ++i) {
        if ((i == template0Pos) || (i == template1Pos)) {
          // these have been taken care of
          continue;
        }
        // BitSet.get is indexed by the char value (0 to 65535). Bits that are unset, or beyond the
        // set's size, read as false, so every allowed character needs its own bit.
        if (!constraint.get(toCheck.charAt(i))) {
          return false;
        }
      }
    }

    return true;// the template has been respected, and so are constraints (if they were present)
  }

  /**
   * Checks whether the given {@link CharSequence} has the given template character at the given position, and whether
   * all its other characters are in the given {@link BitSet}.
   * 
   * @param toCheck the {@link java.lang.CharSequence} to check
   * @param constraint the characters allowed outside the template position; if <code>null</code>, any character is
   *        allowed
   * @param firstCharPos the position of the template character
   * @param firstChar the required template character
   * @return <code>true</code> if the given string respects the given template and the constraints, <code>false</code>
   *         otherwise; <code>false</code> is returned if the given {@link CharSequence} is <code>null</code>.
   * @throws IllegalArgumentException if <code>firstCharPos</code> is negative
   */
  public static boolean matchesTemplate(final CharSequence toCheck, final BitSet constraint,
      final int firstCharPos, final char firstChar) {
    // Validated before the null check, so a negative position throws even for a null toCheck.
    if (firstCharPos < 0) {
      throw new IllegalArgumentException("template position 0 (" + firstCharPos + ") must be non-negative");
    }

    if (toCheck == null) {
      return false;
    }

    final int toCheckLen = toCheck.length();

    // if the String is too short, then return false
    if (toCheckLen <= firstCharPos) {
      // No upper bound on the length: any sequence longer than the position can match.
      return false;
    }

    // if not matching the template, then return false
    if (toCheck.charAt(firstCharPos) != firstChar) {
      return false;
    }

    if (constraint != null) {
      // check every character outside the template position
      for (int i = 0; i < toCheckLen; ++i) {
        if (i == firstCharPos) {
          // this has been taken care of
          continue;
        }
        // Each char value is looked up as a bit index; unset bits reject the whole sequence.
        if (!constraint.get(toCheck.charAt(i))) {
          return false;
        }
      }
    }

    return true;// the template has been respected, and so are constraints (if they were present)
  }

  /**
   * Checks whether all the characters of the given {@link CharSequence} are in the given {@link BitSet}.
   * 
   * @param toCheck the {@link java.lang.CharSequence} to check
   * @param constraint the allowed characters; if <code>null</code>, any character is allowed
   * @return <code>true</code> if the given string respects the constraints, <code>false</code> otherwise;
   *         <code>false</code> is returned if the given {@link CharSequence} is <code>null</code>.
   */
  public static boolean matchesTemplate(final CharSequence toCheck, final BitSet constraint) {

    // A null sequence fails even with a null constraint, while an empty sequence always passes.
    if (toCheck == null) {
      return false;
    }

    // note: here, there are no template characters to check for, so the check is easier

    if (constraint != null) {
      final int strLen = toCheck.length();
      for (int i = 0; i < strLen; ++i) {
        if (!constraint.get(toCheck.charAt(i))) {
          return false;
        }
      }
    }

    return true;// the constraints (if they were present) have been respected
  }
}
