package net.garlavia.io;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Utility functions for filtering files.
 */
public final class FileFilterUtil
{
	private FileFilterUtil() {}
	
	/**
	 * Creates a file filter that accepts any file accepted by any of the given <var>filters</var>.
	 * If both given <var>filters</var> are not null, the resulting filter will contain
	 * them in the order given.
	 * 
	 * @param filterA the first filter to accept
	 * @param filterB the second filter to accept
	 * @return the filter
	 * @throws IllegalArgumentException if both given <var>filters</var> are null
	 */
	public static final FileFilter createFilterOr(
			FileFilter filterA,
			FileFilter filterB)
	{
		// Either argument may be null. Null filters are dropped, and IllegalArgumentException
		// follows only if both are null.
		return createFilterOr(new FileFilter[] {filterA, filterB});
	}
	
	/**
	 * Creates and returns a file filter that accepts files accepted by any
	 * of the given <var>filters</var>.
	 */
	public static final FileFilter createFilterOr(FileFilter[] filters)
	{
		Objects.requireNonNull(filters);
		
		// Only non-null filters are copied, so later changes to the array do not affect the
		// returned filter.
		final ArrayList<FileFilter> fileFilters = new ArrayList<>(filters.length);
		
		for (FileFilter filter : filters)
		{
			if (filter != null)
			{
				fileFilters.add(filter);
			}
			
		}
		
		fileFilters.trimToSize();
		
		final int fileFiltersSize = fileFilters.size();
		
		if (fileFiltersSize == 0)
		{
			throw new IllegalArgumentException("must have at least one non-null filter");
		}
		else if (fileFiltersSize == 1)
		{
			// A single filter is returned as is, without a wrapper.
			return fileFilters.get(0);
		}
		
		return new FileFilter()
			{
				@Override
				public boolean accept(File file)
				{
					for (final FileFilter fileFilterSub : fileFilters)
					{
						// Filters run in the given order and stop at the first that accepts; later
						// ones are not called for that file.
						if (fileFilterSub.accept(file))
						{
							return true;
						}
					}
					
					return false;
				}
			}; //new FileFilter FileFilter#accept(File)
	} //FileFilter createFilterOr(File[])
	
	/**
	 * Accepts non-{@code null} files, regardless of what they are.
	 * 
	 * Example of when it's good to use this:
	 * recursively traversing all files in some directory
	 * (perhaps via {@link FileDirectorySearcher})
	 */
	public static final FileFilter FILEFILTER_ACCEPTALL = new FileFilter()
		{
			@Override
			public boolean accept(File file)
			{
				// A null file is rejected instead of causing an exception.
				return (file != null);
			}
		}; //new FileFilter FileFilter#accept(File)
		
	/**
	 * Accepts normal (non-directory) files only.
	 * 
	 * Example of when it's good to use this:
	 * recursively traversing all files in some directory
	 * (perhaps via {@link FileDirectorySearcher})
	 */
	public static final FileFilter FILEFILTER_ACCEPTALLFILE = new FileFilter()
		{
			@Override
			public boolean accept(File file)
			{
				// isFile is false for a path that does not exist.
				return ((file != null) && file.isFile());
			}
		}; //new FileFilter FileFilter#accept(File)
	
	/**
	 * Accepts directories only.
	 * 
	 * Example of when it's good to use this:
	 * recursively traversing all files in some directory
	 * (perhaps via {@link FileDirectorySearcher}).
	 * 
	 * Example of when it's bad to use this:
	 * traversing a directory (tree) and collecting
	 * all files below it (see the example for
	 * {@link FileFilterUtil#FILEFILTER_ACCEPTALLFILE}).
	 */
	public static final FileFilter FILEFILTER_ACCEPTALLDIRECTORY = new FileFilter()
		{
			@Override
			public boolean accept(File file)
			{
				return ((file != null) && file.isDirectory());
			}
		}; //new FileFilter FileFilter#accept(File)
}
