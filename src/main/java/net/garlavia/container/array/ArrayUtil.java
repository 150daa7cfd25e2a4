package net.garlavia.container.array;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Objects;

/**
 * This class contains only static methods, for various tasks with arrays.
 *
 */
public final class ArrayUtil {
    
    
/* PRIVATE CONSTRUCTOR */
    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * This class is intended to be only used with static methods.
     */
    private ArrayUtil () {
    }
    
    
/* STATIC METHODS */
    ///////////////////////////////////////////////////////////////////////////////////
    
    
    /**
     * Compares two arrays from given start positions, for the length which has to be
     * checked. Both arrays have to be long enough for the comparison to be possible.
     *
     * @param array1 first array for comparison
     * @param start1 start position in the first array (0-based)
     * @param array2 second array for comparison
     * @param start2 start position in the second array (0-based)
     * @param len length to compare
     * @return <tt>true</tt> if the arrays match or are both <tt>null</tt> (may return
     * <tt>true</tt> if <code>arraysMatch (array, start1, array, start1, len)</code> is to
     * be tested!)
     * @throws java.lang.IllegalArgumentException if either of start1 or start2 is negative,
     * or if len is negative or too large for either of the arrays
     */
    public static boolean equals ( byte[] array1,
                                   int start1,
                                   byte[] array2,
                                   int start2,
                                   int len ) {
        int i;
        
        // The null checks come before the argument checks. Two null arrays return true, and one
        // null array returns false, even with negative indices or length.
        if ( array1 == null ) {
            return array2 == null;
        }
        if ( array2 == null ) {
            return false;
        }
        
        if ( start1 < 0 ) {
            throw new IllegalArgumentException (
                    "first start index must be at least 0; given " + start1 );
        }
        if ( start2 < 0 ) {
            throw new IllegalArgumentException (
                    "second start index must be at least 0; given " + start2 );
        }
        if ( len < 0 ) {
            throw new IllegalArgumentException (
                    "length to check must be at least 0; given " + len );
        }
        // The checks above have already made start and len non-negative. Example: for an array of
        // length 10 with start 4, len 6 passes and len 7 throws.
        if ( start1 + len > array1.length ) {
            throw new IllegalArgumentException (
                    "starting location in first array plus length is too large (start=" +
                    start1 + ", length=" + array1.length + ", check length=" + len + ")" );
        }
        if ( start2 + len > array2.length ) {
            throw new IllegalArgumentException (
                    "starting location in second array plus length is too large (start=" +
                    start2 + ", length=" + array2.length + ", check length=" + len + ")" );
        }
        
        // start1 and start2 are local copies of the arguments, so advancing them does not affect
        // the caller. A len of 0 compares nothing and returns true.
        for ( i = 0 ; i < len ; i++ ) {
            if ( array1[start1] != array2[start2] ) {
                return false;
            }
            start1++;
            start2++;
        }
        
        return true;
    }
    
    
    /**
     * Compares two arrays from given start positions, for the length which has to be
     * checked. Both arrays have to be long enough for the comparison to be possible.
     *
     * @param array1 first array for comparison
     * @param start1 start position in the first array (0-based)
     * @param array2 second array for comparison
     * @param start2 start position in the second array (0-based)
     * @param len length to compare
     * @return <tt>true</tt> if the arrays match or are both <tt>null</tt> (may return
     * <tt>true</tt> if <code>arraysMatch (array, start1, array, start1, len)</code> is to
     * be tested!)
     * @throws java.lang.IllegalArgumentException if either of start1 or start2 is negative,
     * or if len is negative or too large for either of the arrays
     * @deprecated use {@link #equals(byte[], int, byte[], int, int)} instead
     */
    @Deprecated
    public static boolean arraysMatch ( byte[] array1,
                                        int start1,
                                        byte[] array2,
                                        int start2,
                                        int len ) {
        // Same arguments and results as equals(byte[], int, byte[], int, int).
        return ArrayUtil.equals ( array1, start1, array2, start2, len );
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Tells whether given two arrays match exactly, i.e. they are both <tt>null</tt>, or
     * they are both non-<tt>null</tt>, have the same length, and all of their elements
     * are pairwise equal.
     *
     * @param array1 one of the arrays to test
     * @param array2 the second array to test
     * @return <tt>true</tt> if both arrays match or are both <tt>null</tt>, <tt>false</tt>
     * otherwise
     * 
     * @deprecated use {@link Arrays#equals(byte[], byte[])} instead
     */
    @Deprecated
    public static boolean arraysMatch ( byte[] array1, byte[] array2 ) {
        // Arrays.equals gives true for two nulls and false for one null, matching this method's
        // contract.
        return Arrays.equals ( array1, array2 );
    }
    
    
    /**
     * Compares two arrays from given start positions, for the length which has to be
     * checked. Both arrays have to be long enough for the comparison to be possible.
     *
     * @param array1 first array for comparison
     * @param start1 start position in the first array (0-based)
     * @param array2 second array for comparison
     * @param start2 start position in the second array (0-based)
     * @param len length to compare
     * @return <tt>true</tt> if the arrays match or are both <tt>null</tt> (may return
     * <tt>true</tt> if <code>arraysMatch (array, start1, array, start1, len)</code> is to
     * be tested!)
     * @throws java.lang.IllegalArgumentException if either of start1 or start2 is negative,
     * or if len is negative or too large for either of the arrays
     */
    public static boolean equals ( int[] array1,
                                   int start1,
                                   int[] array2,
                                   int start2,
                                   int len ) {
        int i;
        
        // Same order as the byte[] version: null handling comes before argument validation.
        if ( array1 == null ) {
            return array2 == null;
        }
        if ( array2 == null ) {
            return false;
        }
        
        if ( start1 < 0 ) {
            throw new IllegalArgumentException (
                    "first start index must be at least 0; given " + start1 );
        }
        if ( start2 < 0 ) {
            throw new IllegalArgumentException (
                    "second start index must be at least 0; given " + start2 );
        }
        if ( len < 0 ) {
            throw new IllegalArgumentException (
                    "length to check must be at least 0; given " + len );
        }
        if ( start1 + len > array1.length ) {
            throw new IllegalArgumentException (
                    "starting location in first array plus length is too large (start=" +
                    start1 + ", length=" + array1.length + ", check length=" + len + ")" );
        }
        if ( start2 + len > array2.length ) {
            throw new IllegalArgumentException (
                    "starting location in second array plus length is too large (start=" +
                    start2 + ", length=" + array2.length + ", check length=" + len + ")" );
        }
        
        for ( i = 0 ; i < len ; i++ ) {
            if ( array1[start1] != array2[start2] ) {
                return false;
            }
            start1++;
            start2++;
        }
        
        return true;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Creates and returns a duplicate of the given array. Modifying the duplicated array
     * must not affect the original one, and vice versa.
     *
     * @param array the array to duplicate
     * @return duplicate of given array, or <tt>null</tt> if input array is <tt>null</tt>
     */
    public static int[] duplicate ( int[] array ) {
        int len;
        int[] newArray;
        
        if ( array == null ) {
            return null;
        }
        
        len = array.length;
        // A new array of the same length; int values are copied, so later writes to either array
        // do not show in the other.
        newArray = new int[len];
        System.arraycopy ( array, 0, newArray, 0, len );
        
        return newArray;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Creates and returns a duplicate of the given array. Modifying the duplicated array
     * must not affect the original one, and vice versa.
     *
     * @param array the array to duplicate
     * @return duplicate of given array, or <tt>null</tt> if input array is <tt>null</tt>
     * @deprecated use {@link Arrays#copyOf(Object[], int)} or {@link Object#clone()}
     * instead
     */
    @Deprecated
    public static Object[] duplicateToObjectArray ( Object[] array ) {
        int len;
        Object[] newArray;
        
        if ( array == null ) {
            return null;
        }
        
        len = array.length;
        // The result is always an Object[] at runtime, whatever the component type of the input,
        // so casting it to String[] fails.
        newArray = new Object[len];
        System.arraycopy ( array, 0, newArray, 0, len );
        
        return newArray;
    }
    
    
    /**
     * Creates and returns a duplicate of the given array. Modifying the duplicated array
     * must not affect the original one, and vice versa.
     *
     * @param array the array to duplicate
     * @return duplicate of given array, or <tt>null</tt> if input array is <tt>null</tt>
     * @deprecated use {@link Arrays#copyOf(Object[], int)} or {@link Object#clone()}
     * instead
     */
    @Deprecated
    public static Object[] duplicate ( Object[] array ) {
        int len;
        Object[] newArray;
        
        if ( array == null ) {
            return null;
        }
        
        len = array.length;
        // Unlike duplicateToObjectArray, this keeps the runtime component type, so a String[]
        // argument yields a String[]. The copy is shallow and the element objects are shared.
        newArray = (Object[]) Array
                .newInstance ( array.getClass ().getComponentType (), len );
        System.arraycopy ( array, 0, newArray, 0, len );
        
        return newArray;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Creates and returns a new array of the given size, filled with <tt>null</tt>s;
     * its runtime component type is {@link Object}
     *
     * @param size the size of array to create
     * @return array as described above
     * @throws java.lang.IllegalArgumentException -- if the size is less than 0
     */
    @SuppressWarnings ( "unchecked" )
    public static <T> T[] createArray ( int size ) {
        T[] newArr;
        
        // Checked here so a negative size gives IllegalArgumentException instead of the
        // NegativeArraySizeException from Arrays.copyOf.
        if ( size < 0 ) {
            throw new IllegalArgumentException ( "size must be non-negative; given:" +
                                                 size );
        }
        
        // The runtime type is Object[] regardless of T. Assigning the result to a variable of a
        // concrete array type such as String[] throws ClassCastException at the call site.
        newArr = (T[]) new Object[0];
        // Copying the empty array up to size pads with nulls, so every element is null.
        newArr = Arrays.copyOf ( newArr, size );
        
        return newArr;
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Creates and returns a new array of the given size
     *
     * @param src the source array
     * @param size the size of array to create
     * @return array as described above
     * @throws java.lang.IllegalArgumentException -- if the size is less than 0, or if it
     * is less than the size of the given source array
     * @throws java.lang.NullPointerException -- if <b>src</b> is <b>null</b>
     */
    public static <T> T[] createArray ( T[] src, int size ) {
        if ( src == null ) {
            throw new NullPointerException ();
        }
        if ( size < 0 ) {
            throw new IllegalArgumentException ( "size must be non-negative; given:" +
                                                 size );
        }
        // A size equal to src.length is accepted and gives a same-length copy.
        if ( size < src.length ) {
            throw new IllegalArgumentException ( "new size " + size +
                           " must be larger than size of array to copy " + src.length );
        }
        
        // The copy keeps the runtime component type of src, and positions from src.length on are
        // null. Elements are shared, not cloned.
        return Arrays.copyOf ( src, size );
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Creates and returns a new array with the size of the given array
     *
     * @param src the source array
     * @return array as described above
     * @throws java.lang.NullPointerException -- if <b>src</b> is <b>null</b>
     */
    public static <T> T[] createArray ( T[] src ) {
        if ( src == null ) {
            throw new NullPointerException ();
        }
        
        // A shallow same-length copy with the same runtime type as src.
        return Arrays.copyOf ( src, src.length );
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Reverses all elements in given array, or in its part.
     *
     * @param array array to be reversed in part or as a whole
     * @param start start position (0-based)
     * @param len length of array part to be reversed
     * @throws java.lang.NullPointerException if array is <b>null</b>
     * @throws ArrayIndexOutOfBoundsException if either of start or len is negative, or
     * if start+len is greater than array length
     */
    public static void reverse ( byte[] array, int start, int len ) {
        byte tmp;
        int i;
        int j;
        int k;
        int iLim;
        
        if ( array == null ) {
            throw new NullPointerException ();
        }
        // Bad positions are reported as ArrayIndexOutOfBoundsException, not
        // IllegalArgumentException as in equals.
        if ( start < 0 ) {
            throw new ArrayIndexOutOfBoundsException ( "position is negative: " + start );
        }
        if ( len < 0 ) {
            throw new ArrayIndexOutOfBoundsException ( "length is negative: " + len );
        }
        
        if ( start + len > array.length ) {
            throw new ArrayIndexOutOfBoundsException (
                    "start position " + start + " plus length " + len + " is " +
                    ( start + len ) + ", which is greater than length " + array.length );
        }
        
        // i and j start one step outside the range and move inward before each use. The len / 2
        // swaps leave the middle element of an odd-length range in place. Example: start 2, len 5
        // swaps indices 2 and 6, then 3 and 5, and index 4 stays. A len of 0 does nothing.
        for ( k = 0, i = start - 1, j = start + len, iLim = len / 2 ; k < iLim ; k++ ) {
            tmp = array[++i];
            array[i] = array[--j];
            array[j] = tmp;
        }
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Reverses all elements in given array.
     *
     * @param array the array to be reversed
     * @throws java.lang.NullPointerException if array is <b>null</b>
     */
    public static void reverse ( byte[] array ) {
        // Checked before array.length is read for the delegated call.
        if ( array == null ) {
            throw new NullPointerException ();
        }
        ArrayUtil.reverse ( array, 0, array.length );
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Reverses all elements in given array, or in its part.
     *
     * @param array array to be reversed in part or as a whole
     * @param start start position (0-based)
     * @param len length of array part to be reversed
     * @throws java.lang.NullPointerException if array is <b>null</b>
     * @throws ArrayIndexOutOfBoundsException if either of start or len is negative, or
     * if start+len is greater than array length
     */
    public static void reverse ( int[] array, int start, int len ) {
        int tmp;
        int i;
        int j;
        int k;
        int iLim;
        
        if ( array == null ) {
            throw new NullPointerException ();
        }
        if ( start < 0 ) {
            throw new ArrayIndexOutOfBoundsException ( "position is negative: " + start );
        }
        if ( len < 0 ) {
            throw new ArrayIndexOutOfBoundsException ( "length is negative: " + len );
        }
        
        if ( start + len > array.length ) {
            throw new ArrayIndexOutOfBoundsException (
                    "start position " + start + " plus length " + len + " is " +
                    ( start + len ) + ", which is greater than length " + array.length );
        }
        
        // Same index scheme as the byte[] version: len / 2 swaps, with the middle element of an
        // odd range untouched.
        for ( k = 0, i = start - 1, j = start + len, iLim = len / 2 ; k < iLim ; k++ ) {
            tmp = array[++i];
            array[i] = array[--j];
            array[j] = tmp;
        }
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Reverses all elements in given array.
     *
     * @param array the array to be reversed
     * @throws java.lang.NullPointerException if array is <b>null</b>
     */
    public static void reverse ( int[] array ) {
        if ( array == null ) {
            throw new NullPointerException ();
        }
        ArrayUtil.reverse ( array, 0, array.length  );
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Reverses all elements in given array, or in its part.
     *
     * @param array array to be reversed in part or as a whole
     * @param start start position (0-based)
     * @param len length of array part to be reversed
     * @throws java.lang.NullPointerException if array is <b>null</b>
     * @throws ArrayIndexOutOfBoundsException if either of start or len is negative, or
     * if start+len is greater than array length
     */
    public static <T> void reverse ( T[] array, int start, int len ) {
        Object tmp;
        int i;
        int j;
        int k;
        int iLim;
        
        if ( array == null ) {
            throw new NullPointerException ();
        }
        if ( start < 0 ) {
            throw new ArrayIndexOutOfBoundsException ( "position is negative: " + start );
        }
        if ( len < 0 ) {
            throw new ArrayIndexOutOfBoundsException ( "length is negative: " + len );
        }
        
        if ( start + len > array.length ) {
            throw new ArrayIndexOutOfBoundsException (
                    "start position " + start + " plus length " + len + " is " +
                    ( start + len ) + ", which is greater than length " + array.length );
        }
        
        for ( k = 0, i = start - 1, j = start + len, iLim = len / 2 ; k < iLim ; k++ ) {
            tmp = array[++i];
            array[i] = array[--j];
            // The cast is unchecked and erased at runtime. tmp came from the same array, so the
            // store matches its component type.
            array[j] = (T) tmp;
        }
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////
    /**
     * Reverses all elements in given array.
     *
     * @param array the array to be reversed
     * @throws java.lang.NullPointerException if array is <b>null</b>
     */
    public static <T> void reverse ( T[] array ) {
        if ( array == null ) {
            throw new NullPointerException ();
        }
        ArrayUtil.reverse ( array, 0, array.length  );
    }
    
    
    //--------------------------------------------------
    // methods moved to class ArrayDumpUtil
    //--------------------------------------------------
    
    
    /**
     * @deprecated use {@link ArrayDumpUtil#dumpArrayToStream(byte[], PrintStream, String, boolean)}
     * instead
     */
    @Deprecated
    public static void dumpArrayToStream ( byte[] array,
                                           PrintStream p,
                                           String delim,
                                           boolean reverse ) {
        // The deprecated forwarders below keep the old entry points, and each passes its arguments
        // unchanged to ArrayDumpUtil.
        ArrayDumpUtil.dumpArrayToStream ( array, p, delim, reverse );
    }
    
    
    /**
     * @deprecated use {@link ArrayDumpUtil#dumpArrayToStream(byte[], PrintStream, String)}
     * instead
     */
    @Deprecated
    public static void dumpArrayToStream ( byte[] array,
                                           PrintStream p,
                                           String delim ) {
        ArrayDumpUtil.dumpArrayToStream ( array, p, delim );
    }
    
    
    /**
     * @deprecated use {@link ArrayDumpUtil#dumpArrayToStream(byte[], PrintStream)}
     * instead
     */
    @Deprecated
    public static void dumpArrayToStream ( byte[] array, PrintStream p ) {
        ArrayDumpUtil.dumpArrayToStream ( array, p );
    }
    
    
    /**
     * @deprecated use {@link ArrayDumpUtil#dumpArrayToStream(byte[])}
     * instead
     */
    @Deprecated
    public static void dumpArrayToStream ( byte[] array ) {
        ArrayDumpUtil.dumpArrayToStream ( array );
    }
    
    
    /**
     * @deprecated use {@link ArrayDumpUtil#dumpArrayToStream(String[], PrintStream, String, boolean, boolean)}
     * instead
     */
    @Deprecated
    public static void dumpArrayToStream ( String[] array,
                                           PrintStream p,
                                           String delim,
                                           boolean reverse,
                                           boolean skipNull ) {
        ArrayDumpUtil.dumpArrayToStream ( array, p, delim, reverse, skipNull );
    }
    
    
    /**
     * @deprecated use {@link ArrayDumpUtil#dumpArrayToStream(String[], PrintStream, String, boolean)}
     * instead
     */
    @Deprecated
    public static void dumpArrayToStream ( String[] array,
                                           PrintStream p,
                                           String delim,
                                           boolean reverse ) {
        ArrayDumpUtil.dumpArrayToStream ( array, p, delim, reverse );
    }
    
    
    /**
     * @deprecated use {@link ArrayDumpUtil#dumpArrayToStream(String[], PrintStream, String)}
     * instead
     */
    @Deprecated
    public static void dumpArrayToStream ( String[] array,
                                           PrintStream p,
                                           String delim ) {
        ArrayDumpUtil.dumpArrayToStream ( array, p, delim );
    }
    
    
    /**
     * @deprecated use {@link ArrayDumpUtil#dumpArrayToStream(String[], PrintStream)}
     * instead
     */
    @Deprecated
    public static void dumpArrayToStream ( String[] array, PrintStream p ) {
        ArrayDumpUtil.dumpArrayToStream ( array, p );
    }
    
    
    /**
     * @deprecated use {@link ArrayDumpUtil#dumpArrayToStream(String[])}
     * instead
     */
    @Deprecated
    public static void dumpArrayToStream ( String[] array ) {
        ArrayDumpUtil.dumpArrayToStream ( array );
    }
    
    
    
    /**
     * @deprecated use {@link ArrayDumpUtil#dumpArrayToStream(Object, PrintStream, String, boolean, boolean)}
     * instead
     */
    @Deprecated
    public static void dumpArrayToStream ( Object array,
                                           PrintStream p,
                                           String delim,
                                           boolean reverse,
                                           boolean skipNull ) {
        ArrayDumpUtil.dumpArrayToStream ( array, p, delim, reverse, skipNull );
    }
    
    
    /**
     * @deprecated use {@link ArrayDumpUtil#dumpArrayToStream(Object, PrintStream, String, boolean)}
     * instead
     */
    @Deprecated
    public static void dumpArrayToStream ( Object array,
                                           PrintStream p,
                                           String delim,
                                           boolean reverse ) {
        ArrayDumpUtil.dumpArrayToStream ( array, p, delim, reverse );
    }
    
    
    /**
     * @deprecated use {@link ArrayDumpUtil#dumpArrayToStream(Object, PrintStream, String)}
     * instead
     */
    @Deprecated
    public static void dumpArrayToStream ( Object array,
                                           PrintStream p,
                                           String delim ) {
        ArrayDumpUtil.dumpArrayToStream ( array, p, delim );
    }
    
    
    /**
     * @deprecated use {@link ArrayDumpUtil#dumpArrayToStream(Object, PrintStream)}
     * instead
     */
    @Deprecated
    public static void dumpArrayToStream ( Object array, PrintStream p ) {
        ArrayDumpUtil.dumpArrayToStream ( array, p );
    }
    
    
    /**
     * @deprecated use {@link ArrayDumpUtil#dumpArrayToStream(Object)}
     * instead
     */
    @Deprecated
    public static void dumpArrayToStream ( Object array ) {
        ArrayDumpUtil.dumpArrayToStream ( array );
    }
    
    
    /**
     * @deprecated use {@link ArrayDumpUtil#dumpArrayWithCompare(Comparable[])}
     * instead
     */
    @Deprecated
    public static StringBuilder dumpArrayWithCompare ( String[] array ) {
        // String implements Comparable<String>, so this resolves to the generic T[] overload with
        // T = String.
        return ArrayDumpUtil.dumpArrayWithCompare ( array );
    }
    
    
    /**
     * @deprecated use {@link ArrayDumpUtil#dumpArrayWithCompare(int[])}
     * instead
     */
    @Deprecated
    public static StringBuilder dumpArrayWithCompare ( int[] array ) {
        return ArrayDumpUtil.dumpArrayWithCompare ( array );
    }
    
    
}
