/*
 * Computes new names and locations for files by changing the part of a name before its last dot
 * and the part after it independently, and moves files to those locations. Setters store two
 * operation/value pairs, each normalized through FILE_NAME_PART_CHANGE.getBestSettings, plus an
 * optional default source directory, destination directory and glob. determineNewName(String)
 * holds the renaming rules; the Path overloads and determineNewPath(s) reuse it and add directory
 * handling, determineFiles lists candidates through FileUtil, and the static move methods perform
 * the moves. A usual sequence is to configure, list with determineFiles, map with
 * determineNewPaths, then pass both lists to move.
 */
package net.garlavia.io;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.PatternSyntaxException;

import net.garlavia.util.mutable.MObject;
import net.garlavia.util.mutable.MString;

@SuppressWarnings("Nullness")
public class FileMover
{
	/**
	 * Normalizes the pair before storing it: a null value becomes "", NO_CHANGE always gets "",
	 * and PREPEND or APPEND with an empty value becomes NO_CHANGE. The stored value is therefore
	 * never null, which equals relies on. Example: (APPEND, null) is stored as (NO_CHANGE, "").
	 */
	public void setFileNameBeforeExtChange(FILE_NAME_PART_CHANGE operation, String value)
	{
		Objects.requireNonNull(operation, "file name change");
		
		final MObject<FILE_NAME_PART_CHANGE> containerOperation = new MObject<>(operation);
		final MString containerValue = new MString(value);
		
		FILE_NAME_PART_CHANGE.getBestSettings(containerOperation, containerValue);
		
		this.fileNameBeforeExtOperation = containerOperation.get();
		this.fileNameBeforeExtValue = containerValue.get();
	}
	
	/**
	 * Same normalization as the base-name setter, applied to the text after the last dot; e.g.
	 * (REPLACE, null) is stored as (REPLACE, ""), which strips the extension.
	 */
	public void setFileNameExtChange(FILE_NAME_PART_CHANGE operation, String value)
	{
		Objects.requireNonNull(operation, "file name change");
		
		final MObject<FILE_NAME_PART_CHANGE> containerOperation = new MObject<>(operation);
		final MString containerValue = new MString(value);
		
		FILE_NAME_PART_CHANGE.getBestSettings(containerOperation, containerValue);
		
		this.fileNameExtOperation = containerOperation.get();
		this.fileNameExtValue = containerValue.get();
	}
	
	/**
	 * Returns what will take place on the file name before the extension and
	 * extension separation as well as the value to be involved in that operation.
	 */
	public FILE_NAME_PART_CHANGE getFileNameBeforeExtChange()
	{
		return this.fileNameBeforeExtOperation;
	}
	
	public String getFileNameBeforeExtValue()
	{
		return this.fileNameBeforeExtValue;
	}
	
	public FILE_NAME_PART_CHANGE getFileNameExtChange()
	{
		return this.fileNameExtOperation;
	}
	
	public String getFileNameExtValue()
	{
		return this.fileNameExtValue;
	}
	
	
	/**
	 * A null or empty name clears the default instead of being parsed; other text becomes a Path
	 * of the default file system, which throws InvalidPathException for text that system cannot
	 * parse.
	 */
	public Path setDefaultDirectorySource(String name)
	{
		if ((name == null) || (name.length() == 0))
		{
			this.defaultDirSource = null;
			
			return null;
		}
		
		final Path source = FILE_SYSTEM.getPath(name);
		
		this.defaultDirSource = source;
		
		return source;
	}
	
	/**
	 * Mirrors the source overload: null or empty text clears the default destination and returns
	 * null.
	 */
	public Path setDefaultDirectoryDestination(String name)
	{
		if ((name == null) || (name.length() == 0))
		{
			this.defaultDirDest = null;
			
			return null;
		}
		
		final Path destination = FILE_SYSTEM.getPath(name);
		
		this.defaultDirDest = destination;
		
		return destination;
	}
	
	/**
	 * Unlike the String overload, this stores the given Path as it is, including null.
	 */
	public void setDefaultDirectorySource(Path source)
	{
		this.defaultDirSource = source;
	}
	
	public void setDefaultDirectoryDestination(Path destination)
	{
		this.defaultDirDest = destination;
	}
	
	public Path getDefaultDirectorySource()
	{
		return this.defaultDirSource;
	}
	
	public Path getDefaultDirectoryDestination()
	{
		return this.defaultDirDest;
	}
	
	//Generally in reference to source directory search term.
	public void setDefaultGlob(String value)
	{
		// Empty text is stored as null, so determineFiles treats it the same as having no default.
		this.defaultGlob = ((value == null) || (value.length()==0)) ? null : value;
	}
	
	public String getDefaultGlob()
	{
		return this.defaultGlob;
	}
	
	/**
	 * Determines what the file name would be without taking any path information into account.
	 * @return the new name (not including a trailing extension separator) (never {@code null})
	 */
	public String determineNewName(String name)
	{
		Objects.requireNonNull(name);
		
		final String valNewBeforeExt;
		final String valNewExt;
		
		final String valCurrentBeforeExt, valCurrentExt;
		FILE_NAME_PART_CHANGE itemToAffectBeforeExt, itemToAffectExt;
		
		{
			itemToAffectBeforeExt = this.fileNameBeforeExtOperation;
			itemToAffectExt = this.fileNameExtOperation;
			
			// When both operations are NO_CHANGE the name is returned untouched, so a name with a
			// trailing dot such as "file." keeps that dot; the assembly further down would drop
			// it.
			if ((itemToAffectBeforeExt.equals(FILE_NAME_PART_CHANGE.NO_CHANGE)) && (itemToAffectExt.equals(FILE_NAME_PART_CHANGE.NO_CHANGE)))
			{
				return name;
			}
			
			valCurrentBeforeExt = this.fileNameBeforeExtValue;
			valCurrentExt = this.fileNameExtValue;
			
			
			// With both parts replaced the old name is ignored entirely. Example: values "report"
			// and "txt" give "report.txt"; "" and "txt" give ".txt"; "report" and "" give
			// "report"; both empty give "".
			if (itemToAffectBeforeExt.equals(FILE_NAME_PART_CHANGE.REPLACE) && itemToAffectExt.equals(FILE_NAME_PART_CHANGE.REPLACE))
			{
				if ((valCurrentBeforeExt.length() == 0) && (valCurrentExt.length() != 0))
				{
					return FileMover.EXT_DOT+valCurrentExt;
				}
				else if (valCurrentExt.length() == 0)
				{
					return valCurrentBeforeExt;
				}
				else
				{
					return valCurrentBeforeExt+FileMover.EXT_DOT+valCurrentExt;
				}
			}
			
			{
				//determine old extension (to keep) and old file name (to be changed)
				final String fileNameOld;
				final String fileNameExt;
				{
					// Splits at the last dot only, so "archive.tar.gz" gives base "archive.tar"
					// and extension "gz", "README" gives base "README" and extension "", and
					// ".bashrc" gives base "" and extension "bashrc".
					final int indExtDot = name.lastIndexOf(FileMover.EXT_DOT);
					
					final boolean indExtValid = (indExtDot != -1);
					
					
					fileNameOld=(indExtValid) ? name.substring(0, indExtDot) : name;
					
					// A dot in the final position counts as a separator but leaves an empty
					// extension: "file." yields base "file" and extension "".
					fileNameExt=((indExtValid) && (indExtDot != name.length()-1)) ? name.substring(indExtDot+1) : "";
				}
				
				// Each part gets its own operation; e.g. base APPEND "_v2" with extension
				// NO_CHANGE turns "photo.jpg" into the parts "photo_v2" and "jpg".
				valNewBeforeExt = itemToAffectBeforeExt.determineNewPart(fileNameOld, valCurrentBeforeExt);
				valNewExt = itemToAffectExt.determineNewPart(fileNameExt, valCurrentExt);
				
			}
			
		}
		
		//return value (after check for NO_CHANGE)
		if ((valNewBeforeExt.length()==0) && (valNewExt.length()!=0))
		{
			// An empty base with an extension gives a name that starts with the dot, e.g. ".jpg";
			// a dot is only written when there is an extension.
			return (FileMover.EXT_DOT+valNewExt);
		}
		
		else if (valNewExt.length()==0)
		{
			// An empty extension yields the base with no trailing dot, or "" when the base is
			// empty too.
			return ((valNewBeforeExt.length()==0) ? "" : (valNewBeforeExt));
		}
		else
		{
			// Joins both parts with a single dot: "photo_v2" and "jpg" give "photo_v2.jpg".
			return valNewBeforeExt+FileMover.EXT_DOT+valNewExt;
		}
	}
	
	/**
	 * Given the file path, retrieves the name of the file without directory, sub-directory, or path information,
	 * then changes the file name and returns the new file path.
	 * The path's file system and path hierarchy (root, directory, etc.) are all preserved in the returned path.
	 * 
	 * @param source the file path to change
	 * @return the new name (never {@code null})
	 * @throws NullPointerException if {@code source} is {@code null}
	 * (since null check must be done even if final renamed result would be no change, possibly
	 * by accident)
	 * @throws IllegalArgumentException if {@code source} does not have at least one element.
	 * @see #determineNewName(String)
	 */
	public Path determineNewName(Path source)
	{
		Objects.requireNonNull(source);
		
		// getFileName is null for a path with no name elements, such as a bare root, which is
		// rejected here rather than renamed.
		Path fileName = source.getFileName();
		
		if (fileName == null)
		{
			throw new IllegalArgumentException("path must have at least one element");
		}
		
		String fileName2 = fileName.toString();
		String fileName3 = determineNewName(fileName2);
		
		
		// An unchanged name returns the very same Path instance, keeping the input exactly as
		// given, unnormalized form included.
		if (fileName2.equals(fileName3))
		{
			return source;
		}
		
		// resolveSibling keeps the parent, root and file system of source and swaps only the last
		// element.
		Path dest2 = source.resolveSibling(fileName3);
		
		return dest2;
	}
	
	
	public Path determineNewPath(Path source, Path destDir)
	{
		Objects.requireNonNull(source, "given path");
		
		// Normalizing removes "." and ".." elements, so the fallback parent below is the lexical
		// parent of the cleaned path.
		Path source2 = source.normalize();
		
		// Destination directory precedence: the given destDir, then the configured default, then
		// the source's own parent, which renames in place.
		Path dirParent = (destDir == null) ? this.defaultDirDest : destDir;
		
		if (dirParent == null)
		{
			dirParent = source2.getParent();
		}
		
		// A destination that does not exist yet is allowed, since move creates missing parents;
		// only an existing non-directory is rejected.
		if ((dirParent != null) && Files.exists(dirParent) && (!Files.isDirectory(dirParent)))
		{
			throw new IllegalArgumentException("destination \""+dirParent+"\" is not a directory");
		}
		
		
		Path fileName = source.getFileName();
		
		if (fileName == null)
		{
			throw new IllegalArgumentException("path must have at least one element");
		}
		
		String fileName2 = fileName.toString();
		String fileName3 = determineNewName(fileName2);
		
		// When no parent is found, as for a single-element relative path like "a.txt",
		// resolveSibling returns just the new name as a relative path. Unlike
		// determineNewName(Path), a new Path is built even when the name is unchanged.
		Path dest2 = (dirParent == null) ? source2.resolveSibling(fileName3) : dirParent.resolve(fileName3);
		
		return dest2;
	}
	
	/**
	 * Uses the default destination directory, or each source's own parent when no default is set.
	 */
	public Path determineNewPath(Path source)
	{
		return determineNewPath(source, null);
	}
	
	public List<Path> determineNewPaths(List<Path> sources)
	{
		Objects.requireNonNull(sources, "paths");
		
		ArrayList<Path> newPaths = new ArrayList<>(sources.size());
		
		for (Path source : sources)
		{
			// The number of paths added so far equals the index of the null element, since each
			// earlier element added exactly one; the call then fails and no partial list is
			// returned.
			if (source == null)
			{
				throw new NullPointerException("path at index "+newPaths.size());
			}
			
			newPaths.add(determineNewPath(source));
		}
		
		return newPaths;
	}
	
	/**
	 * Same as the one-argument form, but every path is placed in destDir when it is non-null; a
	 * null destDir falls back per path as in determineNewPath.
	 */
	public List<Path> determineNewPaths(List<Path> sources, Path destDir)
	{
		Objects.requireNonNull(sources, "paths");
		
		ArrayList<Path> newPaths = new ArrayList<>(sources.size());
		
		for (Path source : sources)
		{
			if (source == null)
			{
				throw new NullPointerException("path at index "+newPaths.size());
			}
			
			newPaths.add(determineNewPath(source, destDir));
		}
		
		return newPaths;
	}
	
	public List<Path> determineFiles(Path source, String glob) throws PatternSyntaxException, IOException
	{
		
		// Arguments override the defaults; a null source with no default source fails with
		// NullPointerException, while a missing or empty glob is passed on as null.
		source = (source == null) ? this.defaultDirSource : source;
		
		Objects.requireNonNull(source, "default directory source required when given override directory source is null");
		
		glob = (glob == null) ? this.defaultGlob : glob;
		glob = ((glob == null) || (glob.length() == 0)) ? null : glob;
		
		return FileUtil.determineFiles(source, glob);
	}
	
	
	/**
	 * @throws NullPointerException if <var>destination</var> is {@code null}
	 */
	public static void move(Path source, Path destination) throws IOException
	{
		Objects.requireNonNull(source, "source");
		Objects.requireNonNull(destination, "target");
		
		// Missing parent directories are created first, which lets determineNewPath name a
		// directory that does not exist yet; they remain even if the move then fails. Files.move
		// is called without options, so it throws FileAlreadyExistsException when the destination
		// exists.
		Path destDir = destination.getParent();
		
		if ((destDir != null) && (!Files.exists(destDir)))
		{
			Files.createDirectories(destDir);
		}
		
		Files.move(source, destination);
	}
	
	public static void move(List<Path> sources, List<Path> destinations, boolean continueOnError) throws IOException
	{
		Objects.requireNonNull(sources, "sources");
		Objects.requireNonNull(destinations, "destinations");
		
		// Pairs are matched by position: the i-th source moves to the i-th destination.
		if (sources.size() != destinations.size())
		{
			throw new IllegalArgumentException("sources length "+sources.size()+" must equal destinations length "+destinations.size());
		}
		
		Iterator<Path> iterSource = sources.iterator();
		Iterator<Path> iterDest = destinations.iterator();
		
		// In this mode every pair is attempted; IOExceptions are counted and the first becomes the
		// cause of one IOException thrown after the loop. Moves that succeeded are not undone, and
		// unchecked exceptions, such as a NullPointerException from a null element, still end the
		// loop at once.
		if (continueOnError)
		{
			IOException exMoveFirst = null;
			int eMoveCount = 0;
			
			while ((iterSource.hasNext()) && (iterDest.hasNext()))
			{
				try
				{
					move(iterSource.next(), iterDest.next());
				}
				catch (IOException exMove)
				{
					++eMoveCount;
					
					if (exMoveFirst == null)
					{
						exMoveFirst = exMove;
					}
				}
			}
			
			if (eMoveCount != 0)
			{
				IOException ex2 = new IOException("unable to move all files; exception count: "+eMoveCount+"; first thrown exception:", exMoveFirst);
				
				throw ex2;
			}
		}
		else
		{
			// Here the first IOException ends the call, leaving earlier pairs moved and later ones
			// untouched.
			while ((iterSource.hasNext()) && (iterDest.hasNext()))
			{
				move(iterSource.next(), iterDest.next());
			}
		}
		
		// Catches lists whose iterators yield a different number of elements than their size
		// reported.
		if ((iterSource.hasNext()) || (iterDest.hasNext()))
		{
			throw new IllegalArgumentException("sources length "+sources.size()+" must equal destinations length "+destinations.size());
		}
	}
	
	@Override
	public boolean equals(Object obj)
	{
		
		if (this == obj)
		{
			return true;
		}
		
		if (!(obj instanceof FileMover))
		{
			return false;
		}
		
		// The exact class check makes a subclass instance unequal to a plain FileMover even with
		// matching fields, which keeps equals symmetric.
		final Class<?> cSelf = getClass();
		Class<?> cObj = obj.getClass();
		if (cSelf != cObj)
		{
			return false;
		}
		
		FileMover objFM = (FileMover)obj;
		// The two value strings are compared directly because the initializers and setters never
		// leave them null; the nullable directories and glob go through Objects.equals.
		return (this.fileNameBeforeExtOperation.equals(objFM.fileNameBeforeExtOperation) && this.fileNameBeforeExtValue.equals(objFM.fileNameBeforeExtValue) &&
			this.fileNameExtOperation.equals(objFM.fileNameExtOperation) && this.fileNameExtValue.equals(objFM.fileNameExtValue) &&
			Objects.equals(this.defaultDirSource, objFM.defaultDirSource) && Objects.equals(this.defaultDirDest, objFM.defaultDirDest) && Objects.equals(this.defaultGlob, objFM.defaultGlob));
	}
	
	@Override
	public int hashCode()
	{
		{
			// Hashes the same seven fields that equals compares, so equal instances hash alike.
			return Objects.hash(this.fileNameBeforeExtOperation, this.fileNameBeforeExtValue, this.fileNameExtOperation, this.fileNameExtValue,
				this.defaultDirSource, this.defaultDirDest, this.defaultGlob);
		}
	}
	
	@Override
	public String toString()
	{
		final StringBuilder stb = new StringBuilder();
		
		// The four operation entries are always written, so the buffer always ends in ", " when
		// the cut below runs. Example: "op file name before ext=NO_CHANGE, file name before ext
		// val=, op file name ext=NO_CHANGE, file name ext val=".
		stb.append("op file name before ext=").append(this.fileNameBeforeExtOperation).append(", ")
			.append("file name before ext val=").append(this.fileNameBeforeExtValue).append(", ")
			.append("op file name ext=").append(this.fileNameExtOperation).append(", ")
			.append("file name ext val=").append(this.fileNameExtValue).append(", ")
		;
		
		if (this.defaultDirSource != null)
		{
			stb.append("default source dir=").append(this.defaultDirSource).append(", ");
		}
		if (this.defaultDirDest != null)
		{
			stb.append("default destination dir=").append(this.defaultDirDest).append(", ");
		}
		if (this.defaultGlob != null)
		{
			stb.append("default glob=").append(this.defaultGlob).append(", ");
		}
		
		final String ENDING = ", ";
		
		// Removes the separator left after the last entry.
		stb.setLength(stb.length()-ENDING.length());
		
		return stb.toString();
	}
	
	//++ENUMS
	
	private static final Map<String, FILE_NAME_PART_CHANGE> fileNamePartChange_aliases = new HashMap<>();
	
	/**
	 * Each constant's constructor registers its lowercase name into fileNamePartChange_aliases,
	 * and NO_CHANGE also "no change" and "unchanged"; fromString and has look up these keys.
	 */
	public static enum FILE_NAME_PART_CHANGE
	{
		NO_CHANGE("no change", "unchanged")
			{
				@Override
				public String determineNewPart(String original, String value)
				{
					Objects.requireNonNull(original, "original");
					
					// The value is ignored and the part stays as it was.
					return original;
				}
			}
		,
		PREPEND
			{
				@Override
				public String determineNewPart(String original, String value)
				{
					Objects.requireNonNull(original, "original");
					
					
					// A null or empty value leaves the part unchanged; e.g. value "IMG_" before
					// "001" gives "IMG_001".
					return ((value != null) && (value.length() != 0)) ? value+original : original;
				}
			}
		,
		APPEND
			{
				@Override
				public String determineNewPart(String original, String value)
				{
					Objects.requireNonNull(original, "original");
					
					
					// A null or empty value leaves the part unchanged; e.g. "photo" with "_small"
					// gives "photo_small".
					return ((value != null) && (value.length() != 0)) ? original+value : original;
				}
			}
		,
		REPLACE
			{
				@Override
				public String determineNewPart(String original, String value)
				{
					Objects.requireNonNull(original, "original");
					
					// The original is discarded; a null value empties the part, which for the
					// extension means determineNewName writes no dot.
					return (value==null) ? "" : value;
				}
			}
		;
		
		FILE_NAME_PART_CHANGE()
		{
			addAliases(this);
		}
		
		FILE_NAME_PART_CHANGE(String... aliases)
		{
			addAliases(this, aliases);
		}
		
		private static void addAliases(FILE_NAME_PART_CHANGE type, String... aliases)
		{
			final Map<String, FILE_NAME_PART_CHANGE> map = fileNamePartChange_aliases;
			
			// The name is stored lowercase, so "REPLACE", "replace" and "Replace" all resolve once
			// fromString lowercases its input. A repeated key overwrites the earlier entry.
			map.put(type.name().toLowerCase(), type);
			
			if (aliases != null)
			{
				for (String alias : aliases)
				{
					if (alias == null)
					{
						continue;
					}
					
					map.put(alias.toLowerCase(), type);
				}
			}
		}
		
		public static FILE_NAME_PART_CHANGE fromString(String search)
		{
			{
				// Lowercasing and trimming let "  Unchanged " match the "unchanged" alias;
				// whitespace-only input is rejected below.
				final String search2 = Objects.requireNonNull(search).toLowerCase().trim();
				
				if (search2.length()==0)
				{
					throw new IllegalArgumentException("value must contain at least one non-whitespace character");
				}
				
				final Map<String, FILE_NAME_PART_CHANGE> map = fileNamePartChange_aliases;
				
				FILE_NAME_PART_CHANGE val = map.get(search2);
				if (val==null)
				{
					// The message quotes the caller's original text, not the normalized key.
					throw new IllegalArgumentException("unknown value: \""+search+"\"");
				}
				
				return val;
			}
		}
		
		/**
		 * Determines whether the given <var>search</var> can be matched to this enumeration object or any of its detailed information as used in {@link #fromString(String)}.
		 * @see #fromString(String)
		 */
		public static boolean has(String search)
		{
			// Same lookup as fromString, but bad input, including null and blank text, returns
			// false instead of throwing.
			if (search == null)
			{
				return false;
			}
			
			{
				final String search2 = search.toLowerCase().trim();
				if (search2.length()==0)
				{
					return false;
				}
				
				return (fileNamePartChange_aliases.get(search2) != null);
				
			}
		}
		
		public abstract String determineNewPart(String original, String value);
		
		/**
		 * Attempts to determine the best settings based on sample given values (non-{@code null}).
		 * In this case it means a simple change to a no-change operation - if the value to insert is an empty string ({@code ""}),
		 * the operation is {@link #APPEND} or {@link #PREPEND}.
		 */
		public static void getBestSettings(MObject<FILE_NAME_PART_CHANGE> operation, MString value)
		{
			Objects.requireNonNull(operation, "container for instance to modify");
			Objects.requireNonNull(value, "container for value");
			
			{
				FILE_NAME_PART_CHANGE operation2 = operation.get();
				Objects.requireNonNull(operation2, "instance to modify");
				
				String value2 = value.get();
				
				if (value2==null)
				{
					value2 = "";
				}
				
				// NO_CHANGE discards any value; PREPEND or APPEND with nothing to add collapse to
				// NO_CHANGE, while REPLACE keeps an empty value since that still empties the part.
				if (NO_CHANGE.equals(operation2))
				{
					value2 = "";
				}
				else if ((value2.length()==0) && (PREPEND.equals(operation2) || APPEND.equals(operation2)))
				{
					operation.set(NO_CHANGE);
				}
				
				// Written back even when unchanged, which turns a null value into "".
				value.set(value2);
			}
			
		} //#getBestSettings
		
	} //enum FILE_NAME_PART_CHANGE
	
	
	//--ENUMS
	
	//++fields and related meta data
	
	private FILE_NAME_PART_CHANGE fileNameBeforeExtOperation = FILE_NAME_PART_CHANGE.NO_CHANGE;
	/**
	 * Together with NO_CHANGE, these empty defaults make a fresh instance return every name
	 * unchanged.
	 */
	private String fileNameBeforeExtValue = "";
	
	private FILE_NAME_PART_CHANGE fileNameExtOperation = FILE_NAME_PART_CHANGE.NO_CHANGE;
	private String fileNameExtValue = "";
	
	
	
	/**
	 * Null means no default: determineNewPath then falls back to the source's parent, and
	 * determineFiles needs an explicit source.
	 */
	private Path defaultDirSource = null;
	private Path defaultDirDest = null;
	
	//Generally in reference to source directory search term.
	private String defaultGlob = null;
	
	//--fields and related meta data
	
	//++statics
	private static final char EXT_DOT = '.';
	//--statics
	
	
	final FileSystem FILE_SYSTEM = FileSystems.getDefault();
}
