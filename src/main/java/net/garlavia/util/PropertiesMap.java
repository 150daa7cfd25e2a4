package net.garlavia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.InvalidPropertiesFormatException;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.function.Function;

import net.garlavia.math.IntegerFormat;
import net.garlavia.string.StringRemove;
import net.garlavia.string.StringSplitJoin;

/**
 * Map of string properties, with optional parent layers and macro expansion.
 * <p>
 *     Note that {@link Properties} stringPropertyNames() returns
 *     <pre>
 *         Returns a set of keys in this property list where the key and its corresponding value are strings, including distinct keys in the default property list if a key of the same name has not already been found from the main properties list. Properties whose key or value is not of type String are omitted.
 *         The set returned by this method is not backed by the Properties object. Changes to this Properties are not reflected in the set, or vice versa.
 *     </pre>
 */
@SuppressWarnings("deprecation")
@Deprecated
public class PropertiesMap {

    // fields
    private final PropertiesMap parent;
    /**
     * Set from the constructor argument without copying, so setProperty writes into the caller's
     * map and outside changes show through.
     */
    protected final Map<String, String> data;
    /**
     * Filled only by fullyExpandMacros. getProperty passes no cache and expands afresh on every
     * call.
     */
    protected Map<String, String> expandedData = null;
    /**
     * Unmodifiable view over expandedData. It stays attached only while expandedData is cleared in
     * place, never replaced.
     */
    protected Map<String, String> expandedDataView = null;

    /**
     * Macros are on by default with the [" ... "] form, and both fields are null when macros are
     * turned off.
     */
    private String macroStart = "[\"", macroEnd = "\"]";

    /** EverythingEngine macros -- [" ... "] */
    private final static String MACRO_START_EVERYTHINGENGINE = "[\"", MACRO_END_EVERYTHINGENGINE = "\"]";
    /** Unix shell macros -- ${ ... } */
    private final static String MACRO_START_UNIXSHELL = "${", MACRO_END_UNIXSHELL = "}";

    @Deprecated
    public static final String DEFAULT_MACRO_START = MACRO_START_EVERYTHINGENGINE, DEFAULT_MACRO_END = MACRO_END_EVERYTHINGENGINE;

    // constructors

    public PropertiesMap() {
        this(null, null);
    }

    public PropertiesMap(final Map<String, String> data) {
        this((PropertiesMap)null, data);
    }

    public PropertiesMap(final PropertiesMap parent) {
        this(parent, (Map<String, String>)null);
    }

    public PropertiesMap(final PropertiesMap parent, final Map<String, String> data) {
        this.parent = parent;
        this.data = (data == null ? new HashMap<>() : data);
    }

    // methods

    public void load(final Properties properties) {
        Objects.requireNonNull(properties);

        // stringPropertyNames includes keys from the Properties defaults and skips non-string
        // entries. Each value overwrites any key already in this layer.
        for(final String key : properties.stringPropertyNames())
            setProperty(key, properties.getProperty(key));
    }

    /**
     * Properties.load leaves the stream open, so the caller still owns and closes it.
     */
    public void load(final InputStream inputStream) throws IOException {
        Objects.requireNonNull(inputStream);

        final Properties props = new Properties();

        // This method sets every property in this property list by calling the put method of Hashtable with the key and value objects for each entry in the input list.
        props.load(inputStream);

        load(props);

        props.clear();
    }

    public void load(final Reader reader) throws IOException {
        Objects.requireNonNull(reader);

        final Properties props = new Properties();

        props.load(reader);

        load(props);

        props.clear();
    }

    public void load(final File propertiesFile) throws IOException {
        Objects.requireNonNull(propertiesFile);

        try (final InputStream in = new FileInputStream(propertiesFile)) {
            load(in);
        }
    }

    public void load(final Path propertiesPath) throws IOException {
        Objects.requireNonNull(propertiesPath);

        try (final InputStream in = Files.newInputStream(propertiesPath)) {
            load(in);
        }
    }

    /**
     * Properties.loadFromXML closes the stream when it returns, unlike load.
     */
    public void loadFromXML(final InputStream in) throws IOException, InvalidPropertiesFormatException {
        Objects.requireNonNull(in);

        final Properties props = new Properties();

        props.loadFromXML(in);

        load(props);

        props.clear();
    }

    public void loadFromXML(final File propertiesFile) throws IOException, InvalidPropertiesFormatException {
        Objects.requireNonNull(propertiesFile);

        try (InputStream in = new FileInputStream(propertiesFile)) {
            loadFromXML(in);
        }
    }

    public void loadFromXML(final Path propertiesPath) throws IOException, InvalidPropertiesFormatException {
        Objects.requireNonNull(propertiesPath);

        try (InputStream in = Files.newInputStream(propertiesPath)) {
            loadFromXML(in);
        }
    }

    public void store(final Properties properties) {
        Objects.requireNonNull(properties);

        // Only this layer's raw values are copied, with no parent keys and no macro expansion.
        properties.putAll(asMap());
    }

    /** Raw set for properties; a null value removes the property */
    public String setProperty(final String key, final String value) {
        Objects.requireNonNull(key, "key");
        return (value == null)
                ? data.remove(key)
                : data.put(key, value);
    }

    public String setProperty(final String key, final int value) {
        Objects.requireNonNull(key);
        return data.put(key, Integer.toString(value));
    }

    public String setProperty(final String key, final long value) {
        Objects.requireNonNull(key);
        return data.put(key, Long.toString(value));
    }

    public String setProperty(final String key, final float value) {
        Objects.requireNonNull(key);
        return data.put(key, Float.toString(value));
    }

    public String setProperty(final String key, final double value) {
        Objects.requireNonNull(key);
        return data.put(key, Double.toString(value));
    }

    public String setProperty(final String key, final boolean value) {
        Objects.requireNonNull(key);
        return data.put(key, Boolean.toString(value));     // "true", "false"
    }

    public int getProperty(final String key, final int defaultValue) {
        final String valueStr = getPropertyTrimToNull(key);
        if (valueStr == null)
            return defaultValue;

        try {
            // The long is narrowed without a range check, so a parsed 4294967297 comes back as 1.
            return (int)IntegerFormat.parseLong(valueStr);
        } catch (NumberFormatException nfe) {
            // number improperly formatted --> default value
            return defaultValue;
        }
    }

    public long getProperty(final String key, final long defaultValue) {
        final String valueStr = getPropertyTrimToNull(key);
        if (valueStr == null)
            return defaultValue;

        try {
            return IntegerFormat.parseLong(valueStr);
        } catch (NumberFormatException nfe) {
            // number improperly formatted --> default value
            return defaultValue;
        }
    }

    public boolean getProperty(final String key, final boolean defaultValue) {
        final String valueStr = getPropertyTrimToNull(key);
        if (valueStr == null)  return defaultValue;

        // "true" and "false" are matched in any case. Otherwise a whole number decides, nonzero
        // meaning true and 0 meaning false, and any other text gives defaultValue.
        if (Boolean.parseBoolean(valueStr))  return true;
        if ("false".equalsIgnoreCase(valueStr))  return false;

        try {
            // otherwise a nonzero number means true
            return Long.parseLong(valueStr) != 0;
        } catch (NumberFormatException nfe) {
            // number improperly formatted --> default value
        }

        return defaultValue;
    }

    public double getProperty(final String key, final float defaultValue) {
        final String valueStr = getPropertyTrimToNull(key);
        if (valueStr == null)
            return defaultValue;

        try {
            return Float.parseFloat(valueStr);
        } catch (NumberFormatException nfe) {
            // number improperly formatted --> default value
        }

        return defaultValue;
    }

    public double getProperty(final String key, final double defaultValue) {
        final String valueStr = getPropertyTrimToNull(key);
        if (valueStr == null)
            return defaultValue;

        try {
            return Double.parseDouble(valueStr);
        } catch (NumberFormatException nfe) {
            // number improperly formatted --> default value
        }

        return defaultValue;
    }

    public int getPropertyIntOrFail(final String key) throws NumberFormatException {
        return (int) IntegerFormat.parseLong(getPropertyTrimToNull(key));
    }

    public long getPropertyLongOrFail(final String key) throws NumberFormatException {
        return IntegerFormat.parseLong(getPropertyTrimToNull(key));
    }

    /**
     * A missing or blank key hands null to Float.parseFloat or Double.parseDouble, which throw
     * NullPointerException rather than NumberFormatException.
     */
    public double getPropertyFloatOrFail(final String key) throws NumberFormatException {
        return Float.parseFloat(getPropertyTrimToNull(key));
    }

    public double getPropertyDoubleOrFail(final String key) throws NumberFormatException {
        return Double.parseDouble(getPropertyTrimToNull(key));
    }

    public <V> V getProperty(final String key, final Map<String, V> mapping, final V defaultValue) {
        return getProperty(key, mapping, defaultValue, true, true);
    }

    public <V> V getProperty(final String key, final Map<String, V> mapping, final V defaultValue,
                             final boolean forceLowerCase, final boolean forceRemoveAllWhitespace) {
        Objects.requireNonNull(mapping, "mapping");

        final String rawValue = getPropertyTrimToNull(key);
        if (rawValue == null)  return defaultValue;

        String value = rawValue;

        // Keys in mapping must be written in the form these flags produce. toLowerCase uses the
        // default locale.
        if (forceLowerCase)              value = value.toLowerCase();
        if (forceRemoveAllWhitespace)    value = StringRemove.removeWhitespace(value);

        // containsKey lets a key mapped to null return null instead of defaultValue.
        if (!mapping.containsKey(value))  return defaultValue;
        return mapping.get(value);
    }

    public <V> V getProperty(final String key, final Function<String, V> mapping) {
        Objects.requireNonNull(mapping, "mapping");

        // The function receives the untrimmed value, which is "" for an absent key while macros
        // are on and null while they are off.
        return mapping.apply(getPropertyMain(key));
    }

    public String getProperty(final String key) {
        return getPropertyMain(key);
    }

    /** @see StringRemove#trimToNull(String) */
    public String getPropertyTrimToNull(final String key) {
        return StringRemove.trimToNull(getPropertyMain(key));
    }

    public String getProperty(final String key, final String defaultValue) {
        final String result = getPropertyMain(key);

        // Checking length as well as null gives defaultValue for an absent key whether macros are
        // on ("") or off (null).
        return (result == null || result.length() == 0)
                ? defaultValue
                : result;
    }

    private String getPropertyMain(final String key) {
        Objects.requireNonNull(key);

        // this does macro expanding and search in the parent(s)

        final String start = getMacroStart(), end = getMacroEnd();
        // With macros off, the raw value is returned as is, and it is null when no layer has the
        // key.
        if (start == null || end == null || start.length() == 0 || end.length() == 0)
            return getRawValue(key);

        // expand -- keys like ["THIS KEY"]
        return expandMacros(key, new LinkedList<>(), null);
    }

    /**
     * traversedKeys holds the macro names on the current path. cache, when given, stores each
     * finished expansion so a key is expanded only once.
     */
    private String expandMacros(final String key, final Deque<String> traversedKeys, final Map<String, String> cache) {
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(traversedKeys, "visited keys");

        // already expanded value from the cache
        if (cache != null && cache.containsKey(key)) {
            // A cached value returns before the cycle check. Only complete expansions are ever
            // cached.
            return cache.get(key);
        }

        // Lookup starts at this layer even when the text came from a parent, so a parent's macro
        // sees the child's overrides.
        final String initial = getRawValue(key);

        // absent value expands to an empty string
        if (initial == null) {
            // An absent key expands to "", so a macro naming an unset key simply vanishes.
            if (cache != null)  cache.put(key, "");
            return "";
        }

        // text and macro names alternate in the components
        final String[] components = StringSplitJoin.split(initial, macroStart, macroEnd, false);
        final int num = components.length;

        // no macros
        if (num == 1) {
            if (cache != null)  cache.put(key, components[0]);
            return components[0];
        }

        // doing macro expanding as at least one macro has been found
        final StringBuilder expandedValue = new StringBuilder();

        // i advances twice per pass, so even indexes are copied text and odd ones are expanded
        // names. With X = 1, a["X"]b splits into a, X, b and gives a1b.
        for (int i = 0; i < num; i++) {
            // extract component
            expandedValue.append(components[i]);

            // any more components?
            if (++i == num)
                break;

            // Names are trimmed, so [" X "] refers to key X, and a blank name expands to nothing.
            final String macroName = components[i].trim();
            if (macroName.length() != 0) {
                // check for infinite expansion (jingle <-> jangle )
                // cycle check:
                if (traversedKeys.contains(macroName))
                    throw new RuntimeException("infinite macro expansion detected ("
                            + StringSplitJoin.join(" -> ", traversedKeys, true, 0) + ")");

                // Pushing before recursing and popping after keeps the stack equal to the current
                // chain. The top key is never pushed, so A = ["A"] is caught one level down.
                traversedKeys.push(macroName);

                final String expandedSubValue = expandMacros(macroName, traversedKeys, cache);
                expandedValue.append(expandedSubValue);

                traversedKeys.pop();
            }
        }

        final String expanded = expandedValue.toString();

        if (cache != null)  cache.put(key, expanded);
        return expanded;
    }

    /** Get a raw property value, and search in parent(s)
     *  This is the raw property value, that uses macros prior to the expansion
     * @param key  Key of property to be found
     * @return Raw property value, or null if it is not set in any layer
     */
    private String getRawValue(final String key) {
        // Javadoc: get(Object key) - Returns the value to which the specified key is mapped, or
        // null if this map contains no mapping for the key or the value is null

        Objects.requireNonNull(key);

        PropertiesMap layer = this;
        String value;

        do {
            // The first layer holding a non-null value wins, so a child shadows its parents.
            value = layer.asMap().get(key);    // in this layer or in any of the parent(s)
            if (value != null)
                return value;
            layer = layer.getParent();
        } while (layer != null);

        return null;
    }

    public Map<String, String> asMap() {
        return data;
    }

    public PropertiesMap getParent() {
        return parent;
    }

    public Set<String> keySet() {
        return asMap().keySet();
    }

    public Set<String> getKeysAllLevels() {

        // There is no check for circular parent references

        final Set<String> result = new HashSet<>();
        PropertiesMap layer = this;

        do {
            final Set<String> keys = layer.keySet();
            result.addAll(keys);        // add all to set

            layer = layer.getParent();
        } while (layer != null);

        return result;
    }

    public String getMacroStart() {
        return macroStart;
    }
    public String getMacroEnd() {
        return macroEnd;
    }
    /**
     * Both empty or null turns macros off, and giving only one side throws, so the two fields are
     * always null together or set together.
     */
    public PropertiesMap setMacros(final String start, final String end) {
        if (start == null || start.length() == 0) {
            // no start
            if (end == null || end.length() == 0) {
                // no end -- macros off!
                macroStart = null;
                macroEnd = null;
                return this;
            }
            // end set -- but no start

            // do you want to set a macro end or turn off macros?
            throw new IllegalArgumentException("start is not set, but end is set to \"" + end + "\"");
        }
        // start set

        // but no end?
        if (end == null || end.length() == 0)
            // do you want to set a macro start or turn off macros?
            throw new IllegalArgumentException("start is set to \"" + start + ", but but end is not set");

        this.macroStart = start;
        this.macroEnd = end;

        return this;
    }
    public PropertiesMap clearMacros() {
        macroStart = null;
        macroEnd = null;

        return this;
    }
    public PropertiesMap setMacrosUnixShell() {
        return setMacros(MACRO_START_UNIXSHELL, MACRO_END_UNIXSHELL);
    }
    public PropertiesMap setMacrosEverythingEngine() {
        return setMacros(MACRO_START_EVERYTHINGENGINE, MACRO_END_EVERYTHINGENGINE);
    }

    protected void createClearCache() {
        if (expandedData == null)
            expandedData = new HashMap<>(data.size());      // this will most likely have more keys than data
        else
            expandedData.clear();
    }

    public void fullyExpandMacros() {
        // The cache is a snapshot. Later setProperty calls or parent changes are not reflected
        // until this runs again.
        createClearCache();

        final Deque<String> stack = new LinkedList<>();
        // Every key of every layer is expanded and cached, macro targets included. A cycle throws
        // part way and leaves the cache partly filled.
        final Set<String> allKeys = getKeysAllLevels();

        // could throw exception
        for (String key : allKeys)
            expandMacros(key, stack, expandedData);

    }
    public void clearExpandMacros() {
        if (expandedData != null)    expandedData.clear();
    }

    public Map<String, String> getCacheView() {
        if (expandedDataView != null)
            return expandedDataView;

        // An empty cache is created if needed, so the view can be handed out before
        // fullyExpandMacros runs.
        if (expandedData == null)
            createClearCache();     // create, but please expand macros before using

        if (expandedDataView == null)
            expandedDataView = Collections.unmodifiableMap(expandedData);

        return expandedDataView;
    }
}
