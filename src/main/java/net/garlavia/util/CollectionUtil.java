package net.garlavia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.InvalidPropertiesFormatException;
import java.util.Objects;
import java.util.Properties;

/**
 * General utilities relating to collections.
 */
@Deprecated
public final class CollectionUtil
{

	private CollectionUtil()
	{}
	
	
	/**
	 * Loads the properties from the <code>File</code>.
	 * 
	 * @see Properties#load(java.io.InputStream)
	 */
	public static void load(Properties properties, File file)
		throws IOException
	{
		// Both arguments are checked before any file is opened.
		Objects.requireNonNull(properties, "properties");
		Objects.requireNonNull(file, "file");
		
		// try-with-resources closes the stream even when load throws.
		try (FileInputStream stream = new FileInputStream(file)) {
			// Properties.load(InputStream) reads the bytes as ISO 8859-1, so any other characters
			// need escapes.
			properties.load(stream);
		}
	}
	
	
	/**
	 * Loads the properties from the <code>Path</code>.
	 * 
	 * @see Properties#load(java.io.InputStream)
	 */
	public static void load(Properties properties, Path file)
		throws IOException
	{
		Objects.requireNonNull(properties, "properties");
		Objects.requireNonNull(file, "file");
		
		try (InputStream stream = Files.newInputStream(file)) {
			properties.load(stream);
		}
	}
	
	
	/**
	 * Loads the properties from the <code>File</code> that is an XML
	 * properties document.
	 * 
	 * @see Properties#loadFromXML(java.io.InputStream)
	 */
	public static void loadFromXML(Properties properties, File file)
		throws IOException, InvalidPropertiesFormatException
	{
		Objects.requireNonNull(properties, "properties");
		Objects.requireNonNull(file, "file");
		
		try (FileInputStream stream = new FileInputStream(file)) {
			properties.loadFromXML(stream);
		}
	}
	
	
	/**
	 * Loads the properties from the <code>Path</code> that is an XML
	 * properties document.
	 * 
	 * @see Properties#loadFromXML(java.io.InputStream)
	 */
	public static void loadFromXML(Properties properties, Path file)
		throws IOException, InvalidPropertiesFormatException
	{
		Objects.requireNonNull(properties, "properties");
		Objects.requireNonNull(file, "file");
		
		try (InputStream stream = Files.newInputStream(file)) {
			properties.loadFromXML(stream);
		}
	}
	
	
	/**
	 * The returned comparator places null before every non-null value and treats two nulls as
	 * equal.
	 */
	public static <T extends Comparable<T>> Comparator<T> createComparator()
	{
		return new ComparatorFromComparable<T>();
	}
	
}
