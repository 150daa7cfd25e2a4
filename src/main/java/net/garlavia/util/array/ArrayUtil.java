package net.garlavia.util.array;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Objects;

/**
 * Public class for work with arrays of objects, bytes and ints:
 * comparing regions, duplicating, creating and reversing arrays.
 * <p/>
 * Methods createArray throw IllegalArgumentException in case of negative array length.
 * Methods duplicate return null for null arrays, methods reverse and createArray
 * throw NullPointerException for null arrays.
 * <p/>
 * This class is a part of group of classes for work with arrays. Other classes of this
 * group: {@link ByteArray}, {@link net.garlavia.util.array.mutable.MByteArray},
 * {@link net.garlavia.util.array.immutable.IByteArray}; dumping methods of this class
 * delegate to {@link ArrayDumpUtil}
 */
@Deprecated
public final class ArrayUtil {

    /*
     * Private constructor - prevents instantiation of this class.
     */
    private ArrayUtil() {
    }


    /**
     * Check if region of byte array starting at supplied
     * offset with specified length and region of
     * the second supplied byte array starting at other
     * offset with the same length
     * match (contains equal elements in this regions)
     * <p/>
     * if both arrays are null they match; if only one of them is null they don't match
     * <p/>
     * throws IllegalArgumentException if start index of
     * one of the arrays or length is negative
     * or region exceeds the length of its array
     *
     * @param arr1Check    byte array to check one of its regions
     * @param offsetInArr1 starting offset in array to check
     * @param arr2Check    byte array to check another region
     * @param offsetInArr2 starting offset in second array to check
     * @param lengthToCheck length of region to check
     * @return true if both regions match and false otherwise
     */
    public static boolean equals(final byte[] arr1Check, int offsetInArr1,
                                 final byte[] arr2Check, int offsetInArr2,
                                 int lengthToCheck) {
        // The null checks come before argument validation, so a null array yields a result even
        // with invalid offsets or length.
        if (arr1Check == null) {
            return (arr2Check == null);
        } else if (arr2Check == null) {
            return false;
        } else if (offsetInArr1 < 0) {
            throw new IllegalArgumentException("first start index must be at least 0; given " + offsetInArr1);
        } else if (offsetInArr2 < 0) {
            throw new IllegalArgumentException("second start index must be at least 0; given " + offsetInArr2);
        } else if (lengthToCheck < 0) {
            throw new IllegalArgumentException("length to check must be at least 0; given " + lengthToCheck);
        } else if ((offsetInArr1 + lengthToCheck) > arr1Check.length) {
            throw new IllegalArgumentException(
                    "starting location in first array plus length is too large (start=" +
                            offsetInArr1 + ", length=" + arr1Check.length +
                            ", check length=" + lengthToCheck + ')');
        } else if ((offsetInArr2 + lengthToCheck) > arr2Check.length) {
            throw new IllegalArgumentException(
                    "starting location in second array plus length is too large (start=" +
                            offsetInArr2 + ", length=" + arr2Check.length +
                            ", check length=" + lengthToCheck + ')');
        }
        // The offset parameters advance in step with i. A zero length passes validation and
        // returns true.
        for (int i = 0; i < lengthToCheck; i++, offsetInArr1++, offsetInArr2++) {
            if (arr1Check[offsetInArr1] != arr2Check[offsetInArr2]) {
                return false;
            }
        }
        return true;
    }


    /**
     * Check if region of byte array starting at supplied
     * offset with specified length and region of
     * the second supplied byte array starting at other
     * offset with the same length
     * match (contains equal elements in this regions)
     * <p/>
     * if both arrays are null - these are arrays match
     * <p/>
     * throws IllegalArgumentException if start index of
     * one of the arrays or length is negative
     * or region exceeds the length of its array
     *
     * @param arr1Check    byte array to check one of its regions
     * @param offsetInArr1 starting offset in array to check
     * @param arr2Check    byte array to check another region
     * @param offsetInArr2 starting offset in second array to check
     * @param lengthToCheck length of region to check
     * @return true if both regions match and false otherwise
     * @deprecated it's better to use cleaner method equals
     * with the same set of parameters
     */
    @Deprecated
    public static boolean arraysMatch(final byte[] arr1Check, final int offsetInArr1,
                                      final byte[] arr2Check, final int offsetInArr2,
                                      final int lengthToCheck) {
        // This delegates with identical null and bounds rules.
        return equals(arr1Check, offsetInArr1, arr2Check, offsetInArr2, lengthToCheck);
    }


    /**
     * Check are both supplied byte arrays equal,
     * null arrays are equal
     * <p/>
     * duplicates functionality of Arrays.equals
     * from standard Java library
     *
     * @param arr1 byte array to check
     * @param arr2 byte array to check
     * @return true if on arrays are equal
     * @deprecated it's better to use library method Arrays.equals directly
     */
    @Deprecated
    public static boolean arraysMatch(final byte[] arr1, final byte[] arr2) {
        // Arrays.equals also treats two nulls as equal, and arrays of different lengths as
        // unequal.
        return Arrays.equals(arr1, arr2);
    }


    /**
     * Check if region of int array starting at supplied
     * offset with specified length and region of
     * the second supplied int array starting at other
     * offset with the same length
     * match (contains equal elements in this regions)
     * <p/>
     * if both arrays are null - these are arrays match
     * <p/>
     * throws IllegalArgumentException if start index of
     * one of the arrays or length is negative
     * or region exceeds the length of its array
     *
     * @param arr1Check    array to check one of its regions
     * @param offsetInArr1 starting offset in array to check
     * @param arr2Check    array to check another region
     * @param offsetInArr2 starting offset in second array to check
     * @param lengthToCheck length of region to check
     * @return true if both regions match and false otherwise
     */
    public static boolean equals(final int[] arr1Check, int offsetInArr1,
                                 final int[] arr2Check, int offsetInArr2,
                                 int lengthToCheck) {
        // The rules match the byte overload: nulls decide the result before any argument check.
        if (arr1Check == null) {
            return (arr2Check == null);
        } else if (arr2Check == null) {
            return false;
        } else if (offsetInArr1 < 0) {
            throw new IllegalArgumentException("first start index must be at least 0; given " + offsetInArr1);
        } else if (offsetInArr2 < 0) {
            throw new IllegalArgumentException("second start index must be at least 0; given " + offsetInArr2);
        } else if (lengthToCheck < 0) {
            throw new IllegalArgumentException("length to check must be at least 0; given " + lengthToCheck);
        } else if ((offsetInArr1 + lengthToCheck) > arr1Check.length) {
            throw new IllegalArgumentException(
                    "starting location in first array plus length is too large (start=" +
                            offsetInArr1 + ", length=" + arr1Check.length +
                            ", check length=" + lengthToCheck + ')');
        } else if ((offsetInArr2 + lengthToCheck) > arr2Check.length) {
            throw new IllegalArgumentException(
                    "starting location in second array plus length is too large (start=" +
                            offsetInArr2 + ", length=" + arr2Check.length +
                            ", check length=" + lengthToCheck + ')');
        }
        for (int i = 0; i < lengthToCheck; i++, offsetInArr1++, offsetInArr2++) {
            if (arr1Check[offsetInArr1] != arr2Check[offsetInArr2]) {
                return false;
            }
        }
        return true;
    }

	/*===========================
	 *                          =
	 *    DUPLICATE & CREATE    =
	 *                          =
	 =========================== */

    /**
     * Duplicate supplied array
     *
     * @param arrToDuplicate array to duplicate
     * @return duplicated array; if arrToDuplicate is null
     * this method returns null
     */
    public static int[] duplicate(final int[] arrToDuplicate) {
        // Null in gives null out, unlike reverse and the array-taking createArray overloads, which
        // throw NullPointerException.
        if (arrToDuplicate == null) {
            return null;
        }
        final int len = arrToDuplicate.length;
        final int[] result = new int[len];
        // The copy is a separate array; later writes to either array do not show in the other.
        System.arraycopy(arrToDuplicate, 0, result, 0, len);
        return result;
    }


    /**
     * Duplicate supplied array to Object array
     *
     * @param arrToDuplicate array to duplicate
     * @return duplicated array; if arrToDuplicate is null
     * this method returns null
     */
    @Deprecated
    public static Object[] duplicateToObjectArray(final Object[] arrToDuplicate) {
        if (arrToDuplicate == null) {
            return null;
        }
        final int len = arrToDuplicate.length;
        // The result is always a plain Object[], whatever the source's runtime type, so casting it
        // to e.g. String[] throws ClassCastException.
        final Object[] result = new Object[len];
        System.arraycopy(arrToDuplicate, 0, result, 0, len);
        return result;
    }


    /**
     * Duplicate supplied array keeping its component type
     *
     * @param arrToDuplicate array to duplicate
     * @return duplicated array; if arrToDuplicate is null
     * this method returns null
     */
    @Deprecated
    public static Object[] duplicate(final Object[] arrToDuplicate) {
        if (arrToDuplicate == null) {
            return null;
        }
        final int len = arrToDuplicate.length;
        // Array.newInstance with the source component type keeps the runtime type, so a String[]
        // source gives a String[] copy. The elements are shared references.
        final Object[] ret = (Object[]) Array.newInstance(arrToDuplicate.getClass().getComponentType(), len);
        System.arraycopy(arrToDuplicate, 0, ret, 0, len);
        return ret;
    }


    /**
     * Create array filled with nulls with supplied length
     *
     * @param newSize size of array to create
     * @param <T> type of elements of array
     * @return array of supplied size
     * @throws IllegalArgumentException if newSize < 0
     */
    @SuppressWarnings("unchecked")
    public static <T> T [] createArray(final int newSize) {
        // A negative size is rejected here with IllegalArgumentException, rather than reaching
        // Arrays.copyOf.
        if (newSize < 0) {
            throw new IllegalArgumentException("size must be non-negative; given:" + newSize);
        }
        // Copying an empty Object[] to newSize pads it with nulls, giving newSize null elements.
        return (T[]) Arrays.copyOf(new Object[0], newSize);
    }


    /**
     * Create array with supplied array size which copied prefix of array toCopy
     * Equivalent to Arrays.copyOf in common java library
     * for only non-primitive types
     *
     * @param toCopy array to copy first part
     * @param newSize size of array
     * @param <T> type of elements of array
     * @return resulting array
     *
     * @throws NullPointerException if toCopy is null
     * @throws IllegalArgumentException if newSize < 0
     * or newSize < toCopy.length
     */
    public static <T> T [] createArray(final T [] toCopy, final int newSize) {
        // requireNonNull runs before the size checks, so a null array gives NullPointerException
        // even with a negative size.
        Objects.requireNonNull(toCopy);
        // This is checked before the length comparison, so a negative size reports the
        // non-negative rule.
        if (newSize < 0) {
            throw new IllegalArgumentException("size must be non-negative; given:" + newSize);
        } else if (newSize < toCopy.length) {
            throw new IllegalArgumentException("new size " + newSize +
                    " must be larger than size of array to copy " + toCopy.length);
        }
        // Arrays.copyOf keeps the runtime component type of toCopy.
        return Arrays.copyOf(toCopy, newSize);
    }


    /**
     * Create array copy of supplied array
     * Equivalent to Arrays.copyOf in common java library
     * for only non-primitive types
     *
     * @param toCopy array to copy
     * @param <T> type of elements of array
     * @return resulting array
     *
     * @throws NullPointerException if toCopy is null
     */
    public static <T> T [] createArray(final T [] toCopy) {
        Objects.requireNonNull(toCopy);
        // The elements are shared with toCopy; only the array itself is new.
        return Arrays.copyOf(toCopy, toCopy.length);
    }

	/*========
	 *        
	 *  REVERSE
	 *        
	 ======== */
    /**
     * Reverses (in place) a subsegment of bytes in an array of bytes, i.e. from start index to start index + length
     *
     * @param toProcess input array which should be processed
     * @param start     index in supplied array - start for reverse
     * @param length    number of elements which should be reversed
     * @throws NullPointerException      if toProcess array is null
     * @throws IndexOutOfBoundsException if any of following conditions is true:
     *        	start < 0
     *        	length < 0
     *        	(start + length) > toProcess.length 
     */
    public static void reverse(final byte[] toProcess, final int start, final int length) {
        // Null is checked first, so a null array is reported as NullPointerException whatever
        // start and length are.
        Objects.requireNonNull(toProcess);
        // ArrayIndexOutOfBoundsException is a subclass of the documented
        // IndexOutOfBoundsException.
        if (start < 0) {
            throw new ArrayIndexOutOfBoundsException("position is negative: " + start);
        } else if (length < 0) {
            throw new ArrayIndexOutOfBoundsException("length is negative: " + length);
        }
        final int endShift = start + length;
        // endShift equal to the length is allowed, since the segment is [start, endShift).
        if (endShift > toProcess.length) {
            throw new ArrayIndexOutOfBoundsException("start position " + start +
                    " plus length " + length + " is " + endShift +
                    ", which is greater than length " + toProcess.length);
        }
        byte tmp;
        // removePos starts one before the segment and addPos one past it, because each is moved
        // before use in every swap.
        int removePos = start - 1;
        int addPos = endShift;
        // There are length / 2 swaps, and with an odd length the middle element stays. E.g.
        // {0,1,2,3,4} with start 1 and length 3 takes one swap of indices 1 and 3, giving
        // {0,3,2,1,4}.
        final int n = (length / 2);
        for (int i = 0; i < n; i++) {
            removePos++;
            tmp = toProcess[removePos];
            addPos--;
            toProcess[removePos] = toProcess[addPos];
            toProcess[addPos] = tmp;
        }
    }


    /**
     * Reverses (in place) a supplied array of bytes
     *
     * @param toProcess input array which should be processed
     * @throws NullPointerException if toProcess array is null
     */
    public static void reverse(final byte[] toProcess) {
        Objects.requireNonNull(toProcess);
        // This reverses the whole array. A length of 0 or 1 makes no swap.
        reverse(toProcess, 0, toProcess.length);
    }


    /**
     * Reverses (in place) a subsegment of ints in an array of ints, i.e. from start index to start index + length
     *
     * @param toProcess input array which should be processed
     * @param start     index in supplied array - start for reverse
     * @param length    number of elements which should be reversed
     * @throws NullPointerException      if toProcess is null
     * @throws IndexOutOfBoundsException if any of following conditions is true:
     *        	start < 0
     *        	length < 0
     *        	(start + length) > toProcess.length 
     */
    public static void reverse(final int[] toProcess, final int start, final int length) {
        // The checks and swap scheme are the same as in the byte overload.
        Objects.requireNonNull(toProcess);
        if (start < 0) {
            throw new ArrayIndexOutOfBoundsException("position is negative: " + start);
        } else if (length < 0) {
            throw new ArrayIndexOutOfBoundsException("length is negative: " + length);
        }
        final int endShift = start + length;
        if (endShift > toProcess.length) {
            throw new ArrayIndexOutOfBoundsException("start position " + start +
                    " plus length " + length + " is " + endShift +
                    ", which is greater than length " + toProcess.length);
        }
        int tmp;
        int removePos = start - 1;
        int addPos = endShift;
        final int n = (length / 2);
        for (int i = 0; i < n; i++) {
            removePos++;
            tmp = toProcess[removePos];
            addPos--;
            toProcess[removePos] = toProcess[addPos];
            toProcess[addPos] = tmp;
        }
    }


    /**
     * Reverses (in place) a supplied array of ints
     *
     * @param toProcess input array which should be processed
     * @throws NullPointerException if toProcess array is null
     */
    public static void reverse(final int[] toProcess) {
        Objects.requireNonNull(toProcess);
        reverse(toProcess, 0, toProcess.length);
    }


    /**
     * Reverses (in place) a subsegment of an array of T, i.e. from start index to start index + length
     *
     * @param toProcess input array which should be processed
     * @param start     index in supplied array - start for reverse
     * @param length    number of elements which should be reversed
     * @throws NullPointerException      if toProcess array is null
     * @throws IndexOutOfBoundsException if any of following conditions is true:
     *        	start < 0
     *        	length < 0
     *        	(start + length) > toProcess.length 
     * @param <T> type of elements of array
     */
    public static <T> void reverse(final T [] toProcess, final int start, final int length) {
        // Elements are moved as references and never compared, so null elements are allowed.
        Objects.requireNonNull(toProcess);
        if (start < 0) {
            throw new ArrayIndexOutOfBoundsException("position is negative: " + start);
        } else if (length < 0) {
            throw new ArrayIndexOutOfBoundsException("length is negative: " + length);
        }
        final int endShift = start + length;
        if (endShift > toProcess.length) {
            throw new ArrayIndexOutOfBoundsException("start position " + start +
                    " plus length " + length + " is " + endShift +
                    ", which is greater than length " + toProcess.length);
        }
        T tmp;
        int removePos = start - 1;
        int addPos = endShift;
        final int n = (length / 2);
        for (int i = 0; i < n; i++) {
            removePos++;
            tmp = toProcess[removePos];
            addPos--;
            toProcess[removePos] = toProcess[addPos];
            toProcess[addPos] = tmp;
        }
    }


    /**
     * Reverses (in place) a supplied array of Objects of T
     *
     * @param toProcess input array which should be processed
     * @throws NullPointerException if toProcess array is null
     * @param <T> type of elements of array
     */
    public static <T> void reverse(final T [] toProcess) {
        Objects.requireNonNull(toProcess);
        reverse(toProcess, 0, toProcess.length);
    }

	/*============
	 *            
	 *  DUMP TO OUT
	 *            
	 ============ */

    /**
     * Dump array of bytes to PrintStream with optional separator and selected order of elements
     *
     * @param arrayToDump    array which elements should be written to stream
     * @param outStream      PrintStream to which array would be written, if null value is supplied then result will be ignored
     * @param separator      optional separator between elements of array, may be empty "" or null
     * @param reverseOrdered if true than elements would be written from last to first
     * @deprecated dumping methods moved to class ArrayDumpUtil
     */
    @Deprecated
    public static void dumpArrayToStream(final byte[] arrayToDump, final PrintStream outStream, final String separator,
                                         final boolean reverseOrdered) {
        // All dump overloads below forward unchanged to ArrayDumpUtil, so output and null handling
        // match it.
        ArrayDumpUtil.dumpArrayToStream(arrayToDump, outStream, separator, reverseOrdered);
    }

    /**
     * Dump array of bytes to PrintStream with optional separator and ascending order of elements
     *
     * @param arrayToDump array which elements should be written to stream
     * @param outStream   PrintStream to which array would be written, if null value is supplied then result will be ignored
     * @param separator   optional separator between elements of array, may be empty "" or null
     * @deprecated dumping methods moved to class ArrayDumpUtil
     */
    @Deprecated
    public static void dumpArrayToStream(final byte[] arrayToDump, final PrintStream outStream, final String separator) {
        ArrayDumpUtil.dumpArrayToStream(arrayToDump, outStream, separator);
    }


    /**
     * Dump array of bytes to PrintStream with space as separator and ascending order of elements
     *
     * @param arrayToDump array which elements should be written to stream
     * @param outStream   PrintStream to which array would be written, if null value is supplied then result will be ignored
     * @deprecated dumping methods moved to class ArrayDumpUtil
     */
    @Deprecated
    public static void dumpArrayToStream(final byte[] arrayToDump, final PrintStream outStream) {
        ArrayDumpUtil.dumpArrayToStream(arrayToDump, outStream);
    }

    /**
     * Dump array of bytes to System.out PrintStream with space as separator and ascending order of elements
     *
     * @param arrayToDump array which elements should be written to stream
     * @deprecated dumping methods moved to class ArrayDumpUtil
     */
    @Deprecated
    public static void dumpArrayToStream(final byte[] arrayToDump) {
        ArrayDumpUtil.dumpArrayToStream(arrayToDump);
    }


    /**
     * Dump array of Strings to PrintStream with optional separator and selected order of elements
     *
     * @param arrayToDump    array which elements should be written to stream
     * @param outStream      PrintStream to which array would be written, if null value is supplied then result will be ignored
     * @param separator      optional separator between elements of array, may be empty "" or null
     * @param reverseOrdered if true than elements would be written from last to first
     * @param skipNull       if true than null elements should be omitted except separator
     * @deprecated dumping methods moved to class ArrayDumpUtil
     */
    @Deprecated
    public static void dumpArrayToStream(final String[] arrayToDump, final PrintStream outStream, final String separator,
                                         final boolean reverseOrdered, final boolean skipNull) {
        ArrayDumpUtil.dumpArrayToStream(arrayToDump, outStream, separator, reverseOrdered, skipNull);
    }


    /**
     * Dump array of Strings to PrintStream with optional separator and selected order of elements
     *
     * @param arrayToDump    array which elements should be written to stream
     * @param outStream      PrintStream to which array would be written, if null value is supplied then result will be ignored
     * @param separator      optional separator between elements of array, may be empty "" or null
     * @param reverseOrdered if true than elements would be written from last to first
     * @deprecated dumping methods moved to class ArrayDumpUtil
     */
    @Deprecated
    public static void dumpArrayToStream(final String[] arrayToDump, final PrintStream outStream, final String separator,
                                         final boolean reverseOrdered) {
        ArrayDumpUtil.dumpArrayToStream(arrayToDump, outStream, separator, reverseOrdered);
    }


    /**
     * Dump array of Strings to PrintStream with optional separator and ascending order of elements
     *
     * @param arrayToDump    array which elements should be written to stream
     * @param outStream      PrintStream to which array would be written, if null value is supplied then result will be ignored
     * @param separator      optional separator between elements of array, may be empty "" or null
     * @deprecated dumping methods moved to class ArrayDumpUtil
     */
    @Deprecated
    public static void dumpArrayToStream(final String[] arrayToDump, final PrintStream outStream, final String separator) {
        ArrayDumpUtil.dumpArrayToStream(arrayToDump, outStream, separator);
    }


    /**
     * Dump array of Strings to PrintStream with default separator ('\n') and ascending order of elements
     *
     * @param arrayToDump    array which elements should be written to stream
     * @param outStream      PrintStream to which array would be written, if null value is supplied then result will be ignored
     * @deprecated dumping methods moved to class ArrayDumpUtil
     */
    @Deprecated
    public static void dumpArrayToStream(final String[] arrayToDump, final PrintStream outStream) {
        ArrayDumpUtil.dumpArrayToStream(arrayToDump, outStream);
    }


    /**
     * Dump array of Strings to System.out PrintStream with default separator ('\n') and ascending order of elements
     *
     * @param arrayToDump array which elements should be written to stream
     * @deprecated dumping methods moved to class ArrayDumpUtil
     */
    @Deprecated
    public static void dumpArrayToStream(final String[] arrayToDump) {
        ArrayDumpUtil.dumpArrayToStream(arrayToDump);
    }


    /**
     * Dump supplied array to PrintStream
     *
     * @param arrayToDump    array which elements should be written to stream
     * @param outStream      PrintStream to which array would be written, if null value is supplied then result will be ignored
     * @param separator      optional separator between elements of array, may be empty "" or null
     * @param reverseOrdered if true than elements would be written from last to first
     * @param skipNull       if true than null elements should be omitted except separator
     * @deprecated dumping methods moved to class ArrayDumpUtil
     */
    @Deprecated
    public static void dumpArrayToStream(final Object arrayToDump, final PrintStream outStream, final String separator,
                                         final boolean reverseOrdered, final boolean skipNull) {
        ArrayDumpUtil.dumpArrayToStream(arrayToDump, outStream, separator, reverseOrdered, skipNull);
    }


    /**
     * Dump supplied array to PrintStream without skipping null elements
     *
     * @param arrayToDump    array which elements should be written to stream
     * @param outStream      PrintStream to which array would be written, if null value is supplied then result will be ignored
     * @param separator      optional separator between elements of array, may be empty "" or null
     * @param reverseOrdered if true than elements would be written from last to first
     * @deprecated dumping methods moved to class ArrayDumpUtil
     */
    @Deprecated
    public static void dumpArrayToStream(final Object arrayToDump, final PrintStream outStream, final String separator,
                                         final boolean reverseOrdered) {
        ArrayDumpUtil.dumpArrayToStream(arrayToDump, outStream, separator, reverseOrdered);
    }


    /**
     * Dump supplied array to PrintStream without skipping null elements, order from first to last
     *
     * @param arrayToDump    array which elements should be written to stream
     * @param outStream      PrintStream to which array would be written, if null value is supplied then result will be ignored
     * @param separator      optional separator between elements of array, may be empty "" or null
     * @deprecated dumping methods moved to class ArrayDumpUtil
     */
    @Deprecated
    public static void dumpArrayToStream(final Object arrayToDump, final PrintStream outStream, final String separator) {
        ArrayDumpUtil.dumpArrayToStream(arrayToDump, outStream, separator);
    }


    /**
     * Dump supplied array to PrintStream with space as separator, order from first to last
     *
     * @param arrayToDump    array which elements should be written to stream
     * @param outStream      PrintStream to which array would be written, if null value is supplied then result will be ignored
     * @deprecated dumping methods moved to class ArrayDumpUtil
     */
    @Deprecated
    public static void dumpArrayToStream(final Object arrayToDump, final PrintStream outStream) {
        ArrayDumpUtil.dumpArrayToStream(arrayToDump, outStream);
    }


    /**
     * Dump supplied array to System.out with space as separator, order from first to last
     *
     * @param arrayToDump    array which elements should be written to stream
     * @deprecated dumping methods moved to class ArrayDumpUtil
     */
    @Deprecated
    public static void dumpArrayToStream(final Object arrayToDump) {
        ArrayDumpUtil.dumpArrayToStream(arrayToDump);
    }


    // Array dump helper methods

    /**
     * Dump array of Strings together with result of comparison of neighbour elements
     *
     * @param arrStr array to dump; if null this method returns "(null array)"
     * @return StringBuilder with dump of input array and its elements
     * @deprecated dumping methods moved to class ArrayDumpUtil
     */
    @Deprecated
    public static StringBuilder dumpArrayWithCompare(final String[] arrStr) {
        // String implements Comparable<String>, so the generic comparison dump applies directly.
        return ArrayDumpUtil.dumpArrayWithCompare(arrStr);
    } // public static StringBuilder dumpArrayWithCompare(final String[] arrStr)


    /**
     * Dump array of ints together with result of comparison of neighbour elements
     *
     * @param arrInt array to dump; if null this method returns "(null array)"
     * @return StringBuilder with dump of input array and its elements
     * @deprecated dumping methods moved to class ArrayDumpUtil
     */
    @Deprecated
    public static StringBuilder dumpArrayWithCompare(final int[] arrInt) {
        return ArrayDumpUtil.dumpArrayWithCompare(arrInt);
    } // public static StringBuilder dumpArrayWithCompare(int[] arrInt)

}
