package net.garlavia.util.array;

import java.io.PrintStream;
import java.lang.reflect.Array;

/**
 * Public class for output debug information about arrays
 * <p/>
 * This class is a part of group of classes for work with arrays, see also {@link ArrayUtil}
 *
 */
@Deprecated
public final class ArrayDumpUtil {

    /*
     * Private constructor - prevents instantiation of this class.
     */
    private ArrayDumpUtil() {
    }

    /**
     * S_NULL is written only by dumpArrayWithCompare; the stream dumps print a null element
     * through PrintStream, which renders it as "null".
     */
    private static final String S_NULL = "(null)";
    private static final String S_NULL_ARRAY = "(null array)";

    /**
     * Each sign carries spaces on both sides, so it also separates the neighbouring elements, e.g.
     * "1 < 2".
     */
    private static final String COMPARE_LT = " < ";
    private static final String COMPARE_GT = " > ";
    private static final String COMPARE_EQ = " = ";
    private static final String COMPARE_UNKNOWN = " ? ";
    /**
     * The leading space keeps the order marks apart from the last element. Both marks appear
     * together when no pair differs.
     */
    private static final String COMPARE_ASCENDING = " (ASC)";
    private static final String COMPARE_DESCENDING = " (DESC)";

    /**
     * Dump array of bytes to PrintStream with optional separator and selected order of elements
     *
     * @param arrayToDump    array which elements should be written to stream
     * @param outStream      PrintStream to which array would be written, if null value is supplied then result will be ignored
     * @param separator      optional separator between elements of array, may be empty "" or null
     * @param reverseOrdered if true than elements would be written from last to first
     */
    public static void dumpArrayToStream(final byte[] arrayToDump, final PrintStream outStream, final String separator,
                                         final boolean reverseOrdered) {
        // A null stream makes every dump write nothing. It is checked first, so a null array with
        // a null stream also writes nothing.
        if (outStream == null) {
            return;
        }
        // A null array writes the marker, while an empty array writes nothing at all.
        if (arrayToDump == null) {
            outStream.print(S_NULL_ARRAY);
            return;
        }
        // Every branch below prints all but the final element with a separator after each one,
        // then the final element alone, so no separator trails; e.g. {1, 2, 3} with " " gives "1 2
        // 3".
        final int lenToDump = arrayToDump.length;
        int curIndex;
        if (reverseOrdered) {
            // The reverse walk stops at index 1. Index 0 is the final element and is printed below
            // without a separator. For length 0 the start index is -1, so the loop is skipped.
            curIndex = lenToDump - 1;
            if (separator == null || separator.length() == 0) {
                while (curIndex > 0) {
                    outStream.print(arrayToDump[curIndex]);
                    curIndex--;
                }
            } else {
                while (curIndex > 0) {
                    // Adding a byte to a String concatenates its signed decimal value, e.g. {-1,
                    // 16} with "," gives "-1,16".
                    outStream.print(arrayToDump[curIndex] + separator);
                    curIndex--;
                }
            }
            // This guards the empty array, where index 0 does not exist.
            if (lenToDump > 0) {
                outStream.print(arrayToDump[0]);
            }
        } else {
            // lenM1 is -1 for an empty array, so the loop never runs and the guard below skips the
            // last print.
            final int lenM1 = lenToDump - 1;
            curIndex = 0;
            if (separator == null || separator.length() == 0) {
                while (curIndex < lenM1) {
                    outStream.print(arrayToDump[curIndex]);
                    curIndex++;
                }
            } else {
                while (curIndex < lenM1) {
                    outStream.print(arrayToDump[curIndex] + separator);
                    curIndex++;
                }
            }
            if (lenToDump > 0) {
                outStream.print(arrayToDump[lenM1]);
            }
        }
    }

    /**
     * Dump array of bytes to PrintStream with optional separator and ascending order of elements
     *
     * @param arrayToDump array which elements should be written to stream
     * @param outStream   PrintStream to which array would be written, if null value is supplied then result will be ignored
     * @param separator   optional separator between elements of array, may be empty "" or null
     */
    public static void dumpArrayToStream(final byte[] arrayToDump, final PrintStream outStream, final String separator) {
        dumpArrayToStream(arrayToDump, outStream, separator, false);
    }

    /**
     * Dump array of bytes to PrintStream with space as separator and ascending order of elements
     *
     * @param arrayToDump array which elements should be written to stream
     * @param outStream   PrintStream to which array would be written, if null value is supplied then result will be ignored
     */
    public static void dumpArrayToStream(final byte[] arrayToDump, final PrintStream outStream) {
        // Byte dumps default to a space separator, while the String overloads default to a
        // newline.
        dumpArrayToStream(arrayToDump, outStream, " ", false);
    }

    /**
     * Dump array of bytes to System.out PrintStream with space as separator and ascending order of elements
     *
     * @param arrayToDump array which elements should be written to stream
     */
    public static void dumpArrayToStream(final byte[] arrayToDump) {
        dumpArrayToStream(arrayToDump, System.out, " ", false);
    }


    /**
     * Dump array of Strings to PrintStream with optional separator and selected order of elements
     *
     * @param arrayToDump    array which elements should be written to stream
     * @param outStream      PrintStream to which array would be written, if null value is supplied then result will be ignored
     * @param separator      optional separator between elements of array, may be empty "" or null
     * @param reverseOrdered if true than elements would be written from last to first
     * @param skipNull       if true than null elements should be omitted except separator
     */
    public static void dumpArrayToStream(final String[] arrayToDump, final PrintStream outStream, final String separator,
                                         final boolean reverseOrdered, final boolean skipNull) {
        if (outStream == null) {
            return;
        }
        if (arrayToDump == null) {
            outStream.print(S_NULL_ARRAY);
            return;
        }

        final int lenToDump = arrayToDump.length;
        int curIndex;
        // skipNull drops a null element's text but keeps its separator, so positions stay
        // countable: {"a", null, "b"} with "," gives "a,,b".
        if (skipNull) {
            if (reverseOrdered) {
                curIndex = lenToDump - 1;
                if (separator == null || separator.length() == 0) {
                    while (curIndex > 0) {
                        if (arrayToDump[curIndex] != null) {
                            outStream.print(arrayToDump[curIndex]);
                        }
                        curIndex--;
                    }
                } else {
                    while (curIndex > 0) {
                        if (arrayToDump[curIndex] != null) {
                            outStream.print(arrayToDump[curIndex]);
                        }
                        outStream.print(separator);
                        curIndex--;
                    }
                }
                // The final element is checked for null too. The && order keeps index 0 from being
                // read for an empty array.
                if ((lenToDump > 0) && (arrayToDump[0] != null)) {
                    outStream.print(arrayToDump[0]);
                }
            } else {
                final int lenM1 = lenToDump - 1;
                curIndex = 0;
                if (separator == null || separator.length() == 0) {
                    while (curIndex < lenM1) {
                        if (arrayToDump[curIndex] != null) {
                            outStream.print(arrayToDump[curIndex]);
                        }
                        curIndex++;
                    }
                } else {
                    while (curIndex < lenM1) {
                        if (arrayToDump[curIndex] != null) {
                            outStream.print(arrayToDump[curIndex]);
                        }
                        outStream.print(separator);
                        curIndex++;
                    }
                }
                if ((lenToDump > 0) && (arrayToDump[lenM1] != null)) {
                    outStream.print(arrayToDump[lenM1]);
                }
            }
        } else {
            // Without skipNull a null element prints as "null", because both concatenation and
            // PrintStream.print render null that way; e.g. {"a", null} with "," gives "null,a" in
            // reverse.
            if (reverseOrdered) {
                curIndex = lenToDump - 1;
                if (separator == null || separator.length() == 0) {
                    while (curIndex > 0) {
                        outStream.print(arrayToDump[curIndex]);
                        curIndex--;
                    }
                } else {
                    while (curIndex > 0) {
                        outStream.print(arrayToDump[curIndex] + separator);
                        curIndex--;
                    }
                }
                if (lenToDump > 0) {
                    outStream.print(arrayToDump[0]);
                }
            } else {
                final int lenM1 = lenToDump - 1;
                curIndex = 0;
                if (separator == null || separator.length() == 0) {
                    while (curIndex < lenM1) {
                        outStream.print(arrayToDump[curIndex]);
                        curIndex++;
                    }
                } else {
                    while (curIndex < lenM1) {
                        outStream.print(arrayToDump[curIndex] + separator);
                        curIndex++;
                    }
                }
                if (lenToDump > 0) {
                    outStream.print(arrayToDump[lenM1]);
                }
            }
        }//else : if (skipNull)
    }

    /**
     * Dump array of Strings to PrintStream with optional separator and selected order of elements
     *
     * @param arrayToDump    array which elements should be written to stream
     * @param outStream      PrintStream to which array would be written, if null value is supplied then result will be ignored
     * @param separator      optional separator between elements of array, may be empty "" or null
     * @param reverseOrdered if true than elements would be written from last to first
     */
    public static void dumpArrayToStream(final String[] arrayToDump, final PrintStream outStream, final String separator,
                                         final boolean reverseOrdered) {
        dumpArrayToStream(arrayToDump, outStream, separator, reverseOrdered, false);
    }

    /**
     * Dump array of Strings to PrintStream with optional separator and ascending order of elements
     *
     * @param arrayToDump    array which elements should be written to stream
     * @param outStream      PrintStream to which array would be written, if null value is supplied then result will be ignored
     * @param separator      optional separator between elements of array, may be empty "" or null
     */
    public static void dumpArrayToStream(final String[] arrayToDump, final PrintStream outStream,
                                         final String separator) {
        dumpArrayToStream(arrayToDump, outStream, separator, false);
    }

    /**
     * Dump array of Strings to PrintStream with default separator ('\n') and ascending order of elements
     *
     * @param arrayToDump array which elements should be written to stream
     * @param outStream   PrintStream to which array would be written, if null value is supplied then result will be ignored
     */
    public static void dumpArrayToStream(final String[] arrayToDump, final PrintStream outStream) {
        // The newline default puts each element on its own line. No newline follows the last
        // element.
        dumpArrayToStream(arrayToDump, outStream, "\n", false);
    }

    /**
     * Dump array of Strings to System.out PrintStream with default separator ('\n') and ascending order of elements
     *
     * @param arrayToDump array which elements should be written to stream
     */
    public static void dumpArrayToStream(final String[] arrayToDump) {
        dumpArrayToStream(arrayToDump, System.out, "\n", false);
    }


    /**
     * Dump supplied array to PrintStream; nothing is written if supplied object is not an array
     *
     * @param arrayToDump    array which elements should be written to stream
     * @param outStream      PrintStream to which array would be written, if null value is supplied then result will be ignored
     * @param separator      optional separator between elements of array, may be empty "" or null
     * @param reverseOrdered if true than elements would be written from last to first
     * @param skipNull       if true than null elements should be omitted except separator
     */
    public static void dumpArrayToStream(final Object arrayToDump, final PrintStream outStream, final String separator,
                                         final boolean reverseOrdered, final boolean skipNull) {
        if (outStream == null) {
            return;
        }
        if (arrayToDump == null) {
            outStream.print(S_NULL_ARRAY);
            return;
        }
        // Any non-array object, a String included, writes nothing and throws nothing.
        if (! arrayToDump.getClass().isArray()) {
            return;
        }

        Object objToWrite;
        // Array.getLength and Array.get also accept primitive arrays, boxing each element, so an
        // int[] prints its numbers. A nested array prints through its own toString and is not
        // expanded element by element.
        final int lenToDump = Array.getLength(arrayToDump);
        int curIndex;
        if (skipNull) {
            if (reverseOrdered) {
                curIndex = lenToDump - 1;
                if (separator == null || separator.length() == 0) {
                    while (curIndex > 0) {
                        objToWrite = Array.get(arrayToDump, curIndex);
                        if (objToWrite != null) {
                            outStream.print(objToWrite);
                        }
                        curIndex--;
                    }
                } else {
                    while (curIndex > 0) {
                        objToWrite = Array.get(arrayToDump, curIndex);
                        if (objToWrite != null) {
                            outStream.print(objToWrite);
                        }
                        outStream.print(separator);
                        curIndex--;
                    }
                }
                // The assignment inside the condition reads index 0 only when the array is
                // non-empty.
                if ((lenToDump > 0) && ((objToWrite = Array.get(arrayToDump, 0)) != null)) {
                    outStream.print(objToWrite);
                }
            } else {
                final int lenM1 = lenToDump - 1;
                curIndex = 0;
                if (separator == null || separator.length() == 0) {
                    while (curIndex < lenM1) {
                        objToWrite = Array.get(arrayToDump, curIndex);
                        if (objToWrite != null) {
                            outStream.print(objToWrite);
                        }
                        curIndex++;
                    }
                } else {
                    while (curIndex < lenM1) {
                        objToWrite = Array.get(arrayToDump, curIndex);
                        if (objToWrite != null) {
                            outStream.print(objToWrite);
                        }
                        outStream.print(separator);
                        curIndex++;
                    }
                }
                if ((lenToDump > 0) && ((objToWrite = Array.get(arrayToDump, lenM1)) != null)) {
                    outStream.print(objToWrite);
                }
            }
        } else {
            if (reverseOrdered) {
                curIndex = lenToDump - 1;
                if (separator == null || separator.length() == 0) {
                    while (curIndex > 0) {
                        outStream.print(Array.get(arrayToDump, curIndex));
                        curIndex--;
                    }
                } else {
                    while (curIndex > 0) {
                        outStream.print(Array.get(arrayToDump, curIndex));
                        outStream.print(separator);
                        curIndex--;
                    }
                }
                if (lenToDump > 0) {
                    outStream.print(Array.get(arrayToDump, 0));
                }
            } else {
                final int lenM1 = lenToDump - 1;
                curIndex = 0;
                if (separator == null || separator.length() == 0) {
                    while (curIndex < lenM1) {
                        outStream.print(Array.get(arrayToDump, curIndex));
                        curIndex++;
                    }
                } else {
                    while (curIndex < lenM1) {
                        outStream.print(Array.get(arrayToDump, curIndex));
                        outStream.print(separator);
                        curIndex++;
                    }
                }
                if (lenToDump > 0) {
                    outStream.print(Array.get(arrayToDump, lenM1));
                }
            }
        }//else : if (skipNull)
    }

    /**
     * Dump supplied array to PrintStream without skipping null elements
     *
     * @param arrayToDump    array which elements should be written to stream
     * @param outStream      PrintStream to which array would be written, if null value is supplied then result will be ignored
     * @param separator      optional separator between elements of array, may be empty "" or null
     * @param reverseOrdered if true than elements would be written from last to first
     */
    public static void dumpArrayToStream(final Object arrayToDump, final PrintStream outStream, final String separator,
                                         final boolean reverseOrdered) {
        dumpArrayToStream(arrayToDump, outStream, separator, reverseOrdered, false);
    }


    /**
     * Dump supplied array to PrintStream without skipping null elements, order from first to last
     *
     * @param arrayToDump    array which elements should be written to stream
     * @param outStream      PrintStream to which array would be written, if null value is supplied then result will be ignored
     * @param separator      optional separator between elements of array, may be empty "" or null
     */
    public static void dumpArrayToStream(final Object arrayToDump, final PrintStream outStream, final String separator) {
        dumpArrayToStream(arrayToDump, outStream, separator, false);
    }

    /**
     * Dump supplied array to PrintStream without skipping null elements, order from first to last
     * and separator should be single space
     *
     * @param arrayToDump    array which elements should be written to stream
     * @param outStream      PrintStream to which array would be written, if null value is supplied then result will be ignored
     */
    public static void dumpArrayToStream(final Object arrayToDump, final PrintStream outStream) {
        dumpArrayToStream(arrayToDump, outStream, " ", false);
    }

    /**
     * Dump supplied array to System.out without skipping null elements, order from first to last
     * and separator should be single space
     *
     * @param arrayToDump    array which elements should be written to stream
     */
    public static void dumpArrayToStream(final Object arrayToDump) {
        // The Object overloads default to a space separator, like the byte ones.
        dumpArrayToStream(arrayToDump, System.out, " ", false);
    }


    // Array dump helper methods

    /**
     * Dump elements of array together with result of comparison of each pair of neighbour elements,
     * and marks whether the array is ascending and/or descending
     *
     * @param arrayToDump array to dump; if null this method returns "(null array)"
     * @return StringBuilder with dump of input array and its elements
     */
    public static <T extends Comparable<T>> StringBuilder dumpArrayWithCompare(final T[] arrayToDump) {
        // The output format is "<n> elements: e0 s e1 s ... e(n-1)" followed by order marks and a
        // null count; e.g. {"a", null, "b"} gives "3 elements: a ? (null) ? b (ASC) (DESC) (1
        // null)".
        if (arrayToDump == null) {
            return new StringBuilder(S_NULL_ARRAY);
        }
        boolean isAscending = true;
        boolean isDescending = true;
        T curElement;
        final int len = arrayToDump.length;
        StringBuilder result = new StringBuilder();
        result.append(len).append(" elements");
        // An empty array gives just "0 elements", with no colon and no order marks.
        if (len == 0) {
            return result;
        }
        result.append(": ");
        int compRes;
        int indNullElements = 0;
        int iLenM1 = len - 1;
        String cmpSign;

        // The loop visits each adjacent pair (i, i+1). The last element is appended after the
        // loop, without a sign.
        for (int i = 0; i < iLenM1; i++) {
            curElement = arrayToDump[i];
            // A null on either side of a pair yields " ? " and leaves both order flags unchanged,
            // so nulls never clear ASC or DESC.
            if (curElement == null) {
                result.append(S_NULL);
                cmpSign = COMPARE_UNKNOWN;
                // A null is counted here only as the left side of a pair. The last element is
                // counted after the loop, so each null is counted once.
                indNullElements ++;
            } else {
                result.append(curElement.toString());
                if (arrayToDump[i+1] == null) {
                    cmpSign = COMPARE_UNKNOWN;
                } else {
                    // compareTo is only reached with a non-null left and a non-null right element.
                    compRes = curElement.compareTo(arrayToDump[i+1]);
                    if (compRes < 0) {
                        isDescending = false;
                        cmpSign = COMPARE_LT;
                    } else if (compRes > 0) {
                        isAscending = false;
                        cmpSign = COMPARE_GT;
                    } else {
                        cmpSign = COMPARE_EQ;
                    }
                }
            }
            result.append(cmpSign); //  " < " " = " " > " or " ? "
        }

        curElement = arrayToDump[iLenM1];
        if (curElement == null) {
            result.append(S_NULL);
            indNullElements ++;
        } else {
            result.append(curElement.toString());
        }

        // Both flags start true, so a single element, or all-equal elements, get both (ASC) and
        // (DESC).
        if(isAscending) {
            result.append(COMPARE_ASCENDING);
        }
        if(isDescending) {
            result.append(COMPARE_DESCENDING);
        }
        if(indNullElements != 0) {
            result.append(" (").append(indNullElements).append(" null)");
        }

        return result;
    } // public static <T extends Comparable<T>> StringBuilder dumpArrayWithCompare(T[] arrayToDump)



    /**
     * Dump elements of int array together with result of comparison of each pair of neighbour elements,
     * and marks whether the array is ascending and/or descending
     *
     * @param arrayToDump array to dump; if null this method returns "(null array)"
     * @return StringBuilder with dump of input array and its elements
     */
    public static StringBuilder dumpArrayWithCompare(final int[] arrayToDump) {
        if (arrayToDump == null) {
            return new StringBuilder(S_NULL_ARRAY);
        }
        boolean isAscending = true;
        boolean isDescending = true;
        StringBuilder result = new StringBuilder();
        final int len = arrayToDump.length;
        result.append(len).append(" elements");
        if (len == 0) {
            return result;
        }
        result.append(": ");
        int last;
        int prev;
        int iLenM1 = len - 1;
        String cmpSign;

        // prev holds the previous element's value, and last holds the element after it.
        last = arrayToDump[0];
        // For example, {1, 2, 2} gives "3 elements: 1 < 2 = 2 (ASC)", and {5} gives "1 elements: 5
        // (ASC) (DESC)".
        for (int i = 0; i < iLenM1; i++) {
            prev = last;
            last = arrayToDump[i + 1];
            result.append(prev);
            if (prev < last) {
                isDescending = false;
                cmpSign = COMPARE_LT;
            } else if (prev > last) {
                isAscending = false;
                cmpSign = COMPARE_GT;
            } else {
                cmpSign = COMPARE_EQ;
            }
            result.append(cmpSign);
        }
        // After the loop, last is the final element. For a single element it is arrayToDump[0],
        // set before the loop.
        result.append(last);

        if(isAscending) {
            result.append(COMPARE_ASCENDING);
        }
        if(isDescending) {
            result.append(COMPARE_DESCENDING);
        }

        return result;
    } // public static StringBuilder dumpArrayWithCompare(int[] arrayToDump)


}
