package net.garlavia.container.array;

import java.io.PrintStream;
import java.lang.reflect.Array;

/**
 * This utility class consists exclusively of {@code static} methods useful for dumping
 * arrays of various kinds ({@code byte[]}, {@code String[]}, arrays of objects), using
 * the {@code print} methods of {@link java.io.PrintStream}, and for building strings
 * describing contents of arrays.<br>
 * <br>
 * Please note that only the {@code print} methods are used, not 
 * {@link PrintStream#write(byte[], int, int)} method for dumping {@code byte[]} arrays;
 * there is no need to know whether the data contained in the {@code byte[]} array makes
 * any sense as a byte stream - for example UTF-8 encoded string). On the contrary, any
 * {@code byte[]} array should be able to be successfully printed in this way.
 * <br>
 *
 */
public final class ArrayDumpUtil
{
    /**
     * Printed for a null element of a compared array; it differs from S_NULL_ARRAY so that a null
     * element and a null array read differently.
     */
    private static final String S_NULL = "(null)";
    
    /**
     * Printed in place of the whole array when the array itself is null; nothing else is printed
     * then.
     */
    private static final String S_NULL_ARRAY = "(null array)";
    
    private static final String COMPARE_LT = " < ";
    private static final String COMPARE_GT = " > ";
    private static final String COMPARE_EQ = " = ";
    /**
     * Used when either neighbour is null, since compareTo cannot be called on or with null.
     */
    private static final String COMPARE_UNKNOWN = " ? ";
    /**
     * Appended when no neighbour pair compared greater; an all-equal or one-element array gets
     * both markers.
     */
    private static final String COMPARE_ASCENDING = " (ASC)";
    private static final String COMPARE_DESCENDING = " (DESC)";
    
    
    //------------------------------------------------------------------------
    // constructors
    //------------------------------------------------------------------------
    
    
    /**
     * This class is intended to be only used with class methods.
     */
    private ArrayDumpUtil () 
    {
    }
    
    
    //------------------------------------------------------------------------
    // class methods
    //------------------------------------------------------------------------
    
    
    //---------------------------------------------
    // API for dumping byte[] array
    //---------------------------------------------
    
    
    /**
     * Print contents of given {@code byte[]} array, separated by given delimiter.
     *
     * @param bytes the array which contents are to be dumped
     * @param stream the stream to which the contents of the array will be dumped
     * @param delim delimiter to be printed between array values 
     * (<code>null</code> or 0-length string = no delimiter); the delimiter is not printed
     * after the last printed array value
     * @param reverse iterate over the array in reverse order - for example for debugging
     * purposes
     */
    public static void dumpArrayToStream ( byte[] bytes,
                                           PrintStream stream,
                                           String delim,
                                           boolean reverse )
    {
        int i;
        int ofs;
        
        // A null stream is ignored silently rather than throwing.
        if ( stream == null ) {
            return;
        }
        if ( bytes == null ) {
            stream.print ( ArrayDumpUtil.S_NULL_ARRAY );
        }
        else {
            int len = bytes.length;
            int lenM1;
            
            // All elements but bytes[0] are printed in the loop, each followed by the delimiter;
            // bytes[0] comes last so no delimiter trails it. Example: {1, 2, 3} with "," prints
            // "3,2,1".
            if ( reverse ) {
                if ( delim == null || delim.length () == 0 ) {
                    i = len - 1;
                    while ( i > 0 ) {
                        // PrintStream has no print(byte), so this is print(int). Values appear as
                        // signed decimal, for example (byte) 0xFF prints -1.
                        stream.print ( bytes[i] );
                        i--;
                    }
                }
                else {
                    i = len - 1;
                    while ( i > 0 ) {
                        // delim is a String, so this is concatenation, not arithmetic: 7 + ","
                        // gives "7,".
                        stream.print ( bytes[i] + delim );
                        i--;
                    }
                }
                // Guards the empty array, where bytes[0] would throw; an empty array prints
                // nothing.
                if ( len > 0 ) {
                    stream.print ( bytes[0] );
                }
            }
            else {
                // For an empty array lenM1 is -1, so the loop does not run and the len check below
                // skips the last element.
                lenM1 = len - 1;
                ofs = 0;
                if ( delim == null || delim.length () == 0 ) {
                    while ( ofs < lenM1 ) {
                        stream.print ( bytes[ofs] );
                        ofs++;
                    }
                }
                else {
                    while ( ofs < lenM1 ) {
                        stream.print ( bytes[ofs] + delim );
                        ofs++;
                    }
                }
                // The last element is printed separately so no delimiter follows it.
                if ( len > 0 ) {
                    stream.print ( bytes[lenM1] );
                }
            }
        }

    }
    
    
    /**
     * Print contents of given {@code byte[]} array, separated by given delimiter.
     *
     * @param bytes the array which contents are to be dumped
     * @param stream the stream to which the contents of the array will be dumped
     * @param delim delimiter to be printed between array values 
     * (<code>null</code> or 0-length string = no delimiter); the delimiter is not printed
     * after the last printed array value
     */
    public static void dumpArrayToStream ( byte[] bytes,
                                           PrintStream stream,
                                           String delim )
    {
        ArrayDumpUtil.dumpArrayToStream ( bytes, stream, delim, false );
    }
    
    
    /**
     * Print contents of given {@code byte[]} array (with the 
     * <b>space</b> character used as delimiter)
     *
     * @param bytes the array which contents are to be dumped
     * @param stream the stream to which the contents of the array will be dumped
     */
    public static void dumpArrayToStream ( byte[] bytes,
                                           PrintStream stream )
    {
        ArrayDumpUtil.dumpArrayToStream ( bytes, stream, " ", false );
    }
    
    
    /**
     * Print contents of given {@code byte[]} array (with the 
     * <b>space</b> character used as delimiter), to the <b>standard output</b>.
     *
     * @param bytes the array which contents are to be dumped
     */
    public static void dumpArrayToStream ( byte[] bytes )
    {
        ArrayDumpUtil.dumpArrayToStream ( bytes, System.out, " ", false );
    }
    
    
    //---------------------------------------------
    // API for dumping String[] array
    //---------------------------------------------
    
    
    /**
     * Print contents of given {@code String[]} array, separated by given delimiter.
     *
     * @param strings the array which contents are to be dumped
     * @param stream the stream to which the contents of the array will be dumped
     * @param delim delimiter to be printed between array values 
     * (<code>null</code> or 0-length string = no delimiter); the delimiter is not printed
     * after the last array value
     * @param reverse iterate over the array in reverse order - for example for debugging
     * purposes
     * @param skipNull should {@code null}s be skipped when dumping
     */
    public static void dumpArrayToStream ( String[] strings,
                                           PrintStream stream,
                                           String delim,
                                           boolean reverse,
                                           boolean skipNull )
    {
        int i;
        int ofs;
        String s;
        
        if ( stream == null ) {
            return;
        }
        if ( strings == null ) {
            stream.print ( ArrayDumpUtil.S_NULL_ARRAY );
        }
        else {
            int len = strings.length;
            int lenM1;
            
            // With skipNull, a null element prints nothing, but its delimiter is still printed, so
            // positions stay visible: {"a", null, "b"} with "," prints "a,,b".
            if ( skipNull ) {
                if ( reverse ) {
                    if ( delim == null || delim.length () == 0 ) {
                        for ( i = len - 1 ; i > 0 ; i-- ) {
                            if ( ( s = strings[i] ) != null ) {
                                stream.print ( s );
                            }
                        }
                    }
                    else {
                        for ( i = len - 1 ; i > 0 ; i-- ) {
                            if ( ( s = strings[i] ) != null ) {
                                stream.print ( s );
                            }
                            // Printed whether or not the element was null.
                            stream.print ( delim );
                        }
                    }
                    // Index 0 is last in reverse order and gets no delimiter.
                    if ( len > 0 && ( s = strings[0] ) != null ) {
                        stream.print ( s );
                    }
                }
                else {
                    lenM1 = len - 1;
                    ofs = 0;
                    if ( delim == null || delim.length () == 0 ) {
                        for ( ; ofs < lenM1 ; ofs++ ) {
                            if ( ( s = strings[ofs] ) != null ) {
                                stream.print ( s );
                            }
                        }
                    }
                    else {
                        for ( ; ofs < lenM1 ; ofs++ ) {
                            if ( ( s = strings[ofs] ) != null ) {
                                stream.print ( s );
                            }
                            stream.print ( delim );
                        }
                    }
                    if ( len > 0 && ( s = strings[lenM1] ) != null ) {
                        stream.print ( s );
                    }
                }
            }
            else {
                // Without skipNull a null element prints as "null", both through print(String) and
                // through string concatenation.
                if ( reverse ) {
                    if ( delim == null || delim.length () == 0 ) {
                        for ( i = len - 1 ; i > 0 ; i-- ) {
                            stream.print ( strings[i] );
                        }
                    }
                    else {
                        for ( i = len - 1 ; i > 0 ; i-- ) {
                            stream.print ( strings[i] + delim );
                        }
                    }
                    if ( len > 0 ) {
                        stream.print ( strings[0] );
                    }
                }
                else {
                    lenM1 = len - 1;
                    ofs = 0;
                    if ( delim == null || delim.length () == 0 ) {
                        for ( ; ofs < lenM1 ; ofs++ ) {
                            stream.print ( strings[ofs] );
                        }
                    }
                    else {
                        for ( ; ofs < lenM1 ; ofs++ ) {
                            stream.print ( strings[ofs] + delim );
                        }
                    }
                    if ( len > 0 ) {
                        stream.print ( strings[lenM1] );
                    }
                }
            }
        }

    }
    
    
    /**
     * Print contents of given {@code String[]} array, separated by given delimiter.
     *
     * @param strings the array which contents are to be dumped
     * @param stream the stream to which the contents of the array will be dumped
     * @param delim delimiter to be printed between array values 
     * (<code>null</code> or 0-length string = no delimiter); the delimiter is not printed
     * after the last array value
     * @param reverse iterate over the array in reverse order - for example for debugging
     * purposes
     */
    public static void dumpArrayToStream ( String[] strings,
                                           PrintStream stream,
                                           String delim,
                                           boolean reverse )
    {
        ArrayDumpUtil.dumpArrayToStream ( strings, stream, delim, reverse, false );
    }
    
    
    /**
     * Print contents of given {@code String[]} array, separated by given delimiter.
     *
     * @param strings the array which contents are to be dumped
     * @param stream the stream to which the contents of the array will be dumped
     * @param delim delimiter to be printed between array values 
     * (<code>null</code> or 0-length string = no delimiter); the delimiter is not printed
     * after the last array value
     */
    public static void dumpArrayToStream ( String[] strings,
                                           PrintStream stream,
                                           String delim )
    {
        ArrayDumpUtil.dumpArrayToStream ( strings, stream, delim, false );
    }
    
    
    /**
     * Print contents of given {@code String[]} array, one value per line (with the 
     * <b>newline</b> (<b>\n</b>) character used as delimiter)
     *
     * @param strings the array which contents are to be dumped
     * @param stream the stream to which the contents of the array will be dumped
     */
    public static void dumpArrayToStream ( String[] strings,
                                           PrintStream stream )
    {
        // The newline delimiter puts one element per line, with no newline after the last.
        ArrayDumpUtil.dumpArrayToStream ( strings, stream, "\n", false );
    }
    
    
    /**
     * Print contents of given {@code String[]} array, one value per line (with the 
     * <b>newline</b> (<b>\n</b>) character used as delimiter), to the 
     * <b>standard output</b>.
     *
     * @param strings the array which contents are to be dumped
     */
    public static void dumpArrayToStream ( String[] strings )
    {
        ArrayDumpUtil.dumpArrayToStream ( strings, System.out, "\n", false );
    }
    
    
    //---------------------------------------------
    // API for dumping array of Objects
    //---------------------------------------------
    
    
    /**
     * Print contents of given array, separated by given delimiter; nothing is printed
     * if the given object is not an array.
     *
     * @param array the array which contents are to be dumped
     * @param stream the stream to which the contents of the array will be dumped
     * @param delim delimiter to be printed between array values 
     * (<code>null</code> or 0-length string = no delimiter); the delimiter is not printed
     * after the last array value
     * @param reverse iterate over the array in reverse order - for example for debugging
     * purposes
     * @param skipNull should {@code null}s be skipped when dumping
     */
    public static void dumpArrayToStream ( Object array,
                                           PrintStream stream,
                                           String delim,
                                           boolean reverse,
                                           boolean skipNull )
    {
        int i;
        int ofs;
        
        if ( stream == null ) {
            return;
        }
        if ( array == null ) {
            stream.print ( ArrayDumpUtil.S_NULL_ARRAY );
            return;
        }
        // A non-null object that is not an array prints nothing at all, unlike a null array, which
        // prints S_NULL_ARRAY.
        if ( array.getClass ().isArray () == false ) {
            return;
        }
        
        // Array.getLength and Array.get also work on primitive arrays, so int[] or double[] can be
        // passed; their elements arrive boxed.
        int len = Array.getLength ( array );
        int lenM1;
        Object o;
        
        // Boxed elements of a primitive array are never null, so skipNull has no effect on them.
        if ( skipNull ) {
            if ( reverse ) {
                if ( delim == null || delim.length () == 0 ) {
                    for ( i = len - 1 ; i > 0 ; i-- ) {
                        if ( ( o = Array.get ( array, i ) ) != null ) {
                            // print(Object) uses the element's toString; a nested array prints as
                            // its type and identity hash, not its contents.
                            stream.print ( o );
                        }
                    }
                }
                else {
                    for ( i = len - 1 ; i > 0 ; i-- ) {
                        if ( ( o = Array.get ( array, i ) ) != null ) {
                            stream.print ( o );
                        }
                        stream.print ( delim );
                    }
                }
                if ( len > 0 && ( o = Array.get ( array , 0 ) ) != null ) {
                    stream.print ( o );
                }
            }
            else {
                lenM1 = len - 1;
                ofs = 0;
                if ( delim == null || delim.length () == 0 ) {
                    for ( ; ofs < lenM1 ; ofs++ ) {
                        if ( ( o = Array.get ( array, ofs ) ) != null ) {
                            stream.print ( o );
                        }
                    }
                }
                else {
                    for ( ; ofs < lenM1 ; ofs++ ) {
                        if ( ( o = Array.get ( array, ofs ) ) != null ) {
                            stream.print ( o );
                        }
                        stream.print ( delim );
                    }
                }
                if ( len > 0 && ( o = Array.get ( array , lenM1 ) ) != null ) {
                    stream.print ( o );
                }
            }
        }
        else {
            if ( reverse ) {
                if ( delim == null || delim.length () == 0 ) {
                    for ( i = len - 1 ; i > 0 ; i-- ) {
                        // print(Object) prints "null" for a null element.
                        stream.print ( Array.get ( array , i ) );
                    }
                }
                else {
                    for ( i = len - 1 ; i > 0 ; i-- ) {
                        stream.print ( Array.get ( array , i ) );
                        stream.print ( delim );
                    }
                }
                if ( len > 0 ) {
                    stream.print ( Array.get ( array, 0 ) );
                }
            }
            else {
                lenM1 = len - 1;
                ofs = 0;
                if ( delim == null || delim.length () == 0 ) {
                    for ( ; ofs < lenM1 ; ofs++ ) {
                        stream.print ( Array.get ( array, ofs ) );
                    }
                }
                else {
                    for ( ; ofs < lenM1 ; ofs++ ) {
                        stream.print ( Array.get ( array, ofs ) );
                        stream.print ( delim );
                    }
                }
                if ( len > 0 ) {
                    stream.print ( Array.get ( array , lenM1 ) );
                }
            }
        }

    }
    
    
    /**
     * Print contents of given array, separated by given delimiter.
     *
     * @param array the array which contents are to be dumped
     * @param stream the stream to which the contents of the array will be dumped
     * @param delim delimiter to be printed between array values 
     * (<code>null</code> or 0-length string = no delimiter); the delimiter is not printed
     * after the last array value
     * @param reverse iterate over the array in reverse order - for example for debugging
     * purposes
     */
    public static void dumpArrayToStream ( Object array,
                                           PrintStream stream,
                                           String delim,
                                           boolean reverse )
    {
        ArrayDumpUtil.dumpArrayToStream ( array, stream, delim, reverse, false );
    }
    
    
    /**
     * Print contents of given array, separated by given delimiter.
     *
     * @param array the array which contents are to be dumped
     * @param stream the stream to which the contents of the array will be dumped
     * @param delim delimiter to be printed between array values 
     * (<code>null</code> or 0-length string = no delimiter); the delimiter is not printed
     * after the last array value
     */
    public static void dumpArrayToStream ( Object array,
                                           PrintStream stream,
                                           String delim )
    {
        ArrayDumpUtil.dumpArrayToStream ( array, stream, delim, false );
    }
    
    
    /**
     * Print contents of given array (with the 
     * <b>space</b> character used as delimiter)
     *
     * @param array the array which contents are to be dumped
     * @param stream the stream to which the contents of the array will be dumped
     */
    public static void dumpArrayToStream ( Object array,
                                           PrintStream stream )
    {
        ArrayDumpUtil.dumpArrayToStream ( array, stream, " ", false );
    }
    
    
    /**
     * Print contents of given array (with the 
     * <b>space</b> character used as delimiter), to the <b>standard output</b>.
     *
     * @param array the array which contents are to be dumped
     */
    public static void dumpArrayToStream ( Object array )
    {
        ArrayDumpUtil.dumpArrayToStream ( array, System.out, " ", false );
    }
    
    
    //---------------------------------------------
    // API for building strings
    // describing contents of an array
    //---------------------------------------------
    
    /**
     * Builds a description of the array: its length, its elements with comparison
     * signs between neighbours, ordering markers and the count of {@code null}s.
     *
     * @param array the array to describe
     * @return description of the array
     */
    public static <T extends Comparable <T>> StringBuilder dumpArrayWithCompare (
                                                                          T[] array )
    {
        StringBuilder buf = null;
        
        if ( array == null ) {
            // A null array yields only S_NULL_ARRAY, with no length and no markers.
            return new StringBuilder ( ArrayDumpUtil.S_NULL_ARRAY );
        }
        
        buf = new StringBuilder ();
        buf.append ( array.length ).append ( " elements" );
        // An empty array yields "0 elements", with no colon and no order markers.
        if ( array.length == 0 ) {
            return buf;
        }
        buf.append ( ": " );

        int i;
        int lenM1;
        int cmpRes;
        boolean isAscending = true;
        boolean isDescending = true;
        T v1;
        T v2;
        int nNulls = 0;
        
        // Each element except the last is followed by the sign comparing it with its right
        // neighbour; the last element is appended after the loop.
        for ( i = 0, lenM1 = array.length - 1 ; i < lenM1 ; i++ ) {
            v1 = array[i];
            // A null element contributes "(null) ? " and is never compared, so it clears neither
            // order flag.
            if ( v1 == null ) {
                buf.append ( ArrayDumpUtil.S_NULL );
                nNulls++;
                buf.append ( ArrayDumpUtil.COMPARE_UNKNOWN );
                continue;
            }
            buf.append ( v1.toString () );
            v2 = array[i + 1];
            // A non-null element followed by null also gets " ? ", and no flag changes.
            if ( v2 == null ) {
                buf.append ( ArrayDumpUtil.COMPARE_UNKNOWN );
                continue;
            }
            // The sign comes from compareTo, so order follows the natural ordering of T, not
            // equals.
            cmpRes = v1.compareTo ( v2 );
            if ( cmpRes < 0 ) {
                isDescending = false;
                buf.append ( ArrayDumpUtil.COMPARE_LT );
            }
            else if ( cmpRes > 0 ) {
                isAscending = false;
                buf.append ( ArrayDumpUtil.COMPARE_GT );
            }
            else {
                buf.append ( ArrayDumpUtil.COMPARE_EQ );
            }
        }
        // lenM1 was set in the loop header; the length is at least 1 here, so the index is valid.
        v1 = array[lenM1];
        if ( v1 == null ) {
            buf.append ( ArrayDumpUtil.S_NULL );
            nNulls++;
        }
        else {
            buf.append ( v1.toString () );
        }
        // Both flags start true and only a strict pair clears one, so nulls and equal neighbours
        // leave them set. Example: {"a", null, "b"} gives "3 elements: a ? (null) ? b (ASC) (DESC)
        // (1 null)".
        if ( isAscending ) {
            buf.append ( ArrayDumpUtil.COMPARE_ASCENDING );
        }
        if ( isDescending ) {
            buf.append ( ArrayDumpUtil.COMPARE_DESCENDING );
        }
        
        // Printed only when at least one null was seen, including a null last element.
        if ( nNulls != 0 ) {
            buf.append ( " (" ).append ( nNulls ).append ( " null)" );
        }
        
        return buf;
    }
    
    
    /**
     * Same format as the generic version, for int[]. There are no nulls, so there is no null
     * count. Example: {5, 2, 2} gives "3 elements: 5 > 2 = 2 (DESC)".
     */
    public static StringBuilder dumpArrayWithCompare ( int[] array )
    {
        StringBuilder buf = null;
        
        if ( array == null ) {
            return new StringBuilder ( ArrayDumpUtil.S_NULL_ARRAY );
        }
        
        buf = new StringBuilder ();
        buf.append ( array.length ).append ( " elements" );
        if ( array.length == 0 ) {
            return buf;
        }
        buf.append ( ": " );

        int i;
        int lenM1;
        int v1;
        int v2;
        boolean isAscending = true;
        boolean isDescending = true;
        
        // v1 carries the previous element, so each element is read once. A one-element array skips
        // the loop and gets both (ASC) and (DESC).
        for ( i = 0, lenM1 = array.length - 1, v1 = array[0] ; i < lenM1 ; i++ ) {
            v2 = array[i + 1];
            buf.append ( v1 );
            if ( v1 < v2 ) {
                isDescending = false;
                buf.append ( ArrayDumpUtil.COMPARE_LT );
            }
            else if ( v1 > v2 ) {
                isAscending = false;
                buf.append ( ArrayDumpUtil.COMPARE_GT );
            }
            else {
                buf.append ( ArrayDumpUtil.COMPARE_EQ );
            }
            v1 = v2;
        }
        buf.append ( v1 );
        if ( isAscending ) {
            buf.append ( ArrayDumpUtil.COMPARE_ASCENDING );
        }
        if ( isDescending ) {
            buf.append ( ArrayDumpUtil.COMPARE_DESCENDING );
        }
        
        return buf;
    }
    
    
}
