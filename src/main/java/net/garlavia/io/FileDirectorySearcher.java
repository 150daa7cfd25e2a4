package net.garlavia.io;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Queue;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An {@link Iterator iterator} for file names.
 * 
 * @see FileFilterUtil
 */
@SuppressWarnings("Nullness")
public class FileDirectorySearcher implements Iterable<File>
{
	/**
	 * Creates an iterator that traverses the named directory
	 * recursively to find files.
	 * It returns only files that meet the given <var>filter</var>.
	 * 
	 * @param startingDirectories the directories to begin searches in
	 * @param filter the filter used to determine whether
	 * a file or sub-directory will be returned or traversed into, respectively
	 * @throws NullPointerException if the given list <var>startingDirectories</var>
	 * is {@code null}
	 */
	public FileDirectorySearcher(Collection<File> startingDirectories, FileFilter filter)
	{
		// Returns only files, files before subdirectories, with no depth limit; filter must not be
		// null because files are included.
		this(startingDirectories, null, filter, ItemTypes.FILES, RecurseOrder.FILESFIRST, RECURSE_DEPTH_INFINITE);
	}
	
	/**
	 * Creates an iterator that traverses the named directory
	 * recursively to find files.
	 * It returns only files that meet the given <var>fileFilter</var>.
	 * 
	 * @param startingDirectories the directories to begin searches in
	 * @param dirFilter the file filter used to determine whether a sub-directory will be traversed into
	 * @param fileFilter the file filter used to determine whether a file will be returned
	 * @param include the types of items to return
	 */
	public FileDirectorySearcher(Collection<File> startingDirectories, FileFilter dirFilter, FileFilter fileFilter, ItemTypes include)
	{
		this(startingDirectories, dirFilter, fileFilter, include, RecurseOrder.FILESFIRST, RECURSE_DEPTH_INFINITE);
	}
	
	/**
	 * Creates an iterator that traverses the named directory
	 * recursively to find files.
	 * It returns only files that meet the given <var>fileFilter</var>.
	 * 
	 * @param startingDirectories the directories to begin searches in
	 * @param dirFilter the file filter used to determine whether a sub-directory will be traversed into
	 * @param fileFilter the file filter used to determine whether a file will be returned
	 * @param include the types of items to return
	 * @param order in which directories should be searched for files (e.g., files-first)
	 * @param recurseDepth the recursion depth at which to stop. {@code 0} indicates no recursion,
	 * {@code 1} recurse into immediate subdirectories of the given directories but no further,
	 * {@code 2} recurse into second-level subdirectories but no further, etc.
	 * {@link #RECURSE_DEPTH_INFINITE} indicates to keep
	 * recursing until no more directories exist
	 */
	public FileDirectorySearcher(Collection<File> startingDirectories, FileFilter dirFilter, FileFilter fileFilter, ItemTypes include, RecurseOrder order, byte recurseDepth)
	{
		Objects.requireNonNull(startingDirectories, "starting directories");
		
		// Copied so that later changes to the caller's collection do not alter the searches.
		this.rootDirectories = new ArrayList<File>(startingDirectories);
		
		this.returnTypes = Objects.requireNonNull(include, "items to include");
		
		final FileFilter dirFilterFinal = (dirFilter == null) ? FileFilterUtil.FILEFILTER_ACCEPTALLDIRECTORY : dirFilter;
		
		if (include.includeFiles())
		{
			// With only directories included, fileFilter may stay null.
			fileFilter = Objects.requireNonNull(fileFilter, "file filter must not be null when files are included");
		}
		
		this.filterDirs = dirFilterFinal;
		this.filterFiles = fileFilter;
		// Every directory is listed through this combined filter, so an entry is kept if either
		// filter accepts it.
		this.filterOr = FileFilterUtil.createFilterOr(dirFilterFinal, fileFilter);
		
		this.recurseOrder = Objects.requireNonNull(order, "recursion order");
		
		// RECURSE_DEPTH_INFINITE is negative, so it must be tested before the non-negative check;
		// every other negative depth is rejected.
		if (recurseDepth==RECURSE_DEPTH_INFINITE || recurseDepth>=0)
		{
			this.recurseLimit = recurseDepth;
		}
		else
		{
			throw new IllegalArgumentException("recursion depth must be a non-negative integer (given "+recurseDepth+")");
		}
	}
	
	@Override
	public Iterator<File> iterator()
	{
		return new FDSIterator();
	}
	
	private static final Logger logger = null;
	
	/**
	 * Not thread-safe: this class is for internal use.
	 */
	private static class TreeLevel
	{
		/**
		 * Null only for the top level, which holds the starting directories.
		 */
		final TreeLevel parent;
		
		/**
		 * remainFiles is null when files are not returned or when the directory could not be
		 * listed.
		 */
		final Queue<File> remainFiles, remainDirs;
		final Queue<File> children;
		
		/**
		 * 
		 * @param parent the parent directory/level
		 * @param remainFiles files remaining to be selected and/or returned at this level
		 * @param remainDirs directories remaining to be selected and/or returned at this level
		 * @param children directories already selected for recursive inclusion in the tree
		 */
		@SuppressWarnings("DoubleBraceInitialization")
		public TreeLevel(TreeLevel parent, Queue<File> remainFiles, Queue<File> remainDirs, Queue<File> children)
		{
			this.parent = parent;
			
			this.remainFiles = remainFiles;
			this.remainDirs = (remainDirs!=null) ? remainDirs : new ArrayDeque<>();
			// Directories move from remainDirs to children as they are consumed, so children is
			// sized to hold them all.
			this.children = (children!=null) ? children : ((remainDirs!=null) ? new ArrayDeque<>(remainDirs.size()) : new ArrayDeque<>());
		}
	} //TreeLevel
	
	/**
	 * Iterates over all files in a list of directories.
	 * 
	 * Not thread-safe.
	 */
	private class FDSIterator implements Iterator<File>
	{
		@Override
		public boolean hasNext()
		{
			// peek() computes and caches the next item, so hasNext() may walk the tree and list
			// directories.
			return (this.peek() != null);
		}
		
		@Override
		public File next()
		{
			// An item cached by peek() is handed out before the walk advances.
			if (this.nextItem != null)
			{
				if (logger != null)
				{
					logger.log(Level.INFO, "using cached item");
				}
				
				final File retNextItem = this.nextItem;
				this.nextItem = null;
				return retNextItem;
			}
			
			//^ return the item if we have it. If not, it may be available or
			//	we could be at the end.
			
			if (this.isDoneForSure())
			{
				if (logger != null)
				{
					logger.log(Level.INFO, "attempted to get next item, but nothing remains");
				}
				
				throw new NoSuchElementException(FileDirectorySearcher.EXCEPTION_NOITEMSREMAIN);
			}
			
			//^ If we are done for sure, there won't be any further files available.
			
			while (recurseOrder.equals(RecurseOrder.FILESFIRST))
			{
				// Files first: every file of a level is returned before any of its directories.
				if ((this.curTreeLevel.remainFiles!=null) && (!this.curTreeLevel.remainFiles.isEmpty()) && (returnTypes.includeFiles()))
				{
					return curTreeLevel.remainFiles.poll();
				}
				
				if ((curTreeLevel.remainDirs!=null) && (!curTreeLevel.remainDirs.isEmpty()))
				{
					final File curDir = curTreeLevel.remainDirs.poll();
					// Queued for descent whether or not directories are returned.
					curTreeLevel.children.add(curDir);
					
					if (returnTypes.includeDirectories())
					{
						return curDir;
					}
				}
				
				// The top level is depth -1 and each starting directory is depth 0. With a limit
				// of 1, the starting directories and their immediate subdirectories are listed,
				// and nothing deeper. When directories are not returned, control reaches this
				// point right after one directory is queued, so that directory is entered before
				// its siblings are queued. The visiting order stays the same either way.
				if ((!curTreeLevel.children.isEmpty()) && ((recurseLimit==RECURSE_DEPTH_INFINITE) || (curDepth<recurseLimit)))
				{
					final File curChild = curTreeLevel.children.poll();
					
					curDepth++;
					curTreeLevel = createTreeLevel(curTreeLevel, curChild, filterOr);
					
					continue;
				}
				
				//nothing more to visit at this level: go back up to the parent
				curDepth--;
				// The decrement above takes the depth to -2 when the top level is left, the value
				// iteratorCleanup asserts.
				curTreeLevel = curTreeLevel.parent;
				
				if (curTreeLevel == null)
				{
					iteratorCleanup();
					
					// peek() turns this into null, which ends hasNext().
					throw new NoSuchElementException();
				}
			}
			
			// Reached only for an order other than FILESFIRST.
			throw new RuntimeException("unknown recursion order: "+recurseOrder.toString());
		} //Iterator<File>#next()
		
		@Override
		public void remove()
		{
			if (logger != null)
			{
				logger.log(Level.INFO, "caller attempted to remove an item, which will never work");
			}
			
			throw new UnsupportedOperationException("it is not possible to remove an item from this iterator");
		}
		
		
		
		private TreeLevel createTreeLevel(TreeLevel parent, File directory, FileFilter filter)
		{
			Objects.requireNonNull(directory, "unable to start a tree from null file");
			
			// listFiles returns null for a path that is not a directory, or on an I/O error. Such
			// a directory becomes an empty level and is skipped without an error.
			final File[] files = directory.listFiles(filter);
			if (files == null)
			{
				return new TreeLevel(parent, null, null, null);
			}
			
			Queue<File> remainFiles = (returnTypes.includeFiles()) ? new ArrayDeque<>() : null;
			
			Queue<File> remainDirs = new ArrayDeque<>();
			for (File fileTemp : files)
			{
				// Entries that are neither a regular file nor a directory are dropped after the
				// optional warning.
				if (fileTemp.isFile())
				{
					if (returnTypes.includeFiles())
					{
						remainFiles.add(fileTemp);
					}
				}
				else if (fileTemp.isDirectory())
				{
					remainDirs.add(fileTemp);
				}
				else
				{
					if (logger != null)
					{
						logger.log(Level.WARNING, "file \""+fileTemp.getAbsolutePath()+"\" is neither a file nor directory");
					}
				}
				
			}
			
			return new TreeLevel(parent, remainFiles, remainDirs, null);
		}
		
		/**
		 * The value (the current item) to be returned in case
		 * {@link #next()} for tree-based search, as no other location exists
		 * to cache it.
		 */
		private File nextItem = null;
		
		private TreeLevel curTreeLevel;
		/**
		 * The top level holding the starting directories sits one above depth 0.
		 */
		private static final byte DEPTH_ROOTLEVEL = -1;
		private byte curDepth = DEPTH_ROOTLEVEL;
		
		
		public FDSIterator()
		{
			// The starting directories go in as already-selected children, so they are entered but
			// never returned themselves.
			curTreeLevel = new TreeLevel(null, null, null, new ArrayDeque<>(rootDirectories)); //first level (top-level)
		}
		
		public File peek()
		{
			if (isDoneForSure())
			{
				return null;
			}
			
			if (this.nextItem != null)
			{
				return this.nextItem;
			}
			
			try
			{
				// nextItem is null here, so next() computes a fresh item instead of returning the
				// cache.
				this.nextItem = next();
			}
			catch (NoSuchElementException thrown)
			{
				return null;
			}
			
			return this.nextItem;
		} //peek()
		
		/**
		 * Performs cleanup on this iterator, once the search
		 * has ended.
		 */
		private void iteratorCleanup()
		{
			if (logger != null)
			{
				logger.log(Level.INFO, "iterator cleanup called");
			}
			
			assert this.nextItem==null : "expected there to be no more items, but at least one remains: "+nextItem.getAbsolutePath();
			
			assert this.curTreeLevel==null : "expected there to be no more tree items, but is set: "+this.curTreeLevel.toString();
			
			// Equals DEPTH_ROOTLEVEL-1 once the walk has climbed out of the top level.
			assert this.curDepth==-2 : "current depth should be "+(DEPTH_ROOTLEVEL-1)+" but is "+this.curDepth;
		}
		
		/**
		 * 
		 * @return <var>true</var> if this object is <em>done for sure</em>:
		 * if both {@link #nextItem} and {@link #curTreeLevel} are both {@code null}.
		 */
		private boolean isDoneForSure()
		{
			return ((nextItem==null) && (curTreeLevel==null));
		}
		
		
	} //class FDSIterator implements Iterator<File>
	
	
	
	private final FileFilter filterDirs;
	private final FileFilter filterFiles;
	private final FileFilter filterOr;
	
	
	private final ItemTypes returnTypes;
	
	
	private final RecurseOrder recurseOrder;
	/**
	 * Byte.MIN_VALUE can never be a valid depth, so it marks the unlimited case; finite depths
	 * range from 0 to 127.
	 */
	public static final byte RECURSE_DEPTH_INFINITE = Byte.MIN_VALUE;
	private final byte recurseLimit;
	
	//may/should only be set upon creation
	
	private final List<File> rootDirectories;
	
	
	
	
	
	/**
	 * Specifies how subdirectories are searched, relative to files, when
	 * searching for files in file trees.
	 */
	public enum RecurseOrder
	{
		FILESFIRST
	} //enum RecurseOrder
	
	public enum ItemTypes
	{
		DIRECTORIES(true, false),
		FILES(false, true),
		BOTH(true, true);
		
		
		private final boolean includeDir;
		private final boolean includeFile;
		
		ItemTypes(boolean bIncludeDir, boolean bIncludeFile)
		{
			this.includeDir = bIncludeDir;
			this.includeFile = bIncludeFile;
		}
		
		public boolean includeDirectories()
		{
			return this.includeDir;
		}
		
		public boolean includeFiles()
		{
			return this.includeFile;
		}
	} //enum Items(Returned)
	
	
	private static final String EXCEPTION_NOITEMSREMAIN = "no items remain";
}
