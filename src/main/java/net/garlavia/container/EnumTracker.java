package net.garlavia.container;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * this class associates enum values to strings. it is a singleton.
 * 
 * @param <E>
 *            the enum type
 */
public final class EnumTracker<E extends Enum<E>>
{	
	
	// ------------------------------------------------------------------------
	// // constructors
	// ------------------------------------------------------------------------
	
	/**
	 * private alternative constructor to implement singleton
	 */
	private EnumTracker()
	{
		// One instance serves every enum type, with mappings kept apart by the enum's Class key.
		// This map and the per-type maps are plain HashMaps with no locking.
		super();
		mEnumClassToMappings = new HashMap<>();
	}


	/**
	 * singleton
	 */
	@SuppressWarnings("rawtypes")
	private static final EnumTracker SINGLETON = new EnumTracker();
	
	// ------------------------------------------------------------------------
	// // methods
	// ------------------------------------------------------------------------
	
	/**
	 * get the singleton
	 * @param <E> the enum type 
	 * @return the singleton
	 */
	@SuppressWarnings("unchecked")
	public static <E extends Enum<E>> EnumTracker<E> getInstance() {
		// The cast only changes the static type: the same instance is returned for every E, and
		// types are separated by the Class keys.
		return (EnumTracker<E>)SINGLETON;
	} // end method getInstance
	
	// ------------------------------------------------------------------------
	
	/**
	 * add an enum value and its aliases. this is optional, the point is to
	 * help with fromString(). the name of the enum is automatically added.
	 * 
	 * @param value
	 *            the value to add
	 * @param nameAndAliases
	 *            the enum's name (as String) plus aliases (lower-case only,
	 *            whitespace gets trimmed on both sides; ignored if the
	 *            argument is null, gets turned into "lower case" version)
	 * @throws NullPointerException
	 *             if value is null
	 */
	@SuppressWarnings("unchecked")
	public void addNameAndAliases(final E value, final String... nameAndAliases)
	{
		Objects.requireNonNull(value, "enum");
		// Calling this, even with no aliases, creates the type's map. From then on fromString looks
		// in the map first and falls back to valueOf of the exact name only.
		final Map<String, E> enumNameTrackerMap = 
				getNameMap(value.getDeclaringClass(),
						true);
		// The constant's exact name is stored with its case unchanged, next to the lower-cased
		// aliases below.
		enumNameTrackerMap.put(value.name(), value);
		
		if (nameAndAliases != null)
		{
			for (final String curr : nameAndAliases)
			{
				if (curr == null)
				{
					continue;
				}
				// toLowerCase uses the default locale. Null and blank aliases are skipped, and an
				// alias already held by another constant is overwritten by this one.
				final String trimmedCurr = curr.trim().toLowerCase();
				if (trimmedCurr.length() == 0)
				{
					continue;
				}
				enumNameTrackerMap.put(trimmedCurr, value);
			} // end for all names (plus aliases)
			
		} // fi name&aliases not null
		
	} // end method addNameAndAliases
	
	
	/*------------------------------------------------------------------------*/
	/**
	 * uses the string-enum map to attempt a translation from a string to an
	 * enum. if there is no map for the enum type, then we employ the following
	 * three approaches: <br>
	 * 1. valueOf <br>
	 * 2. upper case version, then valueOf <br>
	 * 3. lower case version, then valueOf <br>
	 * if that still fails, then it returns null. when a map exists, the value
	 * is looked up as given, then lower case, then upper case, then by valueOf
	 * of the name as given; the outcome
	 * (including a failure, as null) is recorded in the map.
	 * 
	 * @param enumType
	 *            the enum type
	 * @param value
	 *            String to convert to an enum
	 * @return enum (or null, if none exists)
	 */
	public E fromString(final Class<E> enumType, final String value) {
		Objects.requireNonNull(enumType, "enum's class");
		// Leading and trailing blanks are dropped before any lookup, so " RED " and "RED" resolve
		// the same. Null throws NullPointerException, and blank input throws
		// IllegalArgumentException.
		final String validatedValue = Objects.requireNonNull(value, "value").trim();
		if (validatedValue.length() == 0) {
			throw new IllegalArgumentException("value must contain at least one non-whitespace character");
		}
		Map<String, E> localEnumNameTrackerMap = getNameMap(enumType, false);
		E retvalue;

		/**
		 * if the map is null, then it means that we don't currently
		 * have our mapping; use to-enum to get there
		 */
		if (localEnumNameTrackerMap == null)
		{
			try
			{
				// Without a map, case variants are tried through valueOf. For "Red", the exact
				// form fails and "RED" then matches a constant named RED; if all three fail the
				// result is null, not an exception.
				retvalue = Enum.valueOf(enumType, validatedValue);
			} catch (IllegalArgumentException e)
			{
				try
				{
					retvalue = Enum.valueOf(enumType, validatedValue.toUpperCase());
				} catch (IllegalArgumentException f)
				{ // still no value after "to uppercase"
					try
					{
						retvalue = Enum.valueOf(enumType, validatedValue.toLowerCase());
					} catch (IllegalArgumentException g) // still no value?!
					{
						retvalue = null;
					} // end try
				} // end try
			} // end try
		} else
		{ // we have a map
			/**
			 * see if we've already got this
			 */
			retvalue = localEnumNameTrackerMap.get(validatedValue);

			/**
			 * not in map; check for lower case
			 */
			if (retvalue == null)
			{
				retvalue = localEnumNameTrackerMap.get(validatedValue.toLowerCase());

				/**
				 * if we found it, add it to map (so we don't have to look it up
				 * again) and return the value
				 */
				if (retvalue != null)
				{
					// The hit is cached under the trimmed original spelling, so the next lookup of
					// "Red" matches on the first get.
					localEnumNameTrackerMap.put(validatedValue, retvalue);
				} else
				{

					/**
					 * not in map; check for upper case
					 */
					retvalue = localEnumNameTrackerMap.get(validatedValue.toUpperCase());

					/**
					 * if we found it, add it to map (so we don't have to look
					 * it up again) and return the value
					 */
					if (retvalue != null)
					{
						localEnumNameTrackerMap.put(validatedValue, retvalue);
					} else
					{
						// The outcome is cached, misses as null, so the map grows by one entry per
						// distinct unknown string. A cached miss still goes through every lookup.
						try
						{
							retvalue = Enum.valueOf(enumType, validatedValue);
						} catch (IllegalArgumentException e)
						{
							retvalue = null; // oh, this is going to happen each
												// time this shows up
						}
						localEnumNameTrackerMap.put(validatedValue, retvalue);
					} // fi null

				} // fi lowercase not null

			} // fi not straight-forward
		} // fi map not null
		return retvalue;
	} // end method fromString
	
		// ------------------------------------------------------------------------
	
	
	/**
	 * the same as fromString, but throws an exception if the result is null
	 * 
	 * @param enumType
	 *            the enum type
	 * @param value
	 *            String to convert to an enum
	 * @return enum
	 * @throws IllegalArgumentException
	 *             if there is no enum
	 */
	public E fromStringOrFail(final Class<E> enumType, final String value) {

		final E retval = fromString(enumType, value);
		if (retval == null)
		{
			// The message quotes value as passed, before trimming.
			throw new IllegalArgumentException("for enum " + enumType.getName()
					+ ", unable to find from value \"" + value + "\"");
		}
		return retval;

	} // end method fromStringOrFail
	
	// ------------------------------------------------------------------------
	
	/**
	 * gets the name enum map. if the map is null and create is true, then
	 * we'll create the map.
	 * 
	 * @param enumType
	 *            the enum type
	 * @param create
	 *            if true, then if there's no map it will create it
	 * 
	 * @return the map
	 * @throws NullPointerException if enum class is null
	 */
	private Map<String, E> getNameMap(final Class<E> enumType, final boolean create) {
		
		Objects.requireNonNull(enumType);
		
		// containsKey is used instead of a null check on get, so a type is either absent or has a
		// non-null map; entries are never removed.
		if (mEnumClassToMappings.containsKey(enumType)) {
			return mEnumClassToMappings.get(enumType);
		}
		if (!create) {
			return null;
		}
		final Map<String, E> enumNameTrackerMap = new HashMap<>();
		mEnumClassToMappings.put(enumType, enumNameTrackerMap);
		return enumNameTrackerMap;

	} // end method getNameMap
	
	/*
	 * enum class -> (string -> enum value)
	 */
	private final Map<Class<E>, Map<String, E>> mEnumClassToMappings;

} // end class EnumTracker
