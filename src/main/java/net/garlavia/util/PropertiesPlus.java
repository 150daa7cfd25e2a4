package net.garlavia.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import net.garlavia.container.MapConversion;
import net.garlavia.string.StringSplitJoin;

/**
 * {@link Properties} that resolves macros inside values and can optionally track key lookups.
 */
@Deprecated
public class PropertiesPlus extends Properties
    {

    /**
     * Constructs an empty properties with the default macro delimiters.
     */
    public PropertiesPlus()
        {
        // Both delimiters are always set together: either both non-null, or both null when macros
        // are off. hashCode and equals rely on this.
        super();
        macroStart = DEFAULT_MACRO_START;
        macroEnd = DEFAULT_MACRO_END;
        }

    /**
     * Calls {@link Properties#Properties(Properties)} with the fallback properties and uses the default macro delimiters.
     */
    public PropertiesPlus(Properties fallback)
        {
        super(fallback);
        macroStart = DEFAULT_MACRO_START;
        macroEnd = DEFAULT_MACRO_END;
        }

    /**
     * Calls {@link Properties#Properties(Properties)} with the fallback properties.
     * Each delimiter defaults to a default value if null is given, then is sanity checked.
     * If both delimiters have length 0, no macros are used locally.
     *
     * @param fallback the fallback properties
     * @throws IllegalArgumentException if exactly one of macroStart and macroEnd has length 0
     */
    public PropertiesPlus(Properties fallback, String macroStart, String macroEnd)
        {

        // The fallback table is consulted by lookups, but its values are expanded with this
        // object's delimiters.
        super(fallback);

        if (macroStart == null) macroStart = DEFAULT_MACRO_START;
        if (macroEnd == null) macroEnd = DEFAULT_MACRO_END;

        if (macroStart.length() == 0)
            {
            if (macroEnd.length() == 0)
                {
                // Two empty delimiters turn macros off. They are stored as null, which getProperty
                // checks to return values unexpanded.
                this.macroStart = this.macroEnd = null;
                return;
                }
            throw new IllegalArgumentException("macro open has length of 0, so must macro close");
            }
        // Only the end is empty here, because an empty start was fully handled above.
        if (macroEnd.length() == 0) throw new IllegalArgumentException("macro close has length of 0, so must maco open");

        this.macroStart = macroStart;
        this.macroEnd = macroEnd;
        }

    /**
     * Returns the value associated with the key with macros resolved, or null if no such value.
     * Hits are tracked when key tracking is enabled.
     *
     * @param key the key to get
     * @return any value associated with that key
     */
    @Override
    public String getProperty(String key)
        {
        // Each top-level lookup gets a fresh, empty macro stack. That is what makes key tracking
        // count it as a direct hit.
        return getProperty(this, key, new ArrayList<String>());
        }

    /**
     * def replaces only a null result. An empty value is returned as is.
     */
    @Override
    public String getProperty(String key, String def)
        {
        String r = getProperty(key);
        return r == null ? def : r;
        }

    @Override
    public int hashCode()
        {
        int r = super.hashCode();
        // Constant marker so that a table with macros off hashes differently from the same entries
        // with delimiters.
        if (macroStart == null) r ^= 0x12345678;
        else
            {
            int hc = macroStart.hashCode();
            // The start's low 12 bits are inverted before the XOR, so equal start and end
            // delimiters do not cancel to zero. For example, low bits 0x234 become 0xdcb.
            hc = ~(hc & 0xfff) | hc & ~0xfff;
            r ^= hc ^ macroEnd.hashCode();
            }
        return r;
        }

    public boolean equals(PropertiesPlus pp)
        {
        if (!super.equals(pp)) return false;
        if (macroStart == null) return pp.macroStart == null;
        return macroStart.equals(pp.macroStart) && macroEnd.equals(pp.macroEnd);
        }

    @Override
    public boolean equals(Object o)
        {
        if (!(o instanceof PropertiesPlus)) return false;
        PropertiesPlus pp = (PropertiesPlus) o;

        // The table comparison includes any key-tracking counters stored as entries.
        if (!super.equals(pp)) return false;
        if (macroStart == null) return pp.macroStart == null;
        return macroStart.equals(pp.macroStart) && macroEnd.equals(pp.macroEnd);
        }

    public String getShallow(String key)
        {
        // Only this table is read, never the fallbacks. A non-String value reads as null.
        Object obj = super.get(key);
        return obj instanceof String ? (String) obj : null;
        }

    /**
     * Raw lookup with no macro expansion and no key tracking. It walks the fallback chain,
     * recursing while the fallbacks are PropertiesPlus.
     */
    public String get(String key)
        {
        String res = getShallow(key);
        if (res != null) return res;
        if (defaults == null) return null;
        if (defaults instanceof PropertiesPlus) return ((PropertiesPlus) defaults).get(key);
        return defaults.getProperty(key);
        }

    public String getMacroStart()
        {
        return macroStart;
        }

    public String getMacroEnd()
        {
        return macroEnd;
        }

    public boolean getKeyTracking()
        {
        return trackKeyHits;
        }

    public void setKeyTracking(boolean track)
        {
        trackKeyHits = track;
        }

    public void clearKeyTracking()
        {
        clearKeyTracking(true, true);
        }

    /**
     * Removes only counters stored in this table, through the key set's iterator. Fallback tables
     * are untouched.
     */
    public void clearKeyTracking(boolean direct, boolean indirect)
        {
        if (!(direct || indirect)) return;
        Iterator<Object> it = keySet().iterator();
        while (it.hasNext())
            {
            Object o = it.next();
            if (!(o instanceof String)) continue;
            String key = (String) o;
            if (direct && key.startsWith(KEYTRACK_DIRECT_PRE)) it.remove();
            else if (indirect && key.startsWith(KEYTRACK_INDIRECT_PRE)) it.remove();
            }
        }

    protected void incKeyDirect(String key)
        {
        Objects.requireNonNull(key);
        incKey(KEYTRACK_DIRECT_PRE + key);
        }

    protected void incKeyIndirect(String key)
        {
        Objects.requireNonNull(key);
        incKey(KEYTRACK_INDIRECT_PRE + key);
        }

    /**
     * Counters are stored as ordinary String entries in this table, so they appear in keySet,
     * equals and hashCode. A missing, empty or non-numeric value restarts at "1". For example, "4"
     * becomes "5".
     */
    protected void incKey(String key)
        {
        Objects.requireNonNull(key);

        String val = "1";
        if (containsKey(key))
            {
            val = superGetProperty(key);
            if (val == null || val.length() == 0) val = "1";
            else
                {
                try
                    {
                    int v = Integer.parseInt(val) + 1;
                    val = String.valueOf(v);
                    }
                catch (NumberFormatException e)
                    {
                    val = "1";
                    }
                }
            }

        put(key, val);
        }

    private String superGetProperty(String key)
        {
        return super.getProperty(key);
        }

    /**
     * Gets the property from the given properties, resolving macros.
     * Properties that are not a PropertiesPlus use the default delimiters ("[\"" and "\"]").
     *
     * @throws RuntimeException if infinite macro recursion is detected
     * @throws IllegalStateException if it finds via splitting (macros) that there should be parts, but there are none, indicative of a logic error
     * @throws NullPointerException if no properties given
     */
    public static String getProperty(Properties properties, String key)
        {
        return getProperty(properties, key, new ArrayList<String>());
        }

    /**
     * The macro stack must be non-null; it holds the keys currently being expanded.
     */
    private static String getProperty(Properties properties, String key, List<String> macroStack)
        {
        String macroStart, macroEnd, property;
        Objects.requireNonNull(properties, "properties");
        Objects.requireNonNull(macroStack, "macro stack");

        if (properties instanceof PropertiesPlus)
            {
            PropertiesPlus p = (PropertiesPlus) properties;
            macroStart = p.macroStart;
            macroEnd = p.macroEnd;
            if (p.trackKeyHits)
                {
                // An empty stack means the caller asked for this key. Otherwise the key was
                // reached through a macro.
                if (macroStack.size() == 0) p.incKeyDirect(key);
                else p.incKeyIndirect(key);
                }
            // Raw value, which may come from the fallbacks. Expansion happens below.
            property = p.get(key);
            // Macros are off, so the stored text is returned verbatim.
            if (macroStart == null) return property;
            }
        else
            {
            macroStart = DEFAULT_MACRO_START;
            macroEnd = DEFAULT_MACRO_END;
            property = properties.getProperty(key);
            }

        // Null and empty values are returned unchanged and never split.
        if (property == null || property.length() == 0) return property;

        String[] parts = StringSplitJoin.split(property, macroStart, macroEnd, false);
        int pl = parts.length;
        // A single part means the value contains no macro.
        if (pl == 1) return parts[0];
        else if (pl == 0) throw new IllegalStateException("no parts, although value has length " + property.length() +
                "; " + getPropertyMacroStackTrace(macroStack, true));

        // The key is pushed before its macros expand, so a reference back to it is caught below.
        macroStack.add(key);
        StringBuilder sb = new StringBuilder();

        // even indices are literal text, odd indices are macro names
        for (int i = 0; i < pl; ++i)
            {
            sb.append(parts[i]);
            if (++i == pl) break;
            // Macro names are trimmed. A blank name such as ["  "] expands to nothing.
            String d = parts[i].trim();
            if (d.length() != 0)
                {
                if (macroStack.contains(d))
                    {
                    throw new RuntimeException("infinite recursion detected; " + getPropertyMacroStackTrace(macroStack, true));
                    }
                // Recursion shares the stack and the same properties object, so nested macros
                // resolve against the whole chain. With the defaults, a["x"]b gives "a", then x's
                // value, then "b".
                String v = getProperty(properties, d, macroStack);
                if (v != null) sb.append(v);
                }
            }
        // The key is popped once its macros are done, so a key used twice side by side, as in
        // ["b"]["b"], is not taken for a cycle.
        macroStack.remove(macroStack.size() - 1);
        return sb.toString();
        }

    private static String getPropertyMacroStackTrace(List<String> macroStack, boolean multiLine)
        {
        if (macroStack == null) return "{ERROR: no macro stack given}";

        StringBuilder sb = new StringBuilder();
        sb.append("stack trace for ").append(macroStack.size()).append(" item");
        if (macroStack.size() != 1) sb.append('s');
        if (macroStack.size() == 0) return sb.toString();

        String spacer;
        if (multiLine)
            {
            sb.append(":\n\t");
            spacer = "\n\t";
            }
        else
            {
            sb.append(":  ");
            spacer = ", ";
            }

        // Listed from the end, so the most recently expanded key comes first.
        ListIterator<String> li = macroStack.listIterator(macroStack.size());

        while (li.hasPrevious())
            {
            sb.append(li.previous()).append(spacer);
            }

        // Drops the trailing spacer. The list is non-empty here because of the size check above.
        sb.setLength(sb.length() - spacer.length());
        return sb.toString();
        }

    public Map<String, String> getMapView()
        {
        Map<String, String> vms = viewMapStrings;
        if (vms == null)
            {
            // Created lazily and cached. The field is transient, so after deserialization it is
            // null and is rebuilt on first use.
            viewMapStrings = vms = new MapConversion<>(this);
            }
        return vms;
        }

    private boolean trackKeyHits = false;

    //========================
    // fields and constants
    //
    /////////////////////////////////
    /**
     * Macro delimiters, or null when macros are disabled.
     */
    private final String macroStart, macroEnd;

    private static final long serialVersionUID = 20130516L;

    private transient Map<String, String> viewMapStrings = null;

    public static final String DEFAULT_MACRO_START = "[\"", DEFAULT_MACRO_END = "\"]";

    ////////////////
    //static
    /////////////
    private static final String KEYTRACK_DIRECT_PRE = "track.direct.";
    private static final String KEYTRACK_INDIRECT_PRE = "track.indirect.";
    }
