package net.garlavia.io;

import java.io.File;
import java.io.FileFilter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Queue;
import java.util.Stack;

/**
 * Helper class for searching for files under some directory tree, possibly
 * with a filter for files and a maximum recursion depth for directories.
 * Creates {@link java.util.Iterator Iterator&lt;File&gt;} objects that can be
 * used to list back the found files. (Directories are not returned.)
 *
 *<p><em><b>Implementation note:</b></em>
 * The code used for {@linkplain FGIterator iterating} over the files does not
 * include any form of cycle detection. If the directory tree has a recursive
 * cycle (due to symbolic links, for example) and iteration does not specify
 * a maximum recursion depth, then iteration will loop forever.
 */
public class FileSearcher {
    
    private final FileFilter filterFile;
    
    /**
     * Either RECURSE_NOLIMIT (-1) or a value from 0 to 127. The constructor check rejects -128 to
     * -2 and allows 0, which returns only the files directly in the starting directory.
     */
    private byte maxDepth;
    
    /**
     * Maximum recursion depth value that cause there to be no recursion limit.
     * Value is <code>-1</code>.
     */
    public static final byte RECURSE_NOLIMIT = -1;
    
    /**
     * Will not file filter and does not limit recursion depth.
     */
    public FileSearcher() {
        this(null, FileSearcher.RECURSE_NOLIMIT);
    }
    
    /**
     * Uses the supplied filter but does not limit recursion depth.
     * 
     * @param filterFile the filter to use. If {@code null} then no filter is used
     */
    public FileSearcher(final FileFilter filterFile) {
        this(filterFile, FileSearcher.RECURSE_NOLIMIT);
    }
    
    /**
     * Limits recursion depth to the given value but does not use any file filter.
     * 
     * @param maxDepth the maximum depth of the tree to recurse (starting from
     * the level of the starting directory of iteration)
     * @throws IllegalArgumentException if maxDepth is negative and not
     * {@link #RECURSE_NOLIMIT}
     */
    public FileSearcher(final byte maxDepth) {
        this(null, maxDepth);
    }
    
    /**
     * Limits recursion depth to the given value and uses the supplied filter.
     * 
     * @param filterFile the filter to use. If {@code null} then no filter is used
     * @param maxDepth the maximum depth of the tree to recurse (starting from
     * the level of the starting directory of iteration)
     * @throws IllegalArgumentException if maxDepth is negative and not
     * {@link #RECURSE_NOLIMIT}
     */
    public FileSearcher(final FileFilter filterFile, final byte maxDepth) {
        this.filterFile = filterFile;
        
        // Only negative values other than -1 are refused here. The byte type already caps the
        // limit at 127.
        if (maxDepth < 0 && maxDepth != FileSearcher.RECURSE_NOLIMIT) {
            throw new IllegalArgumentException("recursion limit must" +
                    " be non-zero or the special value of -1 to indicate no limit;" +
                    " given " + maxDepth);
        }
        this.maxDepth = maxDepth;
    }
    
    /**
     * Returns an iterator over the files recursively down the given directory.
     * Do not modify this FileSearcher while using an {@code Iterator} returned
     * by this method.
     * @param file the directory to use as the root of files for the iterator
     * @throws NullPointerException if {@code file} is {@code null}
     * @throws IllegalArgumentException if {@code file} does not exist or is not
     * a directory
     */
    public Iterator<File> iterator(final File file) {
        Objects.requireNonNull(file);
        
        // Both checks run here, so an invalid root fails at the call rather than on the first call
        // to hasNext() or next().
        if (!file.exists())
            throw new IllegalArgumentException("starting directory does not exist");
        if (!file.isDirectory())
            throw new IllegalArgumentException("starting directory is not a directory");
        
        return new FGIterator(file);
    }
    
    
    
    
    /**
     * Walks one directory listing at a time. Each directory's sub-directories go into a queue, and
     * that queue is kept on dirStack until those sub-directories have been read. Only regular
     * files are returned.
     */
    private class FGIterator implements Iterator<File> {
        
        /*
         * The below state members are added in order as the iterator is used.
         * Temporarily, there might be twice a directory on the directory stack.
         */
        private File nextFile = null;
        
        private File curDir;
        
        private File[] dirListing;
        
        private int dirIndex;
        
        private Queue<File> dirDirs;
        
        private final Stack<Queue<File>> dirStack;
        
        private FGIterator(final File curDir) {
            // The stack must exist before initDir(), which pushes the root's queue onto it.
            dirStack = new Stack<>();
            
            Objects.requireNonNull(curDir);
            if (!curDir.isDirectory())
                throw new IllegalArgumentException("starting directory is not a directory");
            
            this.curDir = curDir;
            // After this call the stack holds the root queue, so isAllDone() is false until the
            // whole walk has ended.
            this.initDir();
        }
        
        private void initDir() {
            // The filter is applied to directories as well as files. A filter that rejects a
            // directory also stops the walk from descending into it.
            dirListing = ((filterFile == null) ? curDir.listFiles() :
                    curDir.listFiles(filterFile));
            if (dirListing == null) {
                // directory could not be listed; treat it as empty
                dirListing = new File[0];
            }
            // Sub-directories are queued in listing order and then read in that order.
            dirDirs = new LinkedList<>();
            // This will also be the index to the next file to return.
            dirIndex = 0;
            
            dirStack.push(dirDirs);
        }

        /**
         * This marker makes next() leave the current listing without comparing against its length,
         * for example after a pop has restored a parent queue.
         */
        private static final int DIRINDEX_NOMOREFILES = -1;

        private boolean isAllDone() {
            // The stack is only empty after the final pop, right before cleanup().
            return dirStack.size() == 0;
        }
        
        @Override
        public synchronized boolean hasNext() {
            // A file fetched ahead by hasNext() is handed out by the next call to next().
            if (nextFile != null) {
                return true;
            } else if (isAllDone()) {
                return false;
            }

            try {
                // Prefetching calls next() itself; both methods lock the same monitor, and the
                // lock is reentrant.
                nextFile = next();
            } catch (NoSuchElementException execaught) {
                return false;
            }

            return true;
        }

        @Override
        public synchronized File next() {
            if (nextFile != null) {
                final File f = nextFile;
                nextFile = null;
                return f;
            } else if (isAllDone()) {
                throw new NoSuchElementException("nothing remaining to get");
            }
            
            while (true) {
                // The current listing is used up, so the walk moves to the next queued
                // sub-directory of this level.
                if (dirIndex == DIRINDEX_NOMOREFILES || dirIndex >= dirListing.length) {
                    // get out current directory and enter sub-directories
                    dirListing = null;
                    // dirDirs still points to the queue of the directory that was just listed.
                    curDir = dirDirs.poll();
                    if (curDir != null) {
                        // When a limit is set, the queue is pushed again before every
                        // sub-directory, so the stack size grows by 2 per level. It is 1 for the
                        // root, 3 inside a first-level sub-directory and 5 one level further down.
                        // Without a limit, a drained queue is not pushed again, because the pop
                        // loop would only discard it.
                        if (maxDepth != FileSearcher.RECURSE_NOLIMIT || dirDirs.size() != 0) {
                            dirStack.add(dirDirs);
                        }
                        this.initDir();
                    } else {
                        // Pops back up through finished levels until a queue with a pending
                        // directory is found, or the stack runs out.
                        do {
                            if (dirStack.isEmpty()) {
                                // very end of files!
                                cleanup();
                                throw new NoSuchElementException("nothing remaining to get");
                            }
                            
                            // Stack.add() (above) appends to the same end that pop() removes from.
                            dirDirs = dirStack.pop();
                        } while (dirDirs.peek() == null);// no more directories to walk there
                        // directory listing is finished; continue with the
                        // queued sub-directories
                        dirIndex = DIRINDEX_NOMOREFILES;
                    }
                } else {
                    // need to go through current directory
                    final File f = dirListing[dirIndex++];
                    // Entries that are neither files nor directories are skipped.
                    if (f.isFile()) {
                        return f;
                    } else if (f.isDirectory()) {
                        // Sub-directories are queued only while the stack size is within twice
                        // maxDepth. With maxDepth 1, the first-level sub-directories are read, but
                        // theirs are not, because the stack size is then 3.
                        if (maxDepth == FileSearcher.RECURSE_NOLIMIT ||
                                dirStack.size() <= 2 * maxDepth) {
                            dirDirs.add(f);
                        }
                    }
                }
            }
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
        
        /**
         * Helper method for final cleanup. Invalid for reuse of iterator.
         */
        private void cleanup() {
            // cleanup() is reached only from next() once nextFile has been cleared, so nothing
            // prefetched is lost.
            assert nextFile == null : "expected nextFile==null";
            this.nextFile = null;
            this.curDir = null;
            this.dirListing = null;
            this.dirDirs = null;
            
            assert dirStack.isEmpty() : "expected empty dirStack, but size is "
                    + dirStack.size();
            dirStack.clear();
        }
        
        @SuppressWarnings("unused")
        private String debugPrintTreeInfo() {
            final StringBuilder toret = new StringBuilder();
            synchronized (this) {
                final int dsize = dirStack.size();
                toret.append(
                        "DEBUG{ dirStack.size()=" +dsize +
                        "; nextFile " +(nextFile==null ?
                                "is null" : " name=" +nextFile.toString()))
                        .append('\n');
                
                for (int i = 0; i < dsize; i++) {
                    final Queue<File> dStackDirs = dirStack.elementAt(i);
                    
                    for (int j = 0; j < i; j++) {
                        toret.append('\t');
                    }
                    toret.append("dirStack[" +i +"].size=" +dStackDirs.size()).append('\n');
                    for (final File ff : dStackDirs) {
                        for (int j = 0; j <= i; j++) {
                            toret.append('\t');
                        }
                        if (ff.isDirectory()) {
                            toret.append("   ");
                        } else if (ff.isFile()) {
                            toret.append("!f ");
                        } else {
                            toret.append("!? ");
                        }
                        toret.append(ff.getName()).append('\n');
                    }
                }
                // Skipped once the listing is finished, since dirIndex may then be the -1 marker.
                if (!(dirIndex==DIRINDEX_NOMOREFILES ||
                        dirListing==null))
                {
                    for (int i = 0; i < dsize; i++) {
                        toret.append('\t');
                    }
                    toret.append("dirListing:\n");
                    for (int i = 0; i < dirListing.length; i++) {
                        for (int j = -1; j <= dsize; j++) {
                            toret.append('\t');
                        }
                        final File ff = dirListing[i];
                        // '>' marks the entry that next() will read next.
                        toret.append((i==dirIndex ? '>' : ' '));
                        if (ff.isDirectory()) {
                            toret.append("d ");
                        } else if (ff.isFile()) {
                            toret.append("f ");
                        } else {
                            toret.append("? ");
                        }
                        toret.append(ff.getName())
                                .append('\n');
                    }
                }
                
                if (dirDirs.size() != 0) {
                    for (int i = 0; i < dsize; i++) {
                        toret.append('\t');
                    }
                    toret.append("dirDirs.size()=").append(dirDirs.size())
                            .append(" :\n");
                    // buffer the queue
                    final File[] buff = dirDirs.toArray(new File[dirDirs.size()]);
                    for (int i = 0; i < buff.length; i++) {
                        for (int j = -1; j <= dsize; j++) {
                            toret.append('\t');
                        }
                        toret.append(buff[i].getName())
                                .append('\n');
                    }
                }
            }
            toret.append("}DEBUG\n");
            return toret.toString();
        }
    }// class FGIterator implements Iterator<File>
}// class FileSearcher
