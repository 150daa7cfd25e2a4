package net.garlavia.container;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.InvalidPropertiesFormatException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import net.garlavia.math.IntegerFormat;
import net.garlavia.string.StringRemove;
import net.garlavia.string.StringSplitJoin;

/**
 * <p>
 * A class that acts much like {@link Properties},
 * but backed by a {@code Map} and with additional functionalities.
 * It also has a more user-friendly API.
 * </p>
 * <p>
 * It supports a parent properties map, which values are used only when the current map
 * does not have the sought value.
 * </p>
 * <p>
 * Macros: works just like UNIX shell.
 * </p>
 *
 */
public class PropertiesMap {
    
    /**
     * Whether to overwrite existing property definitions (previously loaded from properties
     * files) by default.
     */
    private final static boolean DEFAULT_OVERWRITE = true;

    /**
     * The parent properties map (which is used
     * when this one does not have the sought value).
     */
    private final PropertiesMap parent;
    /**
     * The actual data.
     */
    protected final Map<String, String> data;
    /**
     * The map containing fully dereferenced macro calls to be used directly as properties.
     */
    protected Map<String, String> expandedData = null;
    /**
     * A non-modifiable view of {@link #expandedData}.
     */
    protected Map<String, String> expandedDataView = null;

    /**
     * Format for date parsing and printing.
     */
    protected final static DateTimeFormatter parseDate = DateTimeFormatter.ISO_LOCAL_DATE;

    /**
     * String marking the beginning of a macro call.
     */
    private String macroStart = "${";
    /**
     * String marking the end of a macro call.
     */
    private String macroEnd = "}";

    /**
     * List of boolean trackers whether a change has been made.
     */
    private List<AtomicBoolean> changeTrackers = new ArrayList<>(0);
    //this list can be useful to other classes that contain an instance of this class
    
    /**
     * String marking the beginning of a macro call as in "Everything Engine".
     */
    private final static String MACRO_START_EVERYTHINGENGINE = "[\"";
    /**
     * String marking the end of a macro call as in "Everything Engine".
     */
    private final static String MACRO_END_EVERYTHINGENGINE = "\"]";
    /**
     * String marking the beginning of a macro call as in UNIX shell.
     */
    private final static String MACRO_START_UNIXSHELL = "${";
    /**
     * String marking the end of a macro call as in UNIX shell.
     */
    private final static String MACRO_END_UNIXSHELL = "}";
    
    /**
     * Constructs a new empty map.
     */
    public PropertiesMap() {
        this(null, null);
    }
    
    /**
     * Constructs a new map thats data is backed by the provided map,
     * so changes to one will be reflected in the other.
     * @param data  The data map. If null, a new {@code HashMap} is created for it.
     */
    public PropertiesMap(final Map<String, String> data) {
        this(null, data);
    }
    
    /**
     * Constructs a new empty map with a given parent map.
     * @param parent    The parent map (null means essentially no parent).
     */
    public PropertiesMap(final PropertiesMap parent) {
        this(parent, null);
    }
    
    /**
     * Constructs a new map with a given parent map
     * and using the provided map as the actual data storage.
     * @param parent    The parent map (null means essentially no parent).
     * @param data      The data map. If null, a new {@code HashMap} is created for it.
     */
    public PropertiesMap(final PropertiesMap parent, final Map<String, String> data) {
        super();
        this.parent = parent;
        // A supplied map is used as the storage itself, not copied. Writes made to it from outside
        // bypass the change trackers.
        this.data = (data == null) ? (new HashMap<>()) : data;
    }
    
    /**
     * Sets the values in the provided {@code Properties} into this map.
     * @param prop      The object holding keys-values to be set in this {@code PropertiesMap}.
     * @param clobber  Whether to clobber existing properties.
     * @throws NullPointerException         If {@code prop} is {@code null}.
     */
    public void load(final Properties prop, final boolean clobber) {
        Objects.requireNonNull(prop);
        if (clobber) {
            // stringPropertyNames includes keys from prop's defaults and skips entries whose key
            // or value is not a String. Each copied key goes through setProperty, so trackers fire
            // once per key.
            for (String key : prop.stringPropertyNames()) {
                setProperty(key, prop.getProperty(key));
            }
        }
        else {
            for (String key : prop.stringPropertyNames()) {
                // Only this level is checked. With clobber false, a key defined only in a parent
                // is still copied here and from then on shadows the parent's value.
                if (!data.containsKey(key)) {
                    setProperty(key, prop.getProperty(key));
                }
            }
        }
    }
    
    /**
     * Sets the values in the provided {@code Properties} into this map.
     * @param prop      The object holding keys-values to be set in this {@code PropertiesMap}.
     * @throws NullPointerException         If {@code prop} is {@code null}.
     */
    public void load(final Properties prop) {
        load(prop, DEFAULT_OVERWRITE);
    }
    
    /**
     * Loads all key-value pairs from the provided input stream using the ISO 8859-1 character encoding.
     * @param is        The stream from which to load the properties.
     * @param clobber  Whether to clobber existing properties.
     * @throws NullPointerException         If {@code is} is {@code null}.
     * @throws IllegalArgumentException     If the input stream contains a malformed Unicode \{@code uXXXX} escape sequence.
     * @throws IOException                  If an error occurred when reading from data.
     */
    public void load(final InputStream is, final boolean clobber) throws IOException {
        Objects.requireNonNull(is);
        Properties temp = new Properties();
        // Properties.load on a stream decodes ISO 8859-1, so characters outside that set must
        // appear as Unicode escapes in the input.
        temp.load(is);
        load(temp, clobber);
        temp.clear();
    }
    
    /**
     * Loads all key-value pairs from the provided input stream using the ISO 8859-1 character encoding.
     * @param is        The stream from which to load the properties.
     * @throws NullPointerException         If {@code is} is {@code null}.
     * @throws IllegalArgumentException     If the input stream contains a malformed Unicode \{@code uXXXX} escape sequence.
     * @throws IOException                  If an error occurred when reading from data.
     */
    public void load(final InputStream is) throws IOException {
        load(is, DEFAULT_OVERWRITE);
    }
    
    /**
     * Loads all key-value pairs from the provided reader.
     * @param r         The object holding keys-values to be set in this {@code PropertiesMap}.
     * @param clobber  Whether to clobber existing properties.
     * @throws NullPointerException         If {@code r} is {@code null}.
     * @throws IllegalArgumentException     If the input stream contains a malformed Unicode \{@code uXXXX} escape sequence.
     * @throws IOException                  If an error occurred when reading from data.
     */
    public void load(final Reader r, final boolean clobber) throws IOException {
        Objects.requireNonNull(r);
        Properties temp = new Properties();
        temp.load(r);
        load(temp, clobber);
        temp.clear();
    }
    
    /**
     * Loads all key-value pairs from the provided reader.
     * @param r         The object holding keys-values to be set in this {@code PropertiesMap}.
     * @throws NullPointerException         If {@code r} is {@code null}.
     * @throws IllegalArgumentException     If the input stream contains a malformed Unicode \{@code uXXXX} escape sequence.
     * @throws IOException                  If an error occurred when reading from data.
     */
    public void load(final Reader r) throws IOException {
        load(r, DEFAULT_OVERWRITE);
    }
    
    /**
     * Appends all key-value pairs from the provided file to the current map.
     * @param file      The file to load data from.
     * @param clobber  Whether to clobber existing properties.
     * @throws NullPointerException         If {@code file} is {@code null}.
     * @throws IllegalArgumentException     If the input stream contains a malformed
     *                                      Unicode \{@code uxxxx} escape sequence.
     * @throws IOException                  If an error occurred when reading from data.
     */
    public void load(final File file, final boolean clobber) throws IOException {
        Objects.requireNonNull(file);
        try (FileInputStream is = new FileInputStream(file)) {
            load(is, clobber);
        }
    }
    
    /**
     * Load all key-value pairs from the provided file into the current map.
     * @param file      The file to load data from.
     * @throws NullPointerException         If {@code file} is {@code null}.
     * @throws IllegalArgumentException     If the input stream contains a malformed
     *                                      Unicode \{@code uxxxx} escape sequence.
     * @throws IOException                  If an error occurred when reading from data.
     */
    public void load(final File file) throws IOException {
        load(file, DEFAULT_OVERWRITE);
    }
    
    /**
     * See {@link #load(File, boolean)}; this is just the same but takes a {@code Path}
     * instead of {@code File}.
     * @param path          The path to load data from.
     * @param clobber      Whether to clobber existing properties.
     * @throws NullPointerException         If {@code path} is {@code null}.
     * @throws IllegalArgumentException     If the input stream contains a malformed
     *                                      Unicode \{@code uxxxx} escape sequence.
     * @throws IOException                  If an error occurred when reading from data.
     */
    public void load(final Path path, final boolean clobber) throws IOException {
        Objects.requireNonNull(path);
        // Files.newBufferedReader decodes UTF-8 and reports malformed input as an IOException. The
        // File overload reads ISO 8859-1 bytes with Unicode escapes instead.
        try (BufferedReader br = Files.newBufferedReader(path)) {
            load(br, clobber);
        }
    }
    
    /**
     * See {@link #load(File)}; this is just the same but takes a {@code Path}
     * instead of {@code File}.
     * @param path          The path to load data from.
     * @throws NullPointerException         If {@code path} is {@code null}.
     * @throws IllegalArgumentException     If the input stream contains a malformed
     *                                      Unicode \{@code uxxxx} escape sequence.
     * @throws IOException                  If an error occurred when reading from data.
     */
    public void load(final Path path) throws IOException {
        load(path, DEFAULT_OVERWRITE);
    }
    
    /**
     * Loads all of the properties represented by the XML document on the specified input stream into this properties table.
     * The document is parsed by the {@code Properties} class.
     * @param is        the input stream from which to load the XML document.
     * @param clobber  Whether to clobber existing properties.
     * @throws NullPointerException         if {@code is} is {@code null}.
     * @throws IOException                  if an error occurred when reading from the input stream.
     * @throws InvalidPropertiesFormatException     if the document does not conform to the {@code Properties} XML format.
     */
    public void loadFromXML(final InputStream is, final boolean clobber) throws IOException, InvalidPropertiesFormatException {
        Objects.requireNonNull(is);
        Properties temp = new Properties();
        temp.loadFromXML(is);
        load(temp, clobber);
        temp.clear();
    }
    
    /**
     * Loads all of the properties represented by the XML document on the specified input stream into this properties table.
     * The document is parsed by the {@code Properties} class.
     * @param is        the input stream from which to load the XML document.
     * @throws NullPointerException         if {@code is} is {@code null}.
     * @throws IOException                  if an error occurred when reading from the input stream.
     * @throws InvalidPropertiesFormatException     if the document does not conform to the {@code Properties} XML format.
     */
    public void loadFromXML(final InputStream is) throws IOException, InvalidPropertiesFormatException {
        loadFromXML(is, DEFAULT_OVERWRITE);
    }
    
    /**
     * Appends all key-value pairs from the provided XML file to the current map, in the {@code Properties} XML format.
     * @param file      The file to load data from.
     * @param clobber  Whether to clobber existing properties.
     * @throws NullPointerException         If {@code file} is {@code null}.
     * @throws IOException                  if an error occurred when reading from the input stream.
     * @throws InvalidPropertiesFormatException     if the document does not conform to the {@code Properties} XML format.
     */
    public void loadFromXML(final File file, final boolean clobber) throws IOException, InvalidPropertiesFormatException {
        Objects.requireNonNull(file);
        try (FileInputStream is = new FileInputStream(file)) {
            loadFromXML(is, clobber);
        }
    }
    
    /**
     * Append all key-value pairs from the provided XML file into the current map, in the {@code Properties} XML format.
     * @param file      The file to load data from.
     * @throws NullPointerException         If {@code file} is {@code null}.
     * @throws IOException                  if an error occurred when reading from the input stream.
     * @throws InvalidPropertiesFormatException     if the document does not conform to the {@code Properties} XML format.
     */
    public void loadFromXML(final File file) throws IOException, InvalidPropertiesFormatException {
        loadFromXML(file, DEFAULT_OVERWRITE);
    }
    
    /**
     * See {@link #loadFromXML(File, boolean)}; this is just the same but takes a {@code Path}
     * instead of {@code File}.
     * @param path          The path to load data from.
     * @param clobber      Whether to clobber existing properties.
     * @throws NullPointerException         If {@code path} is {@code null}.
     * @throws IOException                  if an error occurred when reading from the input stream.
     * @throws InvalidPropertiesFormatException     if the document does not conform to the {@code Properties} XML format.
     */
    public void loadFromXML(final Path path, final boolean clobber) throws IOException, InvalidPropertiesFormatException {
        Objects.requireNonNull(path);
        try (InputStream is = Files.newInputStream(path)) {
            loadFromXML(is, clobber);
        }
    }
    
    /**
     * See {@link #loadFromXML(File)}; this is just the same but takes a {@code Path}
     * instead of {@code File}.
     * @param path          The path to load data from.
     * @throws NullPointerException         If {@code path} is {@code null}.
     * @throws IOException                  if an error occurred when reading from the input stream.
     * @throws InvalidPropertiesFormatException     if the document does not conform to the {@code Properties} XML format.
     */
    public void loadFromXML(final Path path) throws IOException, InvalidPropertiesFormatException {
        loadFromXML(path, DEFAULT_OVERWRITE);
    }
    
    /**
     * Load key-value pairs from {@code String}.
     * @param content   Data to load.
     * @param clobber  Whether to clobber existing properties.
     * @throws NullPointerException         If {@code content} is {@code null}.
     * @throws IOException                  If an error occurred when reading from data.
     */
    public void load(final String content, final boolean clobber) throws IOException {
        Objects.requireNonNull(content);
        Properties p = new Properties();
        // Properties.load on a reader applies the same escape and line rules as on a file, so the
        // content must use properties syntax.
        try (StringReader sr = new StringReader(content)) {
            p.load(sr);
        }
        load(p, clobber);
        p.clear();
    }
    
    /**
     * Load key-value pairs from {@code String}.
     * @param content   Data to load.
     * @throws NullPointerException         If {@code content} is {@code null}.
     * @throws IOException                  If an error occurred when reading from data.
     */
    public void load(final String content) throws IOException {
        load(content, DEFAULT_OVERWRITE);
    }
    
    /**
     * Puts the properties from this map into a {@code Properties} object using {@code Properties.putAll}.
     * @param prop      The object to store the map in.
     * @throws NullPointerException     If {@code prop} is {@code null}.
     */
    public void store(final Properties prop) {
        Objects.requireNonNull(prop);
        // Only this level's raw values are copied. Parent values are left out, macros are not
        // expanded, and entries already in prop under other keys remain.
        prop.putAll(asMap());
    }
    
    /**
     * Writes this properties map to the output stream (using the {@code Properties} "way").
     * @param out           The stream where to write it to.
     * @param comments      A comment to put in the beginning of the file.
     * @throws NullPointerException         If {@code out} is {@code null}.
     * @throws IOException                  If an error occurred when writing.
     */
    public void store(final OutputStream out, final String comments) throws IOException {
        Objects.requireNonNull(out, "output");
        Properties p = new Properties();
        store(p);
        try {
            // Besides the given comments, Properties.store writes a line with the current date.
            // Entries come out in the order Properties yields them, not the map's order.
            p.store(out, comments);
        }
        finally {
            p.clear();
        }
    }
    
    /**
     * Writes this properties map to the writer (using the {@code Properties} "way").
     * @param writer        The writer where to print to.
     * @param comments      A comment to put in the beginning of the file.
     * @throws NullPointerException         If {@code writer} is {@code null}.
     * @throws IOException                  If an error occurred when writing.
     */
    public void store(final Writer writer, final String comments) throws IOException {
        Objects.requireNonNull(writer, "output");
        Properties p = new Properties();
        store(p);
        try {
            p.store(writer, comments);
        }
        finally {
            p.clear();
        }
    }
    
    /**
     * Writes this properties map to the stream using UTF-8 (using the {@code Properties} "way").
     * @param out           The stream where to write it to.
     * @param comments      A comment to put in the beginning of the file.
     * @throws NullPointerException         If {@code out} is {@code null}.
     * @throws IOException                  If an error occurred when writing.
     */
    public void storeToXML(final OutputStream out, final String comments) throws IOException {
        Objects.requireNonNull(out, "output");
        Properties p = new Properties();
        store(p);
        try {
            // This overload of Properties.storeToXML always writes UTF-8.
            p.storeToXML(out, comments);
        }
        finally {
            p.clear();
        }
    }
    
    /**
     * Writes this properties map to the stream using a given character encoding (using the {@code Properties} "way").
     * @param out           The stream where to write it to.
     * @param comments      A comment to put in the beginning of the file.
     * @param encoding      The encoding (UTF-8 is recommended,
     *                      see <code>http://docs.oracle.com/javase/7/docs/api/java/util/Properties.html</code>)
     * @throws NullPointerException         If {@code out} is {@code null}.
     * @throws IOException                  If an error occurred when writing.
     */
    public void storeToXML(final OutputStream out, final String comments, final String encoding) throws IOException {
        Objects.requireNonNull(out, "output");
        Properties p = new Properties();
        store(p);
        try {
            p.storeToXML(out, comments, encoding);
        }
        finally {
            p.clear();
        }
    }
    
    /**
     * Writes this properties map to the file (using the {@code Properties} "way").
     * @param file          The file to store the data in.
     * @param comments      A comment to put in the beginning of the file.
     * @throws NullPointerException         If {@code file} is {@code null}.
     * @throws IOException                  If an error occurred when writing.
     */
    public void store(final File file, final String comments) throws IOException {
        Objects.requireNonNull(file, "destination file");
        // The OutputStream overload writes ISO 8859-1 with Unicode escapes, which is the form
        // load(File) reads back.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            store(fos, comments);
        }
    }
    
    /**
     * Writes this properties map to the file (using the {@code Properties} "way").
     * @param path          The path where to store the file.
     * @param comments      A comment to put in the beginning of the file.
     * @throws NullPointerException         If {@code path} is {@code null}.
     * @throws IOException                  If an error occurred when writing.
     */
    public void store(final Path path, final String comments) throws IOException {
        Objects.requireNonNull(path, "destination file");
        // Files.newBufferedWriter writes UTF-8, and load(Path) reads UTF-8 back. load(File) reads
        // through a stream as ISO 8859-1, so a file written by this method and read by load(File)
        // can come back with different non-Latin-1 characters.
        try (BufferedWriter bw = Files.newBufferedWriter(path)) {
            store(bw, comments);
        }
    }
    
    /**
     * Writes this properties map to the file using UTF-8 character encoding (using the {@code Properties} "way").
     * @param file          The file to store the data in.
     * @param comments      A comment to put in the beginning of the file.
     * @throws NullPointerException         If {@code file} is {@code null}.
     * @throws IOException                  If an error occurred when writing.
     */
    public void storeToXML(final File file, final String comments) throws IOException {
        Objects.requireNonNull(file, "destination file");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Closing the buffered stream first flushes it into fos and closes it. The outer close
            // on fos then has nothing left to do.
            try (BufferedOutputStream bos = new BufferedOutputStream(fos)) {
                storeToXML(bos, comments);
            }
        }
    }
    
    /**
     * Writes this properties map to the file using UTF-8 character encoding (using the {@code Properties} "way").
     * @param path          The path where to store the file.
     * @param comments      A comment to put in the beginning of the file.
     * @throws NullPointerException         If {@code path} is {@code null}.
     * @throws IOException                  If an error occurred when writing.
     */
    public void storeToXML(final Path path, final String comments) throws IOException {
        Objects.requireNonNull(path, "destination file");
        try (OutputStream os = Files.newOutputStream(path)) {
            try (BufferedOutputStream bos = new BufferedOutputStream(os)) {
                storeToXML(bos, comments);
            }
        }
    }
    
    // ==+== PUT DATA HERE ==+==
    
    /**
     * Calls the {@code Map.put} method (or {@code Map.remove} for a {@code null} value)
     * and provides additional functionality.
     * @param key       The key of the entry.
     * @param value     The value of the entry.
     * @return the value previously stored in the map (null if none).
     *
     * @throws NullPointerException     If {@code key} is {@code null}.
     */
    public String setProperty(final String key, final String value) {
        Objects.requireNonNull(key, "key");
        // Trackers are notified before the write, even when the value is unchanged or the key is
        // absent. They report write attempts, not actual differences. No setter touches
        // expandedData, so cached expansions stay as they were until fullyExpandMacros or
        // clearCache runs.
        changeMade();
        // A null value removes the key at this level only. A parent's value for the same key then
        // shows through again.
        return (value == null) ? data.remove(key) : data.put(key, value);
    }
    /**
     * Calls the {@code Map.put} method and provides additional functionality.
     * @param key       The key of the entry.
     * @param value     The value of the entry.
     * @return the value previously stored in the map (null if none).
     *
     * @throws NullPointerException     If {@code key} is {@code null}.
     */
    public String setProperty(final String key, final int value) {
        Objects.requireNonNull(key);
        changeMade();
        return data.put(key, Integer.toString(value));
    }
    /**
     * Calls the {@code Map.put} method and provides additional functionality.
     * @param key       The key of the entry.
     * @param value     The value of the entry.
     * @return the value previously stored in the map (null if none).
     *
     * @throws NullPointerException     If {@code key} is {@code null}.
     */
    public String setProperty(final String key, final long value) {
        Objects.requireNonNull(key);
        changeMade();
        return data.put(key, Long.toString(value));
    }
    /**
     * Calls the {@code Map.put} method and provides additional functionality.
     * @param key       The key of the entry.
     * @param value     The value of the entry.
     * @return the value previously stored in the map (null if none).
     *
     * @throws NullPointerException     If {@code key} is {@code null}.
     */
    public String setProperty(final String key, final float value) {
        Objects.requireNonNull(key);
        changeMade();
        return data.put(key, Float.toString(value));
    }
    /**
     * Calls the {@code Map.put} method and provides additional functionality.
     * @param key       The key of the entry.
     * @param value     The value of the entry.
     * @return the value previously stored in the map (null if none).
     *
     * @throws NullPointerException     If {@code key} is {@code null}.
     */
    public String setProperty(final String key, final double value) {
        Objects.requireNonNull(key);
        changeMade();
        return data.put(key, Double.toString(value));
    }
    /**
     * Calls the {@code Map.put} method and provides additional functionality.
     * @param key       The key of the entry.
     * @param value     The value of the entry.
     * @return the value previously stored in the map (null if none).
     *
     * @throws NullPointerException     If {@code key} is {@code null}.
     */
    public String setProperty(final String key, final boolean value) {
        Objects.requireNonNull(key);
        changeMade();
        return data.put(key, Boolean.toString(value));
    }
    /**
     * Calls the {@code Map.put} method (or {@code Map.remove} for a {@code null} value)
     * and provides additional functionality.
     * @param key       The key of the entry.
     * @param value     The value of the entry.
     * @return the value previously stored in the map (null if none).
     *
     * @throws NullPointerException     If {@code key} is {@code null}.
     */
    public String setProperty(final String key, final LocalDate value) {
        Objects.requireNonNull(key);
        changeMade();
        // A null date removes the key at this level, as the String overload does.
        return (value == null) ? data.remove(key) : data.put(key,
                value.toString());
    }
    
    /**
     * Calls the {@code Map.remove} method and provides additional functionality.
     * @param key       The key of the entry.
     * @return the value previously stored in the map (null if none).
     */
    public String clearProperty(final String key) {
        Objects.requireNonNull(key);
        changeMade();
        return data.remove(key);
    }
    
    // ==+== GET DATA DEFAULTS ==+==
    
    /**
     * Calls {@code IntegerFormat.parseInt} and deals with {@code NumberFormatException},
     * in which case it returns the default value provided.
     * @param key           The key whose value must be converted to {@code int}.
     * @param defaultValue  The value to return if key is missing, or value is malformed
     *                      or otherwise cannot be converted to type.
     * @return The value in {@code int} format, or the default value provided if the key
     *         is missing, or the value is malformed or otherwise cannot be converted.
     */
    public int getProperty(final String key, final int defaultValue) {
        // Missing, blank and malformed values all give the default. Parsing is left to
        // IntegerFormat.
        final String temp = getPropertyTrimToNull(key);
        if (temp == null) {
            return defaultValue;
        }
        try {
            return IntegerFormat.parseInt(temp);
        }
        catch (NumberFormatException e) {
            return defaultValue;
        }
    }
    
    /**
     * Calls {@code IntegerFormat.parseLong} and deals with {@code NumberFormatException},
     * in which case it returns the default value provided.
     * @param key           The key whose value must be converted to {@code long}.
     * @param defaultValue  The value to return if key is missing, or value is malformed
     *                      or otherwise cannot be converted to type.
     * @return The value in {@code long} format, or the default value provided if the key
     *         is missing, or the value is malformed or otherwise cannot be converted.
     */
    public long getProperty(final String key, final long defaultValue) {
        final String temp = getPropertyTrimToNull(key);
        if (temp == null) {
            return defaultValue;
        }
        try {
            return IntegerFormat.parseLong(temp);
        }
        catch (NumberFormatException e) {
            return defaultValue;
        }
    }
    
    /**
     * <p>
     * Converts the value for the key to {@code boolean} and deals with malformed values.
     * </p>
     * <p>
     * First, the {@code Boolean.parseBoolean} method is called to convert the value.
     * If it returns {@code true}, the method also returns {@code true}.
     * A value of {@code false} (ignoring case) yields {@code false}.
     * </p>
     * <p>
     * Otherwise there is an attempt
     * to convert the value to {@code long}, under the assumption that {@code long}-type boolean values
     * (such as 0 or 1) are more appropriate in property files,
     * than non-capitalized {@code true}/{@code false} values.
     * If the {@code long} value is not 0, then it is assumed that the boolean is {@code true}.
     * </p>
     * <p>
     * If both attempts to convert to boolean fail, the method returns the default value provided.
     * </p>
     * @param key           The key whose value must be converted to {@code boolean}.
     * @param defaultValue  The value to return if key is missing, or value is malformed
     *                      or otherwise cannot be converted to type.
     * @return The value in {@code boolean} format, or the default value provided if the key
     *         is missing, or the value is malformed or otherwise cannot be converted.
     */
    public boolean getProperty(final String key, final boolean defaultValue) {
        final String temp = getPropertyTrimToNull(key);
        if (temp == null) {
            return defaultValue;
        }
        //could java.lang.Boolean.parseBoolean fail
        if (Boolean.parseBoolean(temp)) {
            return true;
        }
        if ("false".equalsIgnoreCase(temp)) {
            return false;
        }
        //look for non-zero long
        try {
            // Long.parseLong accepts only plain decimal with an optional sign. "0" gives false and
            // "-3" gives true, while "yes" or "0x1" fall back to the default.
            return (Long.parseLong(temp) != 0);
        }
        catch (NumberFormatException e) {
            //no, not true or number, there is an error
            return defaultValue;
        }
    }
    
    /**
     * Calls {@code Float.parseFloat} and deals with {@code NumberFormatException},
     * in which case it returns the default value provided.
     * @param key           The key whose value must be converted to {@code float}.
     * @param defaultValue  The value to return if key is missing, or value is malformed
     *                      or otherwise cannot be converted to type.
     * @return The value in {@code float} format, or the default value provided if the key
     *         is missing, or the value is malformed or otherwise cannot be converted.
     */
    public double getProperty(final String key, final float defaultValue) {
        final String temp = getPropertyTrimToNull(key);
        if (temp == null) {
            return defaultValue;
        }
        try {
            // The float is widened to double on return, so "0.1" yields 0.10000000149011612, not
            // 0.1.
            return Float.parseFloat(temp);
        }
        catch (NumberFormatException e) {
            return defaultValue;
        }
    }
    
    /**
     * Calls {@code Double.parseDouble} and deals with {@code NumberFormatException},
     * in which case it returns the default value provided.
     * @param key           The key whose value must be converted to {@code double}.
     * @param defaultValue  The value to return if key is missing, or value is malformed
     *                      or otherwise cannot be converted to type.
     * @return The value in {@code double} format, or the default value provided if the key
     *         is missing, or the value is malformed or otherwise cannot be converted.
     */
    public double getProperty(final String key, final double defaultValue) {
        final String temp = getPropertyTrimToNull(key);
        if (temp == null) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(temp);
        }
        catch (NumberFormatException e) {
            return defaultValue;
        }
    }
    
    
    // ==+== GET DATA OR FAIL ==+==
    
    /**
     * Calls {@code IntegerFormat.parseInt} and lets the {@code NumberFormatException} be thrown.
     * @param key           The key whose value must be converted to {@code int}.
     * @return value associated with the key in {@code int} format.
     */
    public int getPropertyIntOrFail(final String key) throws NumberFormatException {
        return IntegerFormat.parseInt(getPropertyTrimToNull(key));
    }

    /**
     * Calls {@code IntegerFormat.parseLong} and lets the {@code NumberFormatException} be thrown.
     * @param key           The key whose value must be converted to {@code long}.
     * @return value associated with the key in {@code long} format.
     */
    public long getPropertyLongOrFail(final String key) throws NumberFormatException {
        return IntegerFormat.parseLong(getPropertyTrimToNull(key));
    }
    
    /**
     * Calls {@code Float.parseFloat} and lets the {@code NumberFormatException} be thrown.
     * @param key           The key whose value must be converted to {@code float}.
     * @return value associated with the key in {@code float} format.
     */
    public double getPropertyFloatOrFail(final String key) throws NumberFormatException {
        // A missing or blank key gives null here, and Float.parseFloat then throws
        // NullPointerException, not NumberFormatException. The result is widened to double as in
        // the defaulting overload.
        return Float.parseFloat(getPropertyTrimToNull(key));
    }
    
    /**
     * Calls {@code Double.parseDouble} and lets the {@code NumberFormatException} be thrown.
     * @param key           The key whose value must be converted to {@code double}.
     * @return value associated with the key in {@code double} format.
     */
    public double getPropertyDoubleOrFail(final String key) throws NumberFormatException {
        // A missing or blank key gives null here, and Double.parseDouble then throws
        // NullPointerException, not NumberFormatException.
        return Double.parseDouble(getPropertyTrimToNull(key));
    }
    
    
    // ==+== GET DATA WITH WHITESPACE TRIMMING ==+==
    
    //methods of this section trim whitespace from the value first
    //so "value" and " value" are both converted into "value"
    
    //But note, that you need to make sure the trimmed whitespace
    //is not significant for your purpose.
    //A whitespace-only value is treated like a missing one.
    
    /**
     * Uses a date parser to return the data as a {@code LocalDate}.
     * The parser used is {@code DateTimeFormatter.ISO_LOCAL_DATE}.
     * @param key           The key whose value must be parsed as a date.
     * @param defaultValue  The value to return if key is missing or the value cannot be parsed.
     * @return The parsed date, or the default value.
     */
    public LocalDate getProperty(final String key, final LocalDate defaultValue) {
        final String temp = getPropertyTrimToNull(key);
        if (temp == null) {
            return defaultValue;
        }
        try {
            // This reads the form stored by the LocalDate setter, since LocalDate.toString
            // produces ISO-8601 local date text.
            return LocalDate.parse(temp, parseDate);
        }
        catch (DateTimeParseException e) {
            return defaultValue;
        }
    }
    
    /**
     * <p>Returns the value for the key as an enum.
     * In case the simple attempt for parsing an enum value from the provided {@code String} fails
     * an attempt is made to convert the value to upper case
     * (as it is common that enum constants are in uppercase).</p>
     * <p>
     * If also that fails, the default value is returned.
     * </p>
     * @param key           The key whose value must be converted to an enum.
     * @param enumClass     Enum's {@code Class}, so the enum can be constructed from {@code String}.
     * @param defaultValue  The value to return if key is missing.
     * @return The enum constant, or the default value.
     */
    public <E extends Enum<E>> E getProperty(final String key, final Class<E> enumClass, final E defaultValue) {
        Objects.requireNonNull(enumClass, "Enum's class");
        final String temp = getPropertyTrimToNull(key);
        if (temp == null) {
            return defaultValue;
        }
        try {
            return Enum.valueOf(enumClass, temp);
        }
        catch (IllegalArgumentException e1) {
            // Upper-casing uses the default locale. The retry runs only when upper-casing changes
            // the text, as when "red" becomes "RED"; a value already in upper case would only
            // repeat the failed lookup.
            final String temp1 = temp.toUpperCase();
            if (!temp.equals(temp1)) {
                try {
                    return Enum.valueOf(enumClass, temp1);
                }
                catch (IllegalArgumentException e2) {
                    return defaultValue;
                }
            }
            return defaultValue;
        }
    }
    
    /**
     * Parses the value as an enum, or yields a default value.
     * No attempts to convert data to upper or lower cases are made.
     * @param key           The key whose value must be converted to an enum.
     * @param enumClass     Enum's {@code Class}, so the enum can be constructed from {@code String}.
     * @param defaultValue  The value to return if key is missing.
     * @return The enum constant, or the default value if the key is missing.
     */
    public <E extends Enum<E>> E getPropertyEnumOrFail(final String key, final Class<E> enumClass, final E defaultValue) throws IllegalArgumentException {
        final String temp = getPropertyTrimToNull(key);
        if (temp == null) {
            return defaultValue;
        }
        // Exact, case-sensitive match only. Unlike the defaulting overload, a name in the wrong
        // case throws.
        return Enum.valueOf(enumClass, temp);
    }
    
    /**
     * Returns the enum value for the enum constant at the property value.
     * @param <E>           The enum type.
     * @param key           The key whose value must be converted to an enum.
     * @param enumClass     Enum's {@code Class}, so the enum can be constructed from {@code String}.
     * @return The enum constant.
     */
    public <E extends Enum<E>> E getPropertyEnumOrFail(final String key, final Class<E> enumClass) throws IllegalArgumentException {
        // Enum.valueOf throws NullPointerException for a missing or blank key and
        // IllegalArgumentException for a name that matches no constant exactly.
        return Enum.valueOf(enumClass, getPropertyTrimToNull(key));
    }
    
    /**
     * <p>
     * Parses the data, looking it up in the provided map and returning the mapped result.
     * It is recommended that the keys of the mapping are in lower case.
     * </p>
     * <p>
     * The value is converted to lower case and has its whitespace removed
     * before the look-up.
     * </p>
     * @param key           The key whose value must be converted to the key of the mapping.
     * @param mapping       The mapping to convert the value with.
     * @param defaultValue  The value to return if key is missing, or if it is malformed.
     * @return {@code V} (value type) obtained from the mapping.
     */
    public <V> V getProperty(final String key, final Map<String, V> mapping, final V defaultValue) {
        return getProperty(key, mapping, defaultValue, true, true);
    }
    
    /**
     * <p>
     * Parses the data, looking it up in the provided map and returning the mapped result.
     * </p>
     * <p>
     * The value is cleaned as requested before the look-up.
     * </p>
     * @param key               The key whose value must be converted to the key of the mapping.
     * @param mapping           The mapping to convert the value with.
     * @param defaultValue      The value to return if key is missing, or if it is malformed.
     * @param forceLowerCase    Convert the value to lower case first.
     * @param removeWhitespace  Whether to remove all whitespace.
     * @return {@code V} (value type) obtained from the mapping.
     */
    public <V> V getProperty(final String key, final Map<String, V> mapping, final V defaultValue, final boolean forceLowerCase, final boolean removeWhitespace) {
        Objects.requireNonNull(mapping, "mapping");
        String temp = getPropertyTrimToNull(key);
        if (temp == null) {
            return defaultValue;
        }
        
        if (forceLowerCase) {
            // Lower-casing happens after trimming and before whitespace removal. With both options
            // on, " Big Size " is first trimmed to "Big Size", then lower-cased to "big size".
            temp = temp.toLowerCase();
        }
        
        if (removeWhitespace) {
            temp = StringRemove.removeWhitespace(temp);
        }
        
        // Checking containsKey before get lets a key mapped to null return null, not the default.
        if (!mapping.containsKey(temp)) {
            return defaultValue;
        }
        return mapping.get(temp);
    }
    
    /**
     * Returns the value using a function on it.
     * The value for the key is passed into the function.
     * {@code null} argument can be passed to the conversion function.
     * @param key           The key whose value must be converted to the key of the mapping.
     * @param mapping       The mapping to convert the value with.
     * @return {@code V} (value type) obtained from the mapping.
     */
    public <V> V getProperty(final String key, final Function<String, V> mapping) {
        Objects.requireNonNull(mapping, "mapping");
        // The function receives the expanded but untrimmed value, and null when the key is missing
        // at every level.
        return mapping.apply(getPropertyMain(key));
    }
    
    // ==+== GET DATA MAIN ==+==
    //no arguments
    //allow user to perform whitespace-stripping conversion without default value
    //for more customized purposes
    
    /**
     * Finds and returns the value associated with the key.
     * @param key           The key whose value must be returned.
     * @return The value associated with the sought key.
     */
    public String getProperty(final String key) {
        return getPropertyMain(key);
    }
    
    /**
     * Gets the value of the property key like in {@code getProperty(String)}
     * and trims the whitespace from it before returning.
     * @param key           The key whose value must be returned.
     * @return White-space-trimmed value, which is {@code null} if the value is
     *         missing or empty after trimming.
     */
    public String getPropertyTrimToNull(final String key) {
        // Every typed getter reads through this method, so for them a blank value counts as
        // missing.
        return StringRemove.trimToNull(getPropertyMain(key));
    }
    
    /**
     * Finds and returns the value associated with the key or a given default value
     * by ensuring that it is not null or empty.
     * @param key           The key whose value must be returned.
     * @param defaultValue  The value to return if key is missing, or the value associated
     *                      with it is {@code null} or empty.
     * @return The value associated with the sought key,
     *         or the default provided if no such value exists or it is empty.
     */
    public String getProperty(final String key, final String defaultValue) {
        final String temp = getPropertyMain(key);
        // Only null and the empty string fall back to the default. A whitespace-only value is
        // returned unchanged because this getter does not trim.
        return (temp == null || temp.length() == 0) ? defaultValue : temp;
    }
    
    /**
     * Finds the value associated with the key.
     * This method treats the macros-related stuff.
     * @param key           The key whose value must be returned.
     * @return The value associated with the sought key,
     *         or {@code null} if no such value exists.
     */
    private String getPropertyMain(final String key) {
        Objects.requireNonNull(key);
        
        // This presence check is what makes a missing key return null. expandMacros on its own
        // would return an empty string for it.
        if (!containsKey(key)) {
            return null;
        }
        
        final String ms = getMacroStart();
        final String me = getMacroEnd();
        // If either mark is null or empty, values are returned exactly as stored, including any
        // text that looks like a macro.
        if (ms == null || me == null || ms.length() == 0 || me.length() == 0) {
            //just return the raw result
            return getRawValue(key);
        }
        
        //range of providing full dereferencing should be providing full cache
        //but that would mean 3 maps instead of 2
        //for now "expandedData" just collects dereferenced value when possible
        //while this here is user-called dereferencing method
        return expandMacros(key, new LinkedList<>(), null);
    }

    /**
     * The main dereferencing method for macros, which performs recursive calls.
     * @param key           The key whose value must be expanded.
     * @param keys          The keys currently being expanded, used for loop detection.
     * @param cache         The cache Map to use the store value in (may be {@code null}).
     * @return The fully expanded value, or an empty string if the key is missing.
     */
    private String expandMacros(final String key, final Deque<String> keys, final Map<String,String> cache) {
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(keys, "visited keys");
        
        //get what has already been obtained
        if (cache != null && cache.containsKey(key)) {
            // A cache hit returns before any loop check or lookup. A cached key is never expanded
            // again, even if the data changes, until the cache is cleared or rebuilt.
            return cache.get(key);
        }
        
        final String data = getRawValue(key);
        if (data == null) {
            //not present in any level of properties map
            //either do not do anything (return without storing)
            //or store an empty string
            //here an empty string is stored:
            if (cache != null) {
                // A reference to a key missing from every level expands to an empty string. That
                // result is cached like any other, so the cache can hold keys that
                // getKeysAllLevels does not list.
                cache.put(key, "");
            }
            return "";
        }
        // Splitting always uses this map's marks, even when the value comes from a parent. A
        // parent's own marks never apply to lookups made through a child.
        final String[] temp = StringSplitJoin.split(data, macroStart, macroEnd, false);
        
        // A single segment means the value holds no macro to expand, so it is returned as stored.
        final int N = temp.length;
        if (N == 1) {
            //record it and return as is
            if (cache != null) {
                cache.put(key, temp[0]);
            }
            return temp[0];
        }
        
        //something to expand
        final StringBuilder sb = new StringBuilder();
        // The split result is read as alternating segments: even indexes hold literal text and odd
        // indexes hold key names to expand. The extra increment inside the loop body means each
        // pass consumes two elements. With three segments (text, key, text), the first pass
        // appends the first text and expands the key. The second pass appends the last text and
        // stops.
        for (int i = 0; i < N; ++i) {
            sb.append(temp[i++]); //append string without macro event
            // After the last element of an odd-length array is appended, there is no key left to
            // read. This break keeps temp[i] from indexing past the end, and it also fires after
            // the normal final literal.
            if (i == N) {
                //a macro event should be just here, but there is none:
                //the braces are not paired
                break;
            }
            final String candidate = temp[i].trim();
            // A blank name, such as an empty or whitespace-only macro, adds nothing to the result
            // and is not looked up.
            if (candidate.length() == 0) {
                //there is a non-null group being "invisible"
                continue;
            }
            // Only the chain of keys being expanded right now is checked. A value that uses the
            // same key twice side by side is therefore not a loop. The starting key is never put
            // in the deque, so a value that refers to its own key is caught one level down, when
            // that key comes up again inside its own expansion.
            if (keys.contains(candidate)) {
                //loop detected
                throw new RuntimeException("infinite macro expansion detected ("
                        + StringSplitJoin.join(" -> ", keys, true, 0) + ")");
            }
            
            // Pushing before and popping after the recursive call keeps the deque equal to the
            // current reference path. Sibling references then do not see each other.
            keys.push(candidate);
            // Referenced keys are looked up through getRawValue across all levels. A value stored
            // in a parent can therefore refer to a key, and a key defined in both this map and a
            // parent resolves to this map's value.
            sb.append(expandMacros(candidate, keys, cache));
            keys.pop();
        }
        
        //current value is fully dereferenced
        final String result = sb.toString();
        if (cache != null) {
            cache.put(key, result);
        }
        return result;
    }

    /**
     * Calls {@code Map.get} for values looked by key at all parental levels.
     * @param key   The key to look for.
     * @return The first value found, or {@code null} if none.
     */
    private String getRawValue(final String key) {
        Objects.requireNonNull(key);
        String result;
        PropertiesMap m = this;
        // Walks from this level up through the parents and returns the first non-null value. A key
        // set in a child shadows the same key in every ancestor. The chain always ends because
        // parent is final and must already exist when the child is built.
        do {
            result = m.asMap().get(key);
            if (result != null) {
                return result;
            }
            m = m.getParent();
        } while (m != null);
        return null; //same as result
    }
    
    /**
     * Notifies all change trackers that a change has been made.
     */
    protected void changeMade() {
        // Trackers are only ever set to true here. Resetting a tracker to false is left to whoever
        // holds it.
        if (changeTrackers.size() == 0) {
            return;
        }
        
        for (AtomicBoolean b : changeTrackers) {
            b.set(true);
        }
    }
    
    /**
     * Creates a new change tracker and returns it.
     * @return The new tracker, initially {@code false}.
     */
    public AtomicBoolean createChangeTracker() {
        AtomicBoolean b = new AtomicBoolean(false);
        // Each call registers a separate tracker, so several holders can watch the same map
        // independently.
        changeTrackers.add(b);
        return b;
    }
    
    /**
     * Removes the change tracker.
     * Returns without doing anything if the tracker is not registered.
     * 
     * @param tracker       The tracker to remove.
     */
    public void removeChangeTracker(AtomicBoolean tracker) {
        // AtomicBoolean does not override equals, so removal matches only the exact instance
        // returned by createChangeTracker.
        changeTrackers.remove(tracker);
    }
    
    /**
     * Returns whether the {@code Map} contains a key.
     * This is just a wrapper for {@code Map.containsKey} for the provided provided name
     * that also allows the name to not be present at this level, but be present at some parent.
     *
     * @param key   The key to look for in this {@code Map}
     *              and recursively in parent {@code PropertiesMap}s.
     * @return Whether the key can be found at this level or at some parent.
     */
    public boolean containsKey(final String key) {
        // The recursion ends at the root, since each level's parent was fixed when that level was
        // constructed.
        if (data.containsKey(key)) {
            return true;
        }
        PropertiesMap p = getParent();
        if (p == null) {
            return false;
        }
        return p.containsKey(key);
    }

    /**
     * Returns the set of keys at this level.
     * It is supposed to be used for debugging or something like that.
     * Actual work with data should be performed using getters
     * so the map works properly.
     * @return The keys at this level.
     */
    public Set<String> keySet() {
        // This is the live key set of this level only. Removing through it changes the data
        // without notifying trackers.
        return asMap().keySet();
    }
    
    /**
     * Clears the current map and the cache, notifying the change trackers.
     */
    public void clear() {
        changeMade();
        // Only this level is cleared. Parents keep their values, which then show through for the
        // same keys. The cache is emptied as well.
        data.clear();
        clearCache();
    }
    
    /**
     * Returns the underlying map.
     * @return The underlying map.
     */
    public Map<String, String> asMap() {
        // The returned map is the live storage. Writing through it bypasses changeMade and leaves
        // the cache untouched.
        return data;
    }
    
    /**
     * Returns the parent properties.
     * @return The parent, or {@code null} if none.
     */
    public PropertiesMap getParent() {
        return parent;
    }
    
    /**
     * Returns the set of all keys at all levels of the hierarchy.
     * @return The keys at all levels.
     */
    public Set<String> getKeysAllLevels() {
        final Set<String> result = new HashSet<>();
        PropertiesMap p = this;
        do {
            // The set merges duplicates, so a key defined at several levels appears once, in no
            // particular order.
            result.addAll(p.keySet());
            p = p.getParent();
        } while (p != null);
        return result;
    }
    
    // ==+== DEFAULTS METHODS ==+==
    
    /**
     * Gets the character sequence marking the beginning of a macro expression
     * for variables in this properties map.
     *
     * @return The character sequence marking the beginning of a macro expression
     */
    public String getMacroStart() {
        return macroStart;
    }
    
    /**
     * Gets the character sequence marking the end of a macro expression
     * for variables in this properties map.
     *
     * @return The character sequence marking the end of a macro expression
     */
    public String getMacroEnd() {
        return macroEnd;
    }
    
    /**
     * Sets the macro marks.
     * A null or empty start sets both start and end
     * marks to null.
     * @param start     Start of mark (null means no macros support).
     * @param end       End of mark (must be null or empty if start is null or empty).
     *
     * @return This very object.
     */
    public PropertiesMap setMacros(final String start, final String end) {
        // The marks are all-or-nothing: both set or both null. Setting one without the other
        // throws. Null marks make getPropertyMain return raw values.
        if (start == null || start.length() == 0) {
            if (end != null && end.length() != 0) {
                throw new IllegalArgumentException("start is not set, but end is set to \"" + end + "\"");
            }
            macroStart = null;
            macroEnd = null;
        }
        else {
            if (end == null || end.length() == 0) {
                throw new IllegalArgumentException("start is set to \"" + start + ", but but end is not set");
            }
            macroStart = start;
            macroEnd = end;
        }
        
        return this;
    }
    
    /**
     * Sets macros to blank.
     * @return This very object.
     */
    public PropertiesMap clearMacros() {
        macroStart = null;
        macroEnd = null;
        return this;
    }
    
    /**
     * Sets recommended macro values per UNIX shell style.
     *
     * @return This very object.
     */
    public PropertiesMap setMacrosUnixShell() {
        setMacros("${", "}");
        return this;
    }
    
    /**
     * Sets recommended macro values per "Everything Engine" style.
     *
     * @return This very object.
     */
    public PropertiesMap setMacrosEverythingEngine() {
        setMacros("[\"", "\"]");
        return this;
    }
    
    /**
     * Clears the cache map.
     */
    protected void clearCache() {
        if (expandedData != null) {
            expandedData.clear();
        }
    }
    
    /**
     * Prepares the collections for expanded data.
     */
    protected void initializeCache() {
        if (expandedData == null) {
            // The initial size counts only this level's entries. The cache also receives parent
            // keys and empty entries for missing references.
            expandedData = new HashMap<>(data.size());
        }
        else {
            // Clearing in place keeps the same map instance, so a view already handed out by
            // getCacheView stays tied to it.
            expandedData.clear();
        }
    }
    
    /**
     * Dereferences all keys and places the expanded results into the cache.
     * The cache can be retrieved at any later moment, unless changes to the main data
     * are made, in which case all the collections become invalid and need to be filled again
     * with this very method.
     */
    public void fullyExpandMacros() {
        initializeCache();
        // One deque serves every key, and it is empty again after each key expands without error.
        Deque<String> temp = new ArrayDeque<>();
        // Keys of all levels go into the shared cache. A key reached through a reference is
        // expanded once and then reused from the cache.
        for (String key : getKeysAllLevels()) {
            expandMacros(key, temp, expandedData);
        }
    }
    
    /**
     * Cleans the cache without changing the underlying raw data.
     */
    public void clearExpandMacros() {
        if (expandedData != null) {
            expandedData.clear();
        }
    }
    
    /**
     * If fully dereferenced values have been saved so data could be
     * provided from them rather than having to process the raw data again,
     * this method provides a non-modifiable view of that map.
     *
     * @return A non-modifiable view of the cache.
     */
    public Map<String, String> getCacheView() {
        if (expandedDataView != null) {
            return expandedDataView;
        }
        
        if (expandedData == null) {
            // The view is empty until fullyExpandMacros fills the cache, and it reflects every
            // later fill or clear.
            initializeCache();
        }
        
        if (expandedDataView == null) {
            // The wrapper rejects writes but stays live over expandedData. Reusing that instance
            // in initializeCache keeps this view current.
            expandedDataView = Collections.unmodifiableMap(expandedData);
        }
        return expandedDataView;
    }
    
}
