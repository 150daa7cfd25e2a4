package net.garlavia.container;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.InvalidPropertiesFormatException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

/**
 * container class, providing containers with convenience additions.
 */
public final class ContainerUtil {

	/**
	 * no public constructor
	 */
	private ContainerUtil() {
		// The constructor is private and the class is final, so the static methods are the only
		// entry points.
		super();

	}

	/*------------------------------------------------------------------------*/
	/**
	 * convenience method for loading properties
	 * 
	 * @param properties
	 *            the properties to load the file into
	 * @param file
	 *            the file to load
	 * @throws IOException
	 *             if there is an I/O error
	 */
	public static void load(final Properties properties, final File file) throws IOException {

		// Both arguments are checked before the file is opened, so a null argument never leaves an
		// open stream behind.
		Objects.requireNonNull(properties, "properties");
		Objects.requireNonNull(file, "file");

		// The try-with-resources block closes the stream even when load throws on bad input or a
		// read error. Properties.load(InputStream) decodes bytes as ISO 8859-1, and keys already
		// present are overwritten.
		try (FileInputStream fstream = new FileInputStream(file))
		{
			properties.load(fstream);
		}

	} // end method load
	
	/*------------------------------------------------------------------------*/
	/**
	 * convenience method for loading properties
	 * 
	 * @param properties
	 *            the properties to load the file into
	 * @param file
	 *            the file to load
	 * @throws IOException
	 *             if there is an I/O error
	 */
	public static void load(final Properties properties, final Path file) throws IOException {

		Objects.requireNonNull(properties, "properties");
		Objects.requireNonNull(file, "file");

		// As in the File overload; Files.newInputStream reports a missing file as
		// NoSuchFileException rather than FileNotFoundException, and both are IOExceptions.
		try (InputStream fstream = Files.newInputStream(file))
		{
			properties.load(fstream);
		}

	} // end method load	
	
	/*------------------------------------------------------------------------*/
	/**
	 * convenience method for loading properties from XML
	 * 
	 * @param properties
	 *            the properties to load the file into
	 * @param file
	 *            the file to load
	 * @throws IOException
	 *             if there is an I/O error
	 * @throws InvalidPropertiesFormatException
	 *             if the XML file is invalid
	 */
	public static void loadFromXML(final Properties properties, final File file) throws IOException, InvalidPropertiesFormatException {

		Objects.requireNonNull(properties, "properties");
		Objects.requireNonNull(file, "file");

		// Parse failures surface as InvalidPropertiesFormatException, a subclass of IOException,
		// and the stream is still closed on the way out.
		try (FileInputStream fstream = new FileInputStream(file))
		{
			properties.loadFromXML(fstream);
		}

	} // end method loadFromXML

	/*------------------------------------------------------------------------*/
	/**
	 * convenience method for loading properties from XML
	 * 
	 * @param properties
	 *            the properties to load the file into
	 * @param file
	 *            the file to load
	 * @throws IOException
	 *             if there is an I/O error
	 * @throws InvalidPropertiesFormatException
	 *             if the XML file is invalid
	 */
	public static void loadFromXML(final Properties properties, final Path file) throws IOException, InvalidPropertiesFormatException {

		Objects.requireNonNull(properties, "properties");
		Objects.requireNonNull(file, "file");

		try (InputStream fstream = Files.newInputStream(file))
		{
			properties.loadFromXML(fstream);
		}

	} // end method loadFromXML	
	
	/*------------------------------------------------------------------------*/
	/**
	 * creates a comparator that compares elements based on natural ordering
	 * 
	 * @param <T>
	 *            the element type
	 * @return a comparator instance
	 */
	public static <T extends Comparable<T>> Comparator<T> createComparator() {

		// A new comparator is returned on every call. The bound Comparable<T> rules out types that
		// are comparable only to a supertype.
		return new ComparatorFromComparable<>();

	} // end method createComparator

	/*------------------------------------------------------------------------*/
	/**
	 * highly customizable deep wrapper of a list of maps (for creating
	 * immutable deeply-immutable structures)
	 * 
	 * @param source
	 *            the list of maps
	 * @param listMethod
	 *            how to handle the list itself
	 * @param mapMethod
	 *            how to handle each of the maps
	 * @return the wrapped list of maps
	 * @throws NullPointerException
	 *             if source, listMethod or mapMethod is null
	 * @throws IllegalArgumentException
	 *             if listMethod is UNCHANGED but mapMethod is not
	 * @param <K>
	 *            map key type
	 * @param <V>
	 *            map value type
	 */
	public static <K, V> List<Map<K, V>> wrapListOfMaps(final List<Map<K, V>> source, final WRAPMETHOD listMethod,
			final WRAPMETHOD mapMethod) {

		// All three arguments are checked up front, so an empty source with a null method still
		// throws.
		Objects.requireNonNull(source, "source");
		Objects.requireNonNull(listMethod, "how to handle list");
		Objects.requireNonNull(mapMethod, "how to handle maps");

		/*
		 * case: listMethod == UNCHANGED, mapMethod must be "UNCHANGED" but we'll
		 * check just to make sure
		 */
		if (listMethod.equals(WRAPMETHOD.UNCHANGED))
		{
			// With the list left as is, inner wrapping would have no new list to live in. So only
			// UNCHANGED with UNCHANGED is accepted, and the caller gets the same list object back.
			if (mapMethod.equals(WRAPMETHOD.UNCHANGED))
			{
				return source;
			} else if (mapMethod.equals(WRAPMETHOD.UNMODIFIABLE) || mapMethod.equals(WRAPMETHOD.NEWSTRUCTURE))
			{
				throw new IllegalArgumentException("since top level is unchanged, all lower levels must also be unchanged; this level (maps) is " + mapMethod);
			} else
			{ // case: mapMethod is something else
				// This throw, like the other "unknown wrap method" throws, is reachable only if
				// WRAPMETHOD gains a constant these branches do not cover.
				throw new IllegalArgumentException("unknown wrap method for maps: " + mapMethod);
			} // fi check mapMethod

		} // fi check outer-most: unchanged

		if (listMethod.equals(WRAPMETHOD.NEWSTRUCTURE))
		{
			// The new list is a plain ArrayList and stays modifiable; only its element maps are
			// affected by mapMethod.
			final List<Map<K, V>> retList = new ArrayList<>(source.size());
			if (mapMethod.equals(WRAPMETHOD.UNCHANGED))
			{
				// The same map objects are shared with source, including any null elements.
				retList.addAll(source);
			} else if (mapMethod.equals(WRAPMETHOD.NEWSTRUCTURE))
			{
				for (Map<K, V> curr : source)
				{
					// Each copy is a HashMap whatever the source map's type, so the order of a
					// LinkedHashMap or TreeMap is not kept. A null element in source throws
					// NullPointerException here.
					retList.add(new HashMap<>(curr));
				} // end for all curr
			} else if (mapMethod.equals(WRAPMETHOD.UNMODIFIABLE))
			{
				for (Map<K, V> curr : source)
				{
					// These are views: later changes to the source maps show through, and a null
					// element throws NullPointerException.
					retList.add(Collections.unmodifiableMap(curr));
				} // end for all curr
			} else
			{
				throw new IllegalArgumentException("unknown wrap method for maps: " + mapMethod);
			} // fi check mapMethod
			return retList;
		} // fi check listMethod: newstructure

		if (listMethod.equals(WRAPMETHOD.UNMODIFIABLE))
		{
			List<Map<K, V>> tempList;
			if (mapMethod.equals(WRAPMETHOD.UNCHANGED))
			{
				// No copy is made, so the returned view reflects later additions or removals on
				// source itself.
				tempList = source;
			} else if (mapMethod.equals(WRAPMETHOD.NEWSTRUCTURE))
			{
				// Example: a source of 2 maps with list UNMODIFIABLE and maps NEWSTRUCTURE gives
				// an unmodifiable list over 2 fresh HashMaps. Those maps can still be changed
				// through get(i).put(...).
				tempList = new ArrayList<>(source.size());
				for (Map<K, V> curr : source)
				{
					tempList.add(new HashMap<>(curr));
				} // end for all curr (maps)
			} else if (mapMethod.equals(WRAPMETHOD.UNMODIFIABLE))
			{
				tempList = new ArrayList<>(source.size());
				for (Map<K, V> curr : source)
				{
					tempList.add(Collections.unmodifiableMap(curr));
				} // end for all curr (maps)
			} else
			{
				throw new IllegalArgumentException("unknown wrap method for maps: " + mapMethod);
			} // fi check mapMethod
			// Only the list level is made read-only here; whether the maps are too depends on
			// mapMethod.
			return Collections.unmodifiableList(tempList);

		} // fi check listMethod: unmodifiable

		throw new IllegalArgumentException("unknown wrap method for list: " + listMethod);

	} // end method wrapListOfMaps

	/*------------------------------------------------------------------------*/
	/**
	 * highly customizable deep wrapper of a list of sets (for creating immutable
	 * deeply-immutable structures)
	 * 
	 * @param source
	 *            the list of sets
	 * @param listMethod
	 *            how to handle the list itself
	 * @param setMethod
	 *            how to handle each of the sets
	 * 
	 * @return the wrapped list of sets
	 * 
	 * @throws NullPointerException
	 *             if source, listMethod or setMethod is null
	 * @throws IllegalArgumentException
	 *             if listMethod is UNCHANGED but setMethod is not
	 * @param <E>
	 *            element type
	 */
	public static <E> List<Set<E>> wrapListOfSets(final List<Set<E>> source, final WRAPMETHOD listMethod,
			final WRAPMETHOD setMethod) {

		// This mirrors wrapListOfMaps for sets; the same rules on null elements, sharing and views
		// apply.
		Objects.requireNonNull(source, "source");
		Objects.requireNonNull(listMethod, "how to handle list");
		Objects.requireNonNull(setMethod, "how to handle sets");

		/*
		 * case: listMethod == UNCHANGED, setMethod must be "UNCHANGED" but we'll
		 * check just to make sure
		 */
		if (listMethod.equals(WRAPMETHOD.UNCHANGED))
		{
			if (setMethod.equals(WRAPMETHOD.UNCHANGED))
			{
				return source;
			} else if (setMethod.equals(WRAPMETHOD.UNMODIFIABLE) || setMethod.equals(WRAPMETHOD.NEWSTRUCTURE))
			{
				throw new IllegalArgumentException("since top level is unchanged, all lower levels must also be unchanged; this level (sets) is " + setMethod);
			} else
			{ // case: setMethod is something else
				throw new IllegalArgumentException("unknown wrap method for sets: " + setMethod);
			} // fi check setMethod

		} // fi check outer-most: unchanged

		if (listMethod.equals(WRAPMETHOD.NEWSTRUCTURE))
		{
			final List<Set<E>> retList = new ArrayList<>(source.size());
			if (setMethod.equals(WRAPMETHOD.UNCHANGED))
			{
				retList.addAll(source);
			} else if (setMethod.equals(WRAPMETHOD.NEWSTRUCTURE))
			{
				for (Set<E> curr : source)
				{
					// Copies are HashSets, so a TreeSet or LinkedHashSet loses its order, and a
					// TreeSet's comparator gives way to equals and hashCode.
					retList.add(new HashSet<>(curr));
				} // end for all curr
			} else if (setMethod.equals(WRAPMETHOD.UNMODIFIABLE))
			{
				for (Set<E> curr : source)
				{
					retList.add(Collections.unmodifiableSet(curr));
				} // end for all curr
			} else
			{
				throw new IllegalArgumentException("unknown wrap method for sets: " + setMethod);
			} // fi check setMethod
			return retList;
		} // fi check listMethod: newstructure

		if (listMethod.equals(WRAPMETHOD.UNMODIFIABLE))
		{
			List<Set<E>> tempList;
			if (setMethod.equals(WRAPMETHOD.UNCHANGED))
			{
				// No copy is made, so the returned view reflects later changes to source itself.
				tempList = source;
			} else if (setMethod.equals(WRAPMETHOD.NEWSTRUCTURE))
			{
				tempList = new ArrayList<>(source.size());
				for (Set<E> curr : source)
				{
					tempList.add(new HashSet<>(curr));
				} // end for all curr (sets)
			} else if (setMethod.equals(WRAPMETHOD.UNMODIFIABLE))
			{
				tempList = new ArrayList<>(source.size());
				for (Set<E> curr : source)
				{
					tempList.add(Collections.unmodifiableSet(curr));
				} // end for all curr (sets)
			} else
			{
				throw new IllegalArgumentException("unknown wrap method for sets: " + setMethod);
			} // fi check setMethod
			return Collections.unmodifiableList(tempList);

		} // fi check listMethod: unmodifiable

		throw new IllegalArgumentException("unknown wrap method for list: " + listMethod);

	} // end method wrapListOfSets
	
	/*------------------------------------------------------------------------*/
	/**
	 * wrap method enumeration for wrapListOfMaps and its kin
	 *
	 */
	public static enum WRAPMETHOD
	{
		/**
		 * leave unchanged (no wrapping)
		 */
		UNCHANGED,

		/**
		 * create a new structure holding the same contents
		 */
		NEWSTRUCTURE,

		/**
		 * wrap in an unmodifiable view
		 */
		UNMODIFIABLE

	} // end enum WRAPMETHOD

} // end class ContainerUtil
