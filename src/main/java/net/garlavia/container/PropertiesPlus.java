package net.garlavia.container;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import net.garlavia.string.StringSplitJoin;

/**
 * A Properties table whose getProperty expands macros: text between macroStart and macroEnd is
 * read as another key and replaced by that key's expanded value. Optional key tracking stores hit
 * counters as ordinary entries in the same table.
 */
public class PropertiesPlus
extends
	Properties
{
	public PropertiesPlus()
	{
		this(null);
	}
	
	public PropertiesPlus(Properties defaults)
	{
		this(defaults,DEFAULT_MACRO_START,DEFAULT_MACRO_END);
	}
	
	/**
	 * 
	 * 
	 * @param defaults  default Properties instance
	 * @param macroOpen  String to indicate start of a macro; default: {@code ["}; set to {@code null} to use default, set to {@code ""} (together with macroClose) to disable macros
	 * @param macroClose  String to indicate end of a macro; default: {@code "]}; set to {@code null} to use default, set to {@code ""} (together with macroOpen) to disable macros
	 * 
	 * @throws IllegalArgumentException if only one is set to {@code ""}.
	 */
	public PropertiesPlus(Properties defaults, String macroOpen, String macroClose)
	{
		super(defaults);
		
		if (macroOpen == null) macroOpen = DEFAULT_MACRO_START;
		if (macroClose == null) macroClose = DEFAULT_MACRO_END;
		
		if (macroOpen.length() == 0)
		{
			if (macroClose.length() == 0)
			{
				// Both empty disables macros; a null macroStart is the signal the lookup, equals
				// and hashCode check for.
				macroOpen = macroClose = null;
			} else
			{
				throw new IllegalArgumentException("macro open has length of 0, so must macro close");
			}
		} else
		if (macroClose.length() == 0)
		{
			throw new IllegalArgumentException("macro close has length of 0, so must maco open");
		}
		
		this.macroStart = macroOpen;
		this.macroEnd = macroClose;
	}

	/**
	 * Gets the final property, performing necessary lookups of macros.
	 * 
	 */
	@Override
	public String getProperty(String key)
	{
		// A fresh, empty hit stack marks this as a direct lookup for key tracking.
		return getProperty(this,key,new ArrayList<String>());
	}
	
	@Override
	public String getProperty(String key, String defaultValue)
	{
		String val = getProperty(key);
		return (val == null) ? defaultValue : val;
	}

	@Override
	public int hashCode()
	{
		int m;
		if (macroStart == null)
		{
			m = 0x12345678; // anything
		} else
		{
			final int START_HM = 0xFFF;
			final int END_HM = 0x000;
			// Folds both delimiters into the hash, matching equals, which also compares them.
			m = ~(macroStart.hashCode() & START_HM) | ~START_HM;
			m ^= macroEnd.hashCode() & ~END_HM;
		}
		return m ^ super.hashCode();
	}

	/**
	 * Checks for equality, ensuring the macro properties equal as well.
	 */
	public boolean equals(PropertiesPlus pp)
	{
		if (!super.equals(pp)) return false;
		if (this.macroStart == null) return pp.macroStart == null;
			else return macroStart.equals(pp.macroStart) && macroEnd.equals(pp.macroEnd);
	}
	
	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof PropertiesPlus)) return false;
		
		PropertiesPlus pp = (PropertiesPlus)o;
		// super.equals compares entries, so tracking counters take part as well.
		if (!super.equals(o)) return false;
		if (this.macroStart == null) return pp.macroStart == null;
			else return macroStart.equals(pp.macroStart) && macroEnd.equals(pp.macroEnd);
	}

	/**
	 * Gets the shallow value of the property, ignoring defaults
	 */
	public String getShallow(String key)
	{
		Object om = super.get(key);
		// Non-String values are reported as absent.
		return (om instanceof String) ? (String)om : null;
	}
	
	/**
	 * Gets the shallow, or default, value of the property, without performing lookups for macros.
	 */
	public String get(String key)
	{
		final String v = getShallow(key);
		if (v != null) return v;
		
		if (defaults == null)
		{
			return null;
		}
		
		if (defaults instanceof PropertiesPlus)
		{
			// Recurses down a chain of PropertiesPlus defaults, still without macro expansion.
			return ((PropertiesPlus)defaults).get(key); // it knows how to look up its own defaults
		} else
		{
			return defaults.getProperty(key); // it presumably does not do macro ("deep") lookups
		}
		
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

	public void setKeyTracking(boolean on)
	{
		trackKeyHits = on;
	}

	/** Clears both direct and indirect. */
	public void clearKeyTracking()
	{
		clearKeyTracking(true,true);
	}

	public void clearKeyTracking(boolean direct, boolean indirect)
	{
		if (!direct && !indirect) return;

		Iterator<Object> it = this.keySet().iterator();

		while (it.hasNext())
		{
			Object o = it.next();
			if (!(o instanceof String)) continue;

			String k = (String)o;
			// Tracking counters are ordinary keys, so removing them through the key set iterator
			// deletes them from this table.
			if (direct && k.startsWith(KEYTRACK_DIRECT_PRE)) it.remove();
				else
			if (indirect && k.startsWith(KEYTRACK_INDIRECT_PRE)) it.remove();
		}
	}

	protected void incKeyDirect(String key)
	{
		Objects.requireNonNull(key);
		incKey(KEYTRACK_DIRECT_PRE+key);
	}

	protected void incKeyIndirect(String key)
	{
		Objects.requireNonNull(key);
		incKey(KEYTRACK_INDIRECT_PRE+key);
	}

	/**
	 * Counters are kept as decimal strings, e.g. "4" becomes "5". A missing, empty or non-numeric
	 * value restarts at "1". The int is not checked for overflow.
	 */
	protected void incKey(String key)
	{
		Objects.requireNonNull(key);

		String val;

		if (containsKey(key))
		{
			val = superGetProperty(key);

			if ((val == null) || (val.length() == 0))
			{
				val = "1";
			} else
			{
				try
				{
					Integer i = Integer.parseInt(val);
					i++;
					val = String.valueOf(i);
				} catch (NumberFormatException nfe)
				{
					val = "1";
				}
			}
		} else
		{
			val = "1";
		}

		this.put(key,val);
	}
	
	/**
	 * Gives the static lookup access to the inherited, macro-free getProperty.
	 * 
	 */
	private String superGetProperty(String key)
	{
		return super.getProperty(key);
	}
	
	
	/*
	 * STATIC UTILITY METHODS
	 */
	
	public static String getProperty(Properties prop, String key)
	{
		return getProperty(prop,key,new ArrayList<String>());
	}
	

	/**
	 * Gets the final property, performing necessary lookups of macros, for the given {@code Properties} instance.
	 * 
	 * @param prop  the Properties to use
	 * @param key  the key for the property
	 * 
	 * @param hitStack  the list of keys to detect infinite recursion; the recursion stack
	 */
	private static String getProperty(Properties prop, String key, List<String> hitStack)
	{
		Objects.requireNonNull(prop,"properties");
		Objects.requireNonNull(hitStack,"macro stack");
		
		String val;
		
		String macroStart;
		String macroEnd;

		if (prop instanceof PropertiesPlus)
		{
			PropertiesPlus pp = (PropertiesPlus)prop;
			
			macroStart = pp.macroStart;
			macroEnd = pp.macroEnd;
			
			if (pp.trackKeyHits)
			{
				// An empty stack means the caller asked for this key; otherwise it was reached
				// through a macro.
				if (hitStack.size() == 0)
				{
					pp.incKeyDirect(key);
				} else
				{
					pp.incKeyIndirect(key);
				}
			}
			
			// Raw value, defaults included; macros in it are expanded below with this instance's
			// delimiters.
			val = pp.get(key);
				
			if (macroStart == null) return val; // no possibility of macros
			
		} else
		{
			// Plain Properties are expanded with the default delimiters.
			macroStart = DEFAULT_MACRO_START;
			macroEnd = DEFAULT_MACRO_END;
			
			val = prop.getProperty(key);
		}
		
		if (val == null) return null;
		
		if (val.length() == 0) return val;

		{
			// The loop treats even indices as literal text and odd ones as macro keys, so for
			// `a["x"]b` it builds "a" + the value of x + "b".
			String[] parts = StringSplitJoin.split(val,macroStart,macroEnd,false);

			final int TOP = parts.length;

			if (TOP == 1)
			{
				return parts[0]; // no macros :)
			} else
			if (TOP == 0)
			{
				throw new IllegalStateException("no parts, although value has length "+val.length()+"; "+getPropertyMacroStackTrace(hitStack,true));
			} else
			{
				// Pushed before expanding, so a macro that leads back to any key on the current
				// path is caught; popped again below.
				hitStack.add(key);
				
				StringBuilder q = new StringBuilder();
				String part;
				for (int i = 0; i < TOP; i++)
				{
					q.append(parts[i]);
					
					// Skips ahead to the macro part; a trailing literal with no macro after it
					// ends the loop.
					if (++i == TOP) break;
					
					part = parts[i].trim();
					// A blank macro name expands to nothing.
					if (part.length() != 0)
					{
						if (hitStack.contains(part)) throw new RuntimeException("infinite recursion detected; "+getPropertyMacroStackTrace(hitStack,true));
						String v = getProperty(prop,part,hitStack);
						if (v != null) q.append(v);
					}
				}
				
				hitStack.remove(hitStack.size()-1);
				
				return q.toString();
			}
		}
	}
	
	private static String getPropertyMacroStackTrace(List<String> hitStack, boolean multiline)
	{
		if (hitStack == null)
		{
			return "{ERROR: no macro stack given}";
		}
		
		StringBuilder sb = new StringBuilder();
		
		sb.append("stack trace for ").append(hitStack.size()).append(" item").append((hitStack.size()==1) ? "" : "s");
		
		if (hitStack.size() == 0) return sb.toString();
		
		String cs;
		if (multiline)
		{
			cs = "\n\t";
			sb.append(":").append(cs);
		} else
		{
			cs = ", ";
			sb.append(":  ");
		}

		// Lists the most recent key first.
		for (ListIterator<String> li = hitStack.listIterator(hitStack.size()); li.hasPrevious(); )
		{
			sb.append(li.previous()).append(cs);
		}

		// Drops the trailing separator.
		sb.setLength(sb.length()-cs.length());
		return sb.toString();
	}
	
	public Map<String,String> getMapView()
	{
		if (viewMapStrings == null)
		{
			// Built on first call and cached; the field is transient, so it is not serialized and
			// is rebuilt on first use.
			viewMapStrings = new MapConversion<String,String>(this);
		}
		
		return viewMapStrings;
	}
	
	private boolean trackKeyHits = false;
	private static final long serialVersionUID = 20130516L;
	private final String macroStart;
	private final String macroEnd;
	private transient Map<String,String> viewMapStrings = null;
	

	public static final String DEFAULT_MACRO_START = "[\"";
	public static final String DEFAULT_MACRO_END = "\"]";
	private static final String KEYTRACK_DIRECT_PRE = "track.direct.";
	private static final String KEYTRACK_INDIRECT_PRE = "track.indirect.";
}
