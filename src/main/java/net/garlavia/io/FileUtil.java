package net.garlavia.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.regex.PatternSyntaxException;

import net.garlavia.string.StringUtil;

/**
 * Provides additional umbrella utilities regarding java.io classes.
 */
public final class FileUtil {
    
    /**
     * Every reader and writer created in this package uses UTF-8, whatever the platform default
     * charset is.
     */
    static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
    
    /**
     * Some filesystems (UNIX-like) use the forward-slash to separate levels
     * in a path.
     */
    public static final char SEP_PATH_LEVELS_UNIX = '/';
    /**
     * Some filesystems (DOS/Windows) use the backward-slash (i.e., back-slash) to
     * separate levels in a path.
     */
    public static final char SEP_PATH_LEVELS_DOS = '\\';
    /**
     * Some filesystems (DOS/Windows) use the colon character to specify DOS drives.
     * This is always separated by a valid letter representing the drive.
     */
    private static final char SEP_DRIVE_DOS = ':';
    
    private final static BitSet COMMON_SEP_PATH_LEVELS;
    static {
        // The set is sized to hold the larger separator: '\\' is 92 and '/' is 47, which gives 93
        // bits.
        COMMON_SEP_PATH_LEVELS = new BitSet(
                1 +Math.max((int) SEP_PATH_LEVELS_DOS,
                (int) SEP_PATH_LEVELS_UNIX));
        
        COMMON_SEP_PATH_LEVELS.set(SEP_PATH_LEVELS_DOS);
        COMMON_SEP_PATH_LEVELS.set(SEP_PATH_LEVELS_UNIX);
    }// static initializer block
    
    private final static String DIR_NULL = "given file is null";
    
    private final static String
            DIR_EXISTS_FILE  = "a file with the same name already exists: ",
            DIR_EXISTS_OTHER = "a non-directory with the same name already exists: ",
            DIR_UNABLE_CREATE = "unable to create directory",
            DIR_SECURITY = "security does not allow directory creation";
    
    /**
     * Don't allow <b>FileUtil</b> to be instantiated.
     */
    private FileUtil() {}
    
    /**
     * Get the list of files representing the parent directories, optionally up to
     * some point in the tree. If {@code stopAt} is {@code null}, then all parents
     * are returned.
     * 
     * @param file the file for which to get the parents
     * @param stopAt a directory at which to stop the traversal of the hierarchy,
     * such as to have the result be only a relative parent beneath some path. Parents
     * of this directory will not be included in the result.
     * @param includeStop whether to include the stopAt directory in the result
     * @param relativeFirst {@code true} means the first listed item in the result is
     * the nearest immediate parent of the file; otherwise, the first listed item
     * will be the near-as-possible-to-the-root directory in the tree leading up to
     * and including stop (if nonzero size).
     * @return a list of parent file objects, according to the parameter values. The
     * list will be empty if stopAt was the file's parent but was not to be included
     * (or else if the file had no parents in the tree or otherwise)
     * @throws NullPointerException if {@code file} is {@code null}
     */
    public static List<File> getParentDirectories(final File file, final File stopAt,
            final boolean includeStop, final boolean relativeFirst)
    {
        // getParentFile() works only on the path text and never checks the disk. "a/b/c.txt" gives
        // "a/b" and then "a"; a relative file never yields an absolute parent.
        Objects.requireNonNull(file, "file");
        
        final ArrayList<File> parents = new ArrayList<>();
        File parent = file;
        while ((parent = parent.getParentFile()) != null) {
            // equals() compares path text, so stopAt must be written the same way as the parents,
            // either relative or absolute. If stopAt is not an ancestor, every parent is returned.
            if (stopAt == null || !stopAt.equals(parent)) {
                parents.add(parent);
            } else {
                if (includeStop) {
                    parents.add(parent);
                }
                break;
            }
        }// while in tree
        // Parents are collected nearest first, so reversing them puts the one closest to the root
        // first.
        if (!relativeFirst) {
            Collections.reverse(parents);
        }
        
        return parents;
    }
    
    /**
     * Creates a new buffered writer which can be used to write into the named file.
     * If the file cannot be opened, {@code null} is returned and no modification to
     * the file is made.
     * @param filename the name of the file which should be opened for writing
     * @return a new writer object that can be written to, or {@code null} is returned
     * if the file could not be opened for writing
     * @throws NullPointerException if {@code filename} is {@code null}
     */
    public static BufferedWriter createBufferedFileWriter(final String filename) {
        Objects.requireNonNull(filename);
        
        final FileOutputStream fOutStream;
        try {
            // Opening the stream creates the file or truncates an existing one. A
            // FileNotFoundException, for example for a directory or a missing parent, gives null.
            fOutStream = new FileOutputStream(filename);
        } catch (IOException execaught) {
            return null;
        }
        // Can add a byte buffer size value in argument list if it was useful.
        return new BufferedWriter(new OutputStreamWriter(fOutStream, DEFAULT_CHARSET));
    }
    /**
     * Creates a new buffered writer which can be used to write into the named file.
     * If the file cannot be opened, {@code null} is returned and no modification to
     * the file is made.
     * @param file the file which should be opened for writing
     * @return a new writer object that can be written to, or {@code null} is returned
     * if the file could not be opened for writing
     * @throws NullPointerException if {@code file} is {@code null}
     */
    public static BufferedWriter createBufferedFileWriter(final File file) {
        Objects.requireNonNull(file);
        
        final FileOutputStream fOutStream;
        try {
            fOutStream = new FileOutputStream(file);
        } catch (IOException execaught) {
            return null;
        }
        // Can add a byte buffer size value in argument list if it was useful.
        return new BufferedWriter(new OutputStreamWriter(fOutStream, DEFAULT_CHARSET));
    }
    
    /**
     * Checks whether the given <b>File</b> is a directory or at least createable
     * as one. If this file is an existing directory, then nothing happens and the
     * method returns <b>true</b>.
     * If the file does not exist, then the parent directories (if any) are not
     * created, this directory is created (if and only if the parent directories
     * existed), and the method reports success of creation.
     * If the file exists and is not already a directory (e.g., is
     * a regular file), no action is taken and the method returns <b>false</b>.
     * 
     * @param file the file to test for suitability as a directory (such as by
     * creating the directory)
     * @return true if and only if the given file is a directory or has been created
     * as a directory
     */
    public static boolean ensureDirectory(final File file) {
        if (file == null) {
            return false;
        } else if (file.exists()) {
            // Something that exists but is not a directory gives false and is left unchanged.
            return file.isDirectory();
        } else {// doesn't exist yet
            // mkdir(), not mkdirs(), so a missing parent gives false. A SecurityException is not
            // caught here, unlike in ensureDirectoryMessage.
            return file.mkdir();
        }
    }
    
    /**
     * Checks whether the given <b>File</b> is a directory or at least createable
     * as one. If this file is an existing directory, then nothing happens and the
     * method returns <b>null</b>.
     * If the file does not exist, then the parent directories (if any) are not
     * created, this directory is created (if and only if the parent directories
     * existed), and the method returns <b>null</b>.
     * If the file exists and is not already a directory (e.g., is
     * a regular file), no action is taken and the method returns a message describing
     * the problem.
     *
     * @param file the directory which will be checked
     * @return {@code null} if the file exists as a directory or was created as a
     * directory. Otherwise a message describing the error is returned.
     */
    public static String ensureDirectoryMessage(final File file) {
        if (file == null) {
            return DIR_NULL;
        }
        
        // Anything that is neither a regular file nor a directory is reported with
        // DIR_EXISTS_OTHER.
        if (file.exists()) {// it either exists as a directory or is a different file
            if (file.isDirectory()) {
                return null; // we want to report the folder itself being present!
            } else if (file.isFile()) {
                return DIR_EXISTS_FILE + file.toString();
            } else {
                return DIR_EXISTS_OTHER + file.toString();
            }
        }
        // file does not exist, make the directory
        
        // only create directory in the case where the parent directories already
        // exist
        try {
            // A false result from mkdir() does not say why. A missing parent and a lack of
            // permission both map to DIR_UNABLE_CREATE.
            return (file.mkdir()) ? null : DIR_UNABLE_CREATE;
        } catch (SecurityException execaught) {
            return DIR_SECURITY;
        }
    }
    
    /**
     * Helper method for use with creating file hierarchies.
     * Replace the forward-slash, the back-slash and the system directory separator
     * with the provided directory level separator.
     * 
     * @param path the string that defines a path where, at minimum, it contains
     * file levels separated by a directory level separator or is itself a single item
     * (such as a file name).
     * @param sepPart the file path separator to use
     * @return the input path with the replaced levels or {@code null} if a {@code null}
     * object was supplied
     */
    public static String cleanDirectoryLevelSeparators(final String path,
            final char sepPart)
    {
        if (path == null) {
            return null;
        }
        
        // not complicated enough for StringBuilder to help out like it should
        final String dirt = path;
        String clean = dirt;
        final char SEP_SYS = File.separatorChar;
        
        // Each replacement is skipped when the separator already equals sepPart. With sepPart '/',
        // "a\\b/c" becomes "a/b/c".
        if (sepPart != SEP_PATH_LEVELS_DOS)
        {
            clean = clean.replace(SEP_PATH_LEVELS_DOS, sepPart);
        }
        if (sepPart != SEP_PATH_LEVELS_UNIX)
        {
            clean = clean.replace(SEP_PATH_LEVELS_UNIX, sepPart);
        }
        if (SEP_SYS != sepPart &&
                SEP_SYS != SEP_PATH_LEVELS_UNIX &&
                SEP_SYS != SEP_PATH_LEVELS_DOS)
        {
            clean = clean.replace(SEP_SYS, sepPart);
        }
        return clean;
    }
    
    /**
     * Convenience method.
     * Replace other forms of directory level separators with the system directory
     * separator.
     * 
     * @param path the string that defines a path where, at minimum, it contains
     * directories separated by a directory separator or is itself a single item
     * (such as a file name).
     * @return the input path with the replaced levels
     */
    public static String cleanDirectoryLevelSeparators(final String path) {
        // On a Unix-like system this turns every back-slash into '/'.
        return FileUtil.cleanDirectoryLevelSeparators(path, File.separatorChar);
    }
    
    /**
     * Split a path into its parts, according to a tentative interpretation of
     * the name given.
     * 
     * <p>The parsing  mechanism attempts to interpret the first characters of the
     * path given according to the beginning of a file path name. A leading single
     * separator, a Windows-style drive (<code>"X:"</code>, <code>"X:/"</code> or
     * <code>"X:\"</code>) or a UNC-style prefix (<code>"//host/share/"</code> or
     * <code>"//?/name/"</code>) is treated as the root and placed as the first
     * entry of the split. If there is no root, the first entry is the empty string.
     * 
     * <p>After the root, every following slash or back-slash is a separate entry of
     * length one, and the text between separators forms the other entries (which
     * are empty for consecutive separators).
     * 
     * <p>Note that, if the path consists only of a root (or a root that could not be
     * completed), then the split is just the path string placed as a single
     * element.
     * 
     * <p>Here are some samples of the types of output:
     * <samp>Input path</samp> ... Output split:<br />
     * <samp>LevelA/LevelB/FILENAME.c</samp> ... <samp>, LevelA, /, LevelB, /, FILENAME.c</samp><br />
     * <samp>LevelA/</samp> ... <samp>, LevelA,  /</samp><br />
     * <samp>FILENAME.c</samp> ... <samp>, FILENAME.c</samp><br />
     * <samp>/LevelA/FILE</samp> ... <samp>/, LevelA, /, FILE</samp><br />
     * <samp>S:\LevelA\FILE</samp> ... <samp>S:\, LevelA, \, FILE</samp><br />
     * <samp>S:/LevelA/FILE</samp> ... <samp>S:/, LevelA, /, FILE</samp><br />
     * <samp>S:FILENAME.c</samp> ... <samp>S:, FILENAME.c</samp><br />
     * <samp>\\host\share\FILE</samp> ... <samp>\\host\share\, FILE</samp><br />
     * <samp>//?/UNC/host/Dir_ONE/dir-2</samp> ...
     *      <samp>//?/UNC/, host, /, Dir_ONE, /, dir-2</samp><br />
     *
     * @param path the path to split
     * @return the list of split parts, in the same order that they appeared in
     * the path string
     * @throws NullPointerException if {@code path} is {@code null}
     */
    public static List<String> splitOnPathParts(final String path) {
        Objects.requireNonNull(path);
        final List<String> parts = new LinkedList<>();
        
        final int endPath = path.length();
        // An empty path gives a single "" entry, meaning no root, rather than an empty list.
        if (endPath == 0) {
            // empty string, return empty and make things easier
            parts.add("");
            return parts;
        }
        
        // index just past the root portion (if any) of the path
        int bufferIndex = Integer.MIN_VALUE;
        final char c0 = path.charAt(0);
        if (c0 != FileUtil.SEP_PATH_LEVELS_UNIX &&
                c0 != FileUtil.SEP_PATH_LEVELS_DOS)
        {
            // A single non-separator character has no root. "x" gives "" and "x".
            if (endPath == 1) {
                // single character name with no root
                parts.add("");
                parts.add(path);
                return parts;
            }
            // A drive needs an ASCII letter followed by ':'. "1:" falls through to the no-root
            // case.
            if (path.charAt(1) == FileUtil.SEP_DRIVE_DOS &&
                    isValidDOSDrive(c0))
            {
                // "S:" on its own gives just ["S:"].
                if (endPath == 2) {
                    // path is just a drive
                    parts.add(path);
                    return parts;
                }
                final char c2 = path.charAt(2);
                if (c2 == FileUtil.SEP_PATH_LEVELS_UNIX ||
                        c2 == FileUtil.SEP_PATH_LEVELS_DOS)
                {
                    // have the drive PLUS slash
                    bufferIndex = 3;
                } else {
                    // drive followed directly by a name, e.g. "X:words"
                    bufferIndex = 2;
                }
                // The root is "S:/" or "S:\\" when a separator follows the drive. Otherwise it is
                // "S:", as in "S:FILENAME.c", which is relative to the drive.
                parts.add(path.substring(0, bufferIndex));
            } else {
                // no root
                parts.add("");
                bufferIndex = 0;
            }
        } else {
            // "/" or "\\" on its own gives a one-element list holding that separator.
            if (endPath == 1) {
                // path is a separator, return self and make things easier
                parts.add(path);
                return parts;
            }
            final char c1 = path.charAt(1);
            // A lone leading separator is the root, and the rest is split normally.
            if (c1 != FileUtil.SEP_PATH_LEVELS_UNIX &&
                    c1 != FileUtil.SEP_PATH_LEVELS_DOS)
            {
                // a single leading separator is the root
                parts.add(String.valueOf(c0));
                bufferIndex = 1;
            } else {
                // doubled leading separator: the root spans up to and including
                // the separator after the second level ("//host/share/" or "//?/name/")
                final int sepBegin = StringUtil.indexOf(path,
                        FileUtil.COMMON_SEP_PATH_LEVELS, 2);
                // Returns -1 when the root has no further separator, as in "//host". Returns 2 for
                // three leading separators, as in "///x". Both cases return the whole path as one
                // element.
                if (sepBegin == -1 || sepBegin == 2) {
                    parts.add(path);
                    return parts;
                }
                int sepEnd;
                if (path.charAt(2) == '?' && sepBegin == 3) {
                    sepEnd = StringUtil.indexOf(path,
                            FileUtil.COMMON_SEP_PATH_LEVELS, sepBegin + 1);
                    if (sepEnd == -1) {
                        parts.add(path);
                        return parts;
                    }
                } else {
                    sepEnd = StringUtil.indexOf(path,
                            FileUtil.COMMON_SEP_PATH_LEVELS, sepBegin + 1);
                    if (sepEnd == -1) {
                        parts.add(path);
                        return parts;
                    }
                }
                // The root runs up to and including the separator after the second name. For
                // "\\\\host\\share\\FILE", sepBegin is 6 and sepEnd is 12, which becomes a root
                // length of 13. For "//?/UNC/host", sepBegin is 3 and sepEnd is 7, which gives the
                // root "//?/UNC/".
                sepEnd++; // convert from index to length of root
                parts.add(path.substring(0, sepEnd));
                bufferIndex = sepEnd;
            }
        }
        // Every path that gets here has set bufferIndex and added exactly one root entry, which
        // may be "".
        assert bufferIndex != Integer.MIN_VALUE;
        assert parts.size() == 1;
        
        int i = bufferIndex;
        int sep;
        // Each separator becomes an entry of its own. "a//b" gives "a", "/", "", "/", "b".
        while ((sep = StringUtil.indexOf(path, FileUtil.COMMON_SEP_PATH_LEVELS, i))
                != -1)
        {
            // the part before the separator, then the separator itself
            parts.add(path.substring(i, sep));
            i = sep + 1;
            parts.add(path.substring(sep, i));
        }
        if (i < endPath) {
            // "A/B/C" gives last subpart as "C"; "A/B/C/" gives none
            parts.add(path.substring(i));
        }
        
        return parts;
    }
    
    /**
     * Only ASCII letters are accepted, so accented or other Unicode letters are not drives.
     */
    public static boolean isValidDOSDrive(final char drive) {
        return ('A' <= drive && drive <= 'Z') ||
                ('a' <= drive && drive <= 'z');
    }
    
    /**
     * Obtain a list of the paths in a directory, optionally restricted to the
     * entries matching a glob pattern.
     * 
     * <p>The return order of the list is unspecified. The directory stream will
     * be closed when the method exits.
     * 
     * @param directory the directory to list
     * @param matchPattern the glob pattern to match entries against; if
     * {@code null} or empty, all entries are listed
     * @return a new list of files. The list is not guaranteed to be in any particular order
     * @throws PatternSyntaxException if the pattern is invalid
     * @throws IOException if an error is detected during getting the paths
     * @throws NullPointerException if directory is {@code null}
     */
    public static List<Path> determineFiles(final Path directory, final String matchPattern)
            throws PatternSyntaxException, IOException
    {
        Objects.requireNonNull(directory, "directory");
        final List<Path> files = new ArrayList<>();
        // A null or empty pattern lists every entry. Any other pattern is read as a glob by
        // Files.newDirectoryStream, and a bad glob raises PatternSyntaxException.
        try (DirectoryStream<Path> ds = (matchPattern != null &&
                matchPattern.length()!=0) ?
                        Files.newDirectoryStream(directory, matchPattern) :
        Files.newDirectoryStream(directory))
        {
            // Only the directory's own entries are listed, with no recursion. They are copied out
            // so the list stays usable after the stream closes.
            for (final Path p : ds) {
                files.add(p);
            }
        }
        return files;
    }
    /**
     * Obtain a list of the paths in a directory.
     * 
     * <p>The return order of the list is unspecified. The directory stream will
     * be closed when the method exits.
     * 
     * @param directory the directory to list
     * @return a new list of files. The list is not guaranteed to be in any particular order
     * @throws IOException if an error is detected during getting the paths
     * @throws NullPointerException if directory is {@code null}
     */
    public static List<Path> determineFiles(final Path directory) throws IOException {
        Objects.requireNonNull(directory, "directory");
        final List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(directory))
        {
            for (final Path p : ds) {
                files.add(p);
            }
        }
        return files;
    }
    
    /**
     * Checks if the given path is absolute.
     * This tests if the path is a true root (and usable as such) or one needing
     * a parent (effectively starting at an implicit root).
     *
     * It differs from {@link java.nio.file.Path#isAbsolute()} in that it also supports
     * DOS-abolute paths that are unable to be checked in a UNIX environment and
     * would otherwise always return {@code false}.
     * 
     * @param path the path to test
     * @return {@code true} if the path is absolute, possibly according to the
     * scheme of both Unix-like absolute paths and DOS/Windows absolute paths,
     * or {@code false} if the path should be treated as relative or the scheme is
     * not understood
     * @throws NullPointerException if {@code path} is {@code null}
     */
    public static boolean isAbsolute(final Path path) {
        Objects.requireNonNull(path);
        
        if (path.isAbsolute()) {
            return true;
        } else {// check the other conventions on the string form
            // Path.isAbsolute() follows the running platform's rules. The string test also catches
            // the other convention, for example "C:\\x" on a Unix-like system.
            return FileUtil.isAbsolute(path.toString());
        }
    }
    
    
    /**
     * Checks if the given file is absolute. This tests if the file is a true root
     * (and usable as such) or one needing a parent (effectively starting at an
     * implicit root).
     *
     * It differs from {@link java.io.File#isAbsolute()} in that it also supports
     * DOS-abolute paths that are unable to be checked in a UNIX environment and
     * would otherwise always return {@code false}.
     * 
     * @param file the file to test
     * @return {@code true} if the path is absolute, possibly according to both
     * Unix-like absolute paths and DOS/Windows absolute paths, or {@code false}
     * if the file should be treated as relative or the convention is not understood
     * @throws NullPointerException if {@code file} is {@code null}
     */
    public static boolean isAbsolute(final File file) {
        Objects.requireNonNull(file);
        
        if (file.isAbsolute()) {
            return true;
        } else {// check the other conventions on the string form
            return FileUtil.isAbsolute(file.toString());
        }
    }
    
    /**
     * Checks if the given path formatted as a string is absolute. This tests if the
     * path is a true root (and usable as such) or one needing a parent (effectively
     * starting at an implicit root). 
     *
     * It differs from {@link java.io.File#isAbsolute()} in that it also supports
     * DOS-abolute paths that are unable to be checked in a UNIX environment and
     * would otherwise always return {@code false}.
     * 
     * @param path the path to test
     * @return {@code true} if the path is absolute, possibly according to both
     * Unix-like absolute paths and DOS/Windows absolute paths, or
     * {@code false} if the file should be treated as relative or the convention is not understood
     * @throws NullPointerException if {@code path} is {@code null}
     */
    public static boolean isAbsolute(final String path) {
        Objects.requireNonNull(path);
        
        final int plen = path.length();
        if (plen == 0) {
            return false;
        }
        // else length is non-zero
        final char c0 = path.charAt(0);
        // Any leading slash or back-slash counts as absolute on any platform. This includes
        // "\\dir" on a Unix-like system.
        if (c0 == FileUtil.SEP_PATH_LEVELS_DOS ||
                c0 == FileUtil.SEP_PATH_LEVELS_UNIX)
        {
            return true;
        } else if (isValidDOSDrive(c0) &&
                plen >= 3) {
            final char c1 = path.charAt(1);
            if (c1 == FileUtil.SEP_DRIVE_DOS) {
                final char c2 = path.charAt(2);
                return (c2 == FileUtil.SEP_PATH_LEVELS_DOS ||
                        c2 == FileUtil.SEP_PATH_LEVELS_UNIX);
            }
        }
        
        return false;
    }
    
    /**
     * Similar to {@link FileUtil#isAbsolute(String)}
     * except that the given path has been pre-split into parts.
     * The first entry is tested as if it were a String path.
     * 
     * @param splitPath the "pathsplit", a List of Strings in correct order for
     * reabsorbing into the full path
     * @throws NullPointerException if {@code splitPath} is {@code null}
     */
    public static boolean isAbsoluteBasedOnSplit(final List<String> splitPath) {
        Objects.requireNonNull(splitPath);
        
        if (splitPath.size() == 0) {
            return false;
        }
        // The first element of a split from splitOnPathParts is the root or "". A "" root gives
        // false, and so does the root "S:" split from "S:FILENAME.c".
        return FileUtil.isAbsolute(splitPath.get(0));
    }
    
    
    
    /**
     * Performs a duplication with clean-up of the extensions if needed.
     */
    static String[] copyAndCleanExtensions(final String[] exts) {
        Objects.requireNonNull(exts);
        
        final int count = exts.length;
        // The array is new, so later changes to the caller's array do not reach a filter built
        // from it.
        final String[] unoffical = new String[count];
        String ext;
        
        for (int i=0; i<count; i++) {
            ext = exts[i];
            // A null element is reported together with its index. This happens before any later
            // element is cleaned.
            if (ext==null)
                throw new NullPointerException("extensions array of " +
                        "length " +count +
                        " had null element at index " +i);
            
            unoffical[i] = FileUtil.cleanExtension(ext, 0);
        }
        
        return unoffical;
    }
    
    /**
     * Removes any leading periods or whitespace and any trailing whitespace from
     * the extension.
     * 
     * @param ext the extension to clean up
     * @return a perfect and fixed-up extension
     */
    static String cleanExtension(final String ext) {
        return FileUtil.cleanExtension(ext, 0);
    }
    
    /**
     * Remove leading periods and whitespace and trailing whitespace from the
     * extension, starting from the given offset.
     *
     * @param fileName the name of the file with the extension
     * @param from the index in fileName to start stripping the extension from
     * @return a perfect and fixed-up extension
     * @throws IllegalArgumentException if `from` is not within the bounds of the
     * file name given (including being past the length).
     * @throws NullPointerException if {@code fileName} is {@code null}
     */
    static String cleanExtension(final String fileName, final int from) {
        Objects.requireNonNull(fileName);
        
        int endIndex = fileName.length();
        // from equal to the length is allowed and gives "". This is the case of a name ending in
        // '.', such as "name.".
        if (from == endIndex) {
            // The extension is non-existent but is still considered to
            // be found just past the end of the actual string (pretending there
            // is a period added to the end of the string).
            return "";
        } else if (!(from >= 0 && from <= endIndex)) {
            // The starting location is invalid at all, throw an exception
            throw new IllegalArgumentException("starting location must be " +
                    "between 0 and the length of the given string (" +
                    fileName.length() + "), inclusive (given " +from +")");
        }
        // else, have a usable starting index
        
        int beginIndex = from;
        int i = endIndex;
        char ch;
        // trailing trim
        rightFind:while ((--i)>beginIndex) {
            ch = fileName.charAt(i);
            if (!Character.isWhitespace(ch)) {
                break rightFind;
            }
        }
        // For " .txt  " from 0, i stops at index 4 ('t'), so endIndex is 5. An all-whitespace tail
        // makes endIndex beginIndex + 1.
        endIndex = i + 1;

        // leading trim
        leftFind:while (beginIndex<endIndex) {
            // Periods and whitespace are stripped together in any mix, so ". .txt" gives "txt".
            ch = fileName.charAt(beginIndex);
            // U+002E FULL STOP "."
            if (ch == '.' || Character.isWhitespace(ch))
                beginIndex++;
            else
                break leftFind;
        }
        
        // When nothing was trimmed, the same String instance is returned. An input made only of
        // periods or whitespace gives "".
        return ((beginIndex == endIndex) ? "" : // empty string
            (beginIndex==0 && endIndex==fileName.length()) ? fileName : // largest string
            fileName.substring(beginIndex, endIndex)); // trimmed
    }
    
    
}
