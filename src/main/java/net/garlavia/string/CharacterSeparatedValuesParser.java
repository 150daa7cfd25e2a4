package net.garlavia.string;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import net.garlavia.container.MapUtil;
import net.garlavia.string.CharacterSeparatedValuesSettings.ReadEmptyString;
import net.garlavia.util.mutable.MInteger;

/**
 * Used to convert between {@link String} (line) and fields denoted by a separator character and string delimiter. This
 * provides methods for splitting a formatted line into fields, but it also provides methods for various ways to
 * convert from other sources, including {@link BufferedReader}. Exactly how a line is split into fields is dependent
 * upon the settings, which are provided via {@link CharacterSeparatedValuesSettings}.
 */
public class CharacterSeparatedValuesParser {
    private final static int NO_INDEX = -1;

    //--------------- members --------------
    
    protected final CharacterSeparatedValuesSettings settings;

    //--------------- constructors --------------

    /**
     * Creates a new parser using the given settings.
     * 
     * @param settings how to format lines, such as the separators and delimiters
     */
    public CharacterSeparatedValuesParser(CharacterSeparatedValuesSettings settings) {
        this.settings = settings;
    }

    //--------------- getter / setter --------------

    /**
     * Returns the settings used within this parser.
     * 
     * @return settings used in this class
     */
    public CharacterSeparatedValuesSettings getSettings() {
        return this.settings;
    }

    //--------------- line > fields --------------

    /**
     * Attempts to parse {@code toParse} into a field by field way and stores this within {@code intoCollection}. No
     * checks are done on {@code toParse}, and the items within {@code toParse} is presumed to have consistent quoting,
     * escape, and separators. As such this is not intended to parse output from third parties. For example, if the
     * handler for {@link CharacterSeparatedValuesSettings.ReadEmptyString} is
     * {@link CharacterSeparatedValuesSettings.ReadEmptyString#STAY_EMPTY} and there's two consecutive separators, this
     * will (ultimately) add an <b>empty</b> string to {@link Collection}. If the handler is
     * {@link CharacterSeparatedValuesSettings.ReadEmptyString#NULL_IF_NO_DELIMITER} and there's two consecutive
     * separators, then this <b>{@code null}</b> will be added.
     * 
     * <p>
     * This method also obeys the value given by
     * {@link CharacterSeparatedValuesSettings#getReadCommentLineStart()},
     * {@link CharacterSeparatedValuesSettings#getSkipBasedOnEntireLine()}, and
     * {@link CharacterSeparatedValuesSettings#getSkipBasedFirstField()}.
     * </p>
     * 
     * <p>
     * The {@code maxNumFields} denotes the maximum number of fields to read; if it is negative, all fields are read.
     * </p>
     * 
     * @param toParse       the line to parse
     * @param intoCollection the destination collection where each (parsed) field is added
     * @param maxNumFields  the number of fields that should be read; if negative, then no stopping point
     * @return the number of fields read, which is also the number of items added to {@code intoCollection}
     * @throws NullPointerException     if {@code toParse} or {@code intoCollection} is {@code null}
     * @throws IllegalArgumentException if {@code maxNumFields} is zero
     * @throws IllegalStateException    if there was remaining items (not consumed) but have not yet written
     *                                  {@code maxNumFields} items
     * @see #getSettings()
     */
    public int convertFromQuoted(String toParse,
            Collection<String> intoCollection,
            int maxNumFields) {
        Objects.requireNonNull(toParse, "to parse");
        Objects.requireNonNull(intoCollection, "destination");
        if (maxNumFields == 0) {
            throw new IllegalArgumentException("maximum number of fields must be non-zero");
        }
        final int parseLength = toParse.length();
        if (parseLength == 0) {
            // trivial case
            return 0;
        }
        final Predicate<String> shouldSkipLine = this.settings.getSkipBasedOnLineCommentOrEntireLine();
        if ((shouldSkipLine != null) && shouldSkipLine.test(toParse)) {
            // trivial case: entire line trumps everything else
            return 0; // and do not process as a dataset
        }

        // 0.) prepare to read
        final boolean isMaxFieldCount = (maxNumFields >= 0);
        if (!isMaxFieldCount) {
            maxNumFields = Integer.MAX_VALUE; // saves a check later while making this not a stop point
        }
        final char sepChar = this.settings.getSeparator();
        final char delimChar = this.settings.getDelimiter();
        final ReadEmptyString emptyStringMode = this.settings.getReadEmptyString();
        final int sepCharLength = String.valueOf(sepChar).length(); // number of character
        final int quoteCharLength = String.valueOf(delimChar).length(); // number of character
        final Predicate<String> shouldSkipField = this.settings.getSkipBasedOnLineCommentOrFirstField();

        // 1.) parse items to process
        int posFieldStart = 0;
        int fieldCount = 0;
        StringBuilder escapedBuffer = new StringBuilder();
        while (true) {
            if (posFieldStart >= parseLength) {
                // finished parsing the entire line
                break;
            }
            if (fieldCount >= maxNumFields) {
                // read up to the the maximal number
                break;
            }
            String str;
            final boolean isEscaped;
            char leadChar = toParse.charAt(posFieldStart);
            if (leadChar == delimChar) {
                // assume quoted items
                isEscaped = true;
                posFieldStart += quoteCharLength;
                while (posFieldStart < parseLength) {
                    int posNextQuote = toParse.indexOf(delimChar, posFieldStart);
                    if (posNextQuote == NO_INDEX) {
                        // no more quotes to find; take the rest of the line
                        posNextQuote = parseLength;
                    }
                    escapedBuffer.append(toParse.substring(posFieldStart,
                            posNextQuote));
                    posFieldStart = posNextQuote + quoteCharLength;
                    if (posFieldStart >= parseLength) {
                        // passed the end of the string
                        break;
                    }
                    // either escaped quote or end of quoting
                    final char charAfter = toParse.charAt(posFieldStart);
                    if (charAfter == delimChar) {
                        // escaped
                        escapedBuffer.append(delimChar);
                        posFieldStart += quoteCharLength;
                        continue;
                    }
                    // end of quoted field
                    posFieldStart += sepCharLength;
                    if (charAfter != sepChar) {
                        // no further separator: the rest of the line is consumed
                        if (toParse.indexOf(sepChar, posFieldStart) == NO_INDEX) {
                            posFieldStart = parseLength;
                        }
                    }
                    break; // escaped character is finished
                }
                str = escapedBuffer.toString();
                escapedBuffer.setLength(0); // reset for next one
            } else {
                // unquoted items
                isEscaped = false;
                int nextPos = toParse.indexOf(sepChar, posFieldStart);
                if (nextPos == NO_INDEX) {
                    // no more separator; assume this is the last field
                    nextPos = parseLength;
                }
                // potentially zero length
                str = toParse.substring(posFieldStart, nextPos);
                posFieldStart = nextPos + sepCharLength;
            }
            if ((shouldSkipField != null) && (fieldCount == 0) && shouldSkipField.test(str)) {
                // trivial case: this line should be ignored
                return 0;
            }
            // process empty string?
            if ((str.length() == 0) && !ReadEmptyString.STAY_EMPTY.equals(emptyStringMode)) {
                if (ReadEmptyString.TO_NULL.equals(emptyStringMode)) {
                    // then turn this into a null value
                    str = null;
                } else if (ReadEmptyString.NULL_IF_NO_DELIMITER.equals(emptyStringMode)) {
                    if (!isEscaped) {
                        str = null;
                    }
                } else {
                    throw new IllegalStateException("(0-based) field " + fieldCount + " had unknown handler for 0-length string: " + emptyStringMode);
                }
            }
            // 3.) read and write the field
            intoCollection.add(str);
            // next field
            fieldCount++;
        }
        // 4.) validate read state
        if (!((posFieldStart == parseLength) || (posFieldStart == parseLength + sepCharLength) || (fieldCount == maxNumFields))) {
            // unparsed text remains and have not read the maximum number of items
            throw new IllegalStateException("had remaining items; toParse=\"" + toParse
                    + "\" (length=" + toParse.length()
                    + "; posFieldStart=" + posFieldStart
                    + "; parseLength=" + parseLength
                    + "), fieldsRead=" + fieldCount);
        }
        return fieldCount;
    }

    /**
     * Parse the given {@code toParse} character separated value line, and store it within {@code intoCollection} using
     * the settings given by {@link #getSettings()}. For all fields. For more specific cases see
     * {@link #convertFromQuoted(String, Collection, int)}.
     * 
     * @param toParse from which we will parse the next line into fields
     * @param intoCollection the collection (destination) where each (parsed) field is added
     * @return the number of fields read, which is also the number of items added to {@code intoCollection}
     * @throws NullPointerException if {@code toParse} or {@code intoCollection} is {@code null}
     * @see #convertFromQuoted(String, Collection, int)
     */
    public int convertFromQuoted(String toParse,
            Collection<String> intoCollection) {
        return convertFromQuoted(toParse, intoCollection, NO_INDEX);
    }

    /**
     * Parse the given {@code toParse} line into an array of {@code maxNumFields} fields. This does the same as
     * {@link #convertFromQuoted(String, Collection, int)} except {@code intoCollection} is an array list of size
     * {@code maxNumFields}. Also note that the resulting array list is empty if
     * {@link #convertFromQuoted(String, Collection, int)} returns zero (0). Note that {@code maxNumFields} can be
     * negative, in which case, parse all fields.
     * 
     * @param toParse      the line to parse
     * @param maxNumFields the maximum number of fields to read; if negative, then parse to end
     * @return non-{@code null} fields or empty list
     * @throws NullPointerException     if {@code toParse} is {@code null}
     * @throws IllegalArgumentException if {@code maxNumFields} is zero
     * @see #convertFromQuoted(String, Collection, int)
     */
    public ArrayList<String> convertFromQuoted(String toParse, int maxNumFields) {
        if (maxNumFields==0) {
            throw new IllegalArgumentException("maximum number of fields must be non-zero");
        }
        final ArrayList<String> list = newArrayList(maxNumFields);
        final int nr = convertFromQuoted(toParse, list, maxNumFields);
        if (nr==0) {
            return new ArrayList<>(0);
        }
        return list;
    }

    /**
     * Parse the given {@code toParse} line into an array list using all fields within {@code toParse} line, which is
     * equivalent to {@link #convertFromQuoted(String, int)} with {@code maxNumFields} as -1.
     * 
     * @param toParse the line to parse
     * @return entire parsed line (fields)
     * @throws NullPointerException if {@code toParse} is {@code null}
     * @see CharacterSeparatedValuesParser#convertFromQuoted(String, Collection, int)
     */
    public ArrayList<String> convertFromQuoted(String toParse) {
        return convertFromQuoted(toParse, NO_INDEX);
    }

    //--------------- input stream > fields --------------

    /**
     * Read the next data line (character separated values) from the given {@code input}, where lines that have zero
     * length or produce no fields are ignored. Each data line is split using {@code maxNumFields} (see
     * {@link #convertFromQuoted(String, Collection, int)}).
     * 
     * @param input       from which the fields are read
     * @param maxNumFields the maximum number of fields to read; if negative, then parse entire line
     * @param outLinesRead the total number of lines read (even if empty and ignored) is added to this number; may be
     *                     {@code null}
     * @return fields (array list), where array list's size indicates number of fields; if {@code null} then we have
     *         reached the end
     * @throws NullPointerException     if {@code input} is {@code null}
     * @throws IllegalArgumentException if {@code maxNumFields} is zero
     * @throws IOException if {@code input} cannot be read
     */
    public ArrayList<String> convertNextDataLine(BufferedReader input, int maxNumFields, MInteger outLinesRead) throws IOException {
        Objects.requireNonNull(input, "input");
        if (maxNumFields==0) {
            throw new IllegalArgumentException("maximum number of fields must be non-zero");
        }
        int linesRead = 0;
        try {
            final ArrayList<String> list = newArrayList(maxNumFields);
            String line;
            // read next non-empty line
            while ((line=input.readLine())!=null) {
                linesRead++;
                if (line.length()==0) {
                    continue;
                }
                convertFromQuoted(line, list, maxNumFields);
                if (list.size()==0) {
                    // line was skipped, so there was nothing to read
                    continue;
                }
                return list;
            }
            return null;
        } finally {
            if (outLinesRead!=null) {
                outLinesRead.inc(linesRead);
            }
        }
    }

    /**
     * Same as {@link #convertNextDataLine(BufferedReader, int, MInteger)} where all fields are read from the next
     * line.
     * 
     * @param input from which the fields are read
     * @param outLinesRead the total number of lines read (even if empty and ignored) is added to this number
     * @return fields (array list), where array list's size indicates number of fields; if {@code null} then we have
     *         reached the end
     * @throws IOException if {@code input} cannot be read
     * @see #convertNextDataLine(BufferedReader, int, MInteger)
     */
    public ArrayList<String> convertNextDataLine(BufferedReader input, MInteger outLinesRead) throws IOException {
        return convertNextDataLine(input,NO_INDEX,outLinesRead);
    }
    /**
     * Same as {@link #convertNextDataLine(BufferedReader, int, MInteger)} where {@code outLinesRead} is not given
     * (meaning we do not count how many lines we've read).
     * 
     * @param input from which the fields are read
     * @param maxNumFields the maximum number of fields to read; if negative, then parse entire line
     * @return fields (array list), where array list's size indicates number of fields; if {@code null} then we have
     *         reached the end
     * @throws IOException if {@code input} cannot be read
     * @see #convertNextDataLine(BufferedReader, int, MInteger)
     * @see #convertNextDataLine(BufferedReader)
     * @see #convertNextDataLine(BufferedReader, MInteger)
     */
    public ArrayList<String> convertNextDataLine(BufferedReader input, int maxNumFields) throws IOException {
        return convertNextDataLine(input,maxNumFields,null);
    }

    /**
     * Same as {@link #convertNextDataLine(BufferedReader, int, MInteger)} where {@code outLinesRead} is not given
     * (meaning we do not count how many lines we've read), and all fields are read from next line.
     * 
     * @param input from which the fields are read
     * @return fields (array list), where array list's size indicates number of fields; if {@code null} then we have
     *         reached the end
     * @throws IOException if {@code input} cannot be read
     * @see #convertNextDataLine(BufferedReader, int, MInteger)
     * @see #convertNextDataLine(BufferedReader)
     * @see #convertNextDataLine(BufferedReader, MInteger)
     */
    public ArrayList<String> convertNextDataLine(BufferedReader input) throws IOException {
        return convertNextDataLine(input,NO_INDEX,null);
    }

    //--------------- fields > collection --------------

    /**
     * Parses all fields of {@code toParse} and finds the index of each label in {@code interestedLabels} among them
     * (see {@link #findIndices(List, List)}).
     * 
     * @param toParse the line to parse
     * @param interestedLabels the columns (labels) we are interested in
     * @return indices for each of the items in {@code interestedLabels}, which are indices to pass into {@code fields}
     *         in order to get those columns (labels)
     */
    public int[] convertFromQuotedFindIndices(String toParse, String[] interestedLabels) {
        return findIndices(convertFromQuoted(toParse), Arrays.asList(interestedLabels));
    }

    public int[] convertFromQuotedFindIndices(String toParse, List<String> interestedLabels) {
        return findIndices(convertFromQuoted(toParse), interestedLabels);
    }

    public int[] convertFromQuotedFindIndices(String toParse, int maxNumFields, List<String> interestedLabels) {
        return findIndices(convertFromQuoted(toParse,maxNumFields), interestedLabels);
    }

    //--------------- fields > map --------------

    /**
     * Maps each key in {@code keys} to a field in {@code fields}, after skipping {@code skipStartNumFields} fields at
     * the start of {@code fields}.
     * 
     * @param fields the fields to map by {@code keys}
     * @param keys the keys to which we will map the first few fields
     * @param target the map to update (cleared first) in which each {@code keys} maps to each field with the same
     *        array index; if {@code null} then one will be created
     * @param skipStartNumFields number of fields in {@code fields} to skip (at the start)
     * @return the mapping between a key in {@code keys} to a field with the same (array) index
     * @throws NullPointerException if either {@code fields} or {@code keys} are {@code null}
     * @throws IllegalArgumentException if {@code skipStartNumFields} is negative
     */
    public <T> Map<T,String> convertToMap(Iterable<String> fields, List<? extends T> keys, Map<T,String> target, int skipStartNumFields) {
        Objects.requireNonNull(fields,"fields");
        Objects.requireNonNull(keys,"keys");
        if (skipStartNumFields<0) {
            throw new IllegalArgumentException("number of items to skip at start must be non-negative; given "+skipStartNumFields);
        }
        Map<T,String> map;
        if (target ==null) {
            map = new HashMap<>();
        } else {
            target.clear();
            map = target;
        }
        MapUtil.putAll(map, keys, true, fields, false, skipStartNumFields);
        return map;
    }

    /**
     * Same as {@link #convertToMap(Iterable, List, Map, int)}, but skip no field (index) in {@code fields}.
     * 
     * @param fields the fields to map by {@code keys}
     * @param keys the keys to which we will map the first few fields
     * @param target the map to update in which each {@code keys} maps to each field with the same array index; if
     *         {@code null} then one will be created
     * @return the mapping between a key in {@code keys} to a field with the same (array) index
     * @see #convertToMap(Iterable, List, Map, int)
     */
    public <T> Map<T,String> convertToMap(Iterable<String> fields, List<? extends T> keys, Map<T,String> target) {
        return convertToMap(fields,keys,target,0);
    }

    /**
     * Same as {@link #convertToMap(Iterable, List, Map, int)} but with an additional {@code Map} that is provided to
     * rename each key (by value).
     * Specifically this will attempt to map each key within {@code keys} (when renamed) with a field with the same
     * array index within {@code fields}.
     * 
     * @param <T> the data type for items in {@code keys} and {@code sourceMap} (both keys and values of {@code sourceMap})
     * @param fields      the fields that may be mapped into {@code target}
     * @param keys        which are the source keys
     * @param sourceMap   which maps {@code keys} into their updated (and perhaps) renamed label; if {@code keys} are
     *                    used without renaming then this can be {@code null}
     * @param target      which to put the mapping of (renamed) source keys into {@code fields}; if {@code null} then
     *                    this will create a new map
     * @param skipStartNumFields  number of fields in {@code fields} to skip (at the start)
     * @return target
     * @throws NullPointerException if either {@code fields} or {@code keys} are {@code null}
     * @throws IllegalArgumentException if {@code skipStartNumFields} is negative
     */
    public <T> Map<T,String> convertToMap(Iterable<String> fields, List<? extends T> keys, Map<? extends T,? extends T> sourceMap, Map<T,String> target, int skipStartNumFields) {
        Objects.requireNonNull(fields,"fields");
        Objects.requireNonNull(keys,"keys");
        if (skipStartNumFields<0) {
            throw new IllegalArgumentException("number of items to skip at start must be non-negative; given "+skipStartNumFields);
        }
        Map<T,String> map;
        if (target ==null) {
            map = new HashMap<>();
        } else {
            target.clear();
            map = target;
        }
        MapUtil.putAll(map, keys, sourceMap, true, fields, false, skipStartNumFields);
        return map;
    }

    /**
     * Same as {@link #convertToMap(Iterable, List, Map, Map, int)}, but skip no field (index) in {@code fields}.
     * 
     * @param fields      the fields that may be mapped into {@code target}
     * @param keys        which are the source keys
     * @param sourceMap   which maps {@code keys} into their updated (and perhaps) renamed label; if {@code keys} are
     *                    used without renaming then this can be {@code null}
     * @param target      which to put the mapping of source keys into {@code fields}; if {@code null} then this will
     *                    create a new map
     * @return target
     * @see #convertToMap(Iterable, List, Map, Map, int)
     */
    public <T> Map<T,String> convertToMap(Iterable<String> fields, List<? extends T> keys, Map<? extends T,? extends T> sourceMap, Map<T,String> target) {
        return convertToMap(fields,keys,sourceMap,target,0);
    }

    //--------------- line > fields > map --------------

    /**
     * Same as {@link #convertToMap(Iterable, List, Map, int)} after converting up to {@code keys.size()} fields of
     * {@code toParse}.
     * 
     * @param <T> the data type of each item in {@code keys}
     * @param toParse     the line to parse
     * @param keys        the keys to which we will map the first few fields
     * @param target      the map to update in which each {@code keys} maps to each field with the same array index; if
     *                    {@code null} then one will be created
     * @param skipStartNumFields  number of fields to skip (and not map)
     * @return the mapping between a key in {@code keys} to a field with the same (array) index
     */
    public <T> Map<T,String> convertFromQuotedToMap(String toParse, List<? extends T> keys, Map<T,String> target, int skipStartNumFields) {
        Objects.requireNonNull(keys,"keys");
        if (skipStartNumFields<0) {
            throw new IllegalArgumentException("number of items to skip at start must be non-negative; given "+skipStartNumFields);
        }
        final List<String> fields = convertFromQuoted(toParse,keys.size());
        return convertToMap(fields,keys,target,skipStartNumFields);
    }

    public <T> Map<T,String> convertFromQuotedToMap(String toParse, List<? extends T> keys, Map<T,String> target) {
        Objects.requireNonNull(keys,"keys");
        final List<String> fields = convertFromQuoted(toParse,keys.size());
        return convertToMap(fields,keys,target,0);
    }

    /**
     * Attempts to interpret this {@code toParse} as a character separated value line in which {@code keys} are
     * renamed by {@code sourceMap}.
     * 
     * @param <T> the data type of the source {@code keys} and of the items in {@code sourceMap}
     * @param toParse     the line to parse
     * @param keys        which are the source keys
     * @param sourceMap   which maps {@code keys} into their updated (and perhaps) renamed label; if {@code keys} are
     *                    used without renaming then this can be {@code null}
     * @param target      the map to update in which each {@code keys} maps to each field with the same array index; if
     *                    {@code null} then one will be created
     * @param skipStartNumFields  number of fields to skip (and not map)
     * @return the mapping between a key in {@code keys} to a field with the same (array) index
     */
    public <T> Map<T,String> convertFromQuotedToMap(String toParse, List<? extends T> keys, Map<? extends T,? extends T> sourceMap, Map<T,String> target, int skipStartNumFields) {
        Objects.requireNonNull(keys,"keys");
        if (skipStartNumFields<0) {
            throw new IllegalArgumentException("number of items to skip at start must be non-negative; given "+skipStartNumFields);
        }
        final List<String> fields = convertFromQuoted(toParse,keys.size());
        return convertToMap(fields,keys,sourceMap,target,skipStartNumFields);
    }

    /**
     * Same as {@link #convertFromQuotedToMap(String, List, Map, Map, int)}, but skip no fields.
     * 
     * @param <T> the data type of the source {@code keys} and of the items in {@code sourceMap}
     * @param toParse     which is the line to be parsed
     * @param keys        which are the source keys
     * @param sourceMap   which maps {@code keys} into their updated (and perhaps) renamed label; if {@code keys} are
     *                    used without renaming then this can be {@code null}
     * @param target      which to put the mapping of source keys into {@code fields}; if {@code null} then this will
     *                    create a new map
     * @return target
     * @see #convertFromQuotedToMap(String, List, Map, Map, int)
     */
    public <T> Map<T,String> convertFromQuotedToMap(String toParse, List<? extends T> keys, Map<? extends T,? extends T> sourceMap, Map<T,String> target) {
        Objects.requireNonNull(keys,"keys");
        final List<String> fields = convertFromQuoted(toParse,keys.size());
        return convertToMap(fields,keys,sourceMap,target,0);
    }

    //--------------- utility --------------

    /**
     * Given some labeling, as described by {@code allLabels}, find the indices of only the given list of
     * {@code interestedLabels}. This returns an array that has the same size as {@code interestedLabels}, where each
     * item [i] is the index within {@code allLabels} of {@code interestedLabels[i]}. With this array of indices, we
     * now can dereference the label by its column (field) index.
     * 
     * <p>
     * <blockquote>
     * 
     * <pre>
     * final String labels = &quot;IndexTime,Address,Port,Payload Length,Connection,HostName,IndexNumber&quot;;
     * final ArrayList&lt;String&gt; allLabels = parser.convertFromQuoted(labels);
     * assert allLabels.size() == 7;
     * 
     * // interested in these
     * final ArrayList&lt;String&gt; interestedLabels = new ArrayList&lt;&gt;();
     * interestedLabels.add(&quot;HostName&quot;);
     * interestedLabels.add(&quot;Port&quot;);
     * interestedLabels.add(&quot;IndexTime&quot;);
     * 
     * // these are where we can find whatever [i] in allLabels
     * // which can then be used to index an array of the same size as allLabels
     * final int[] indices = CharacterSeparatedValuesParser.findIndices(allLabels, interestedLabels);
     * 
     * // we should find these rows in these columns
     * assert indices[0] == 5;
     * assert indices[1] == 2;
     * assert indices[2] == 0;
     * </pre>
     * 
     * </blockquote>
     * 
     * @param allLabels        the source labels
     * @param interestedLabels are the labels we wish to find the respective index
     * @return to the same of each item in {@code interestedLabels}, provides the index of {@code allLabels}; if not
     *         found then this value is -1
     * @see #findIndex(List, String)
     * @see #getAt(List, int[])
     * @see #getAt(List, int)
     */
    public static int[] findIndices(List<String> allLabels, List<String> interestedLabels) {
        Objects.requireNonNull(allLabels, "all column titles");
        Objects.requireNonNull(interestedLabels, "interested in titles");
        final int dimension = interestedLabels.size();
        final int[] indexes = new int[dimension];
        int offset = 0;
        // skip through the items until the interested labels are exhausted
        for (String label : interestedLabels) {
            if (offset>=dimension) {
                break;
            }
            if (label==null) {
                indexes[offset] = NO_INDEX;
            } else {
                indexes[offset] = allLabels.indexOf(label);
            }
            offset++;
        }
        // cover remaining
        while (offset<dimension) {
            indexes[offset] = NO_INDEX;
            offset++;
        }
        return indexes;
    }

    public static int findIndex(List<String> allLabels, String singleLabel) {
        Objects.requireNonNull(allLabels, "all column titles");
        if (singleLabel==null) {
            return NO_INDEX;
        }
        return allLabels.indexOf(singleLabel);
    }

    public static List<String> getAt(List<String> allLabels, int[] indices) {
        Objects.requireNonNull(allLabels, "all columns");
        Objects.requireNonNull(indices, "indices to find");
        final List<String> outputLabels = new ArrayList<>(indices.length);
        for(int i=0; i<indices.length; i++) {
            final int d = indices[i];
            if ((d<0) || (d>=allLabels.size())) {
                outputLabels.add(null);
            } else {
                outputLabels.add(allLabels.get(d));
            }
        }
        return outputLabels;
    }

    public static String getAt(List<String> allLabels, int index) {
        Objects.requireNonNull(allLabels, "all columns");
        return ((index<0)||(index>=allLabels.size())) ? null : allLabels.get(index);
    }

    private static ArrayList<String> newArrayList(int maxNumFields) {
        if (maxNumFields==0) {
            throw new IllegalArgumentException("maximum number of fields must be non-zero");
        }
        return ((maxNumFields < 0) || (maxNumFields == Integer.MAX_VALUE)) ? new ArrayList<>() : new ArrayList<>(
                maxNumFields);
    }

}
