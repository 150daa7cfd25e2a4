/*
 * Cross-checks a hardcoded list of `Class` objects against class names derived from the `.java`
 * files found by walking a directory tree. `addExplicitClasses` fills one set, and
 * `findClassesFromDirectory` fills the other through the inner file visitor, which reads the
 * per-instance skip-name sets. `countAndOutputDifference` then compares the two sets in both
 * directions, so it gives meaningful results only after both are populated. `main` runs this
 * sequence on the working directory with the fixed package prefix and prints the report to
 * standard output.
 */
package net.garlavia;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * contains (hardcoded) list of all GARLAVIA classes
 */
public class AllClasses {

    /**
     * Accumulates across calls and is never cleared; being a set, a class added twice counts once.
     */
    private final Set<Class<?>> classesGiven;
    /**
     * Cleared at the start of each directory search and filled only by the visitor, so it reflects
     * the most recent walk.
     */
    private final Set<String> classNamesFromDir;
    /**
     * Per-instance mutable copies of the static defaults, made in the instance initializer, so
     * changes through the getters never touch the shared defaults.
     */
    private final Set<String> skipDirNames;
    private final Set<String> skipFileNames;

    /**
     * @return a set of directory names to be ignored, like documentation ("docs", "doc-files") or version control
     * (".hg", ".svn", ".git") directories, for example.
     * <p>
     * This can be modified to skip additional files and directories
     */
    public Set<String> getSkipDirectories() {
        // Returns the live set, not a copy, so names added here take effect on the next walk. A
        // name matches only the last element of a directory path, at any depth, including the root
        // directory itself.
        return skipDirNames;
    }

    /**
     * @return a set of file names to be ignored, like module or package descriptors.
     * <p>
     * This can be modified to skip additional names
     *
     * @see #getSkipDirectories()
     */
    public Set<String> getSkipFiles() {
        // Returns the live set; entries are compared by exact, case-sensitive equality with a
        // file's own name, not its path.
        return skipFileNames;
    }

    /**
     * Visits all files under the given root and derives a fully-qualified class name from the relative path of each
     * ".java" file, skipping the configured directory and file names. Previously found names are cleared first.
     *
     * @param root        non-null root to search in this directory for classes
     * @param packageMask if non-null and non-empty, prepended as package prefix to all derived class names; typical
     *                    value is "net.garlavia"
     * @throws IOException rethrown I/O exception, that may happen during execution
     */
    public void findClassesFromDirectory(Path root, String packageMask) throws IOException {
        // Clearing first keeps names from an earlier search from mixing in; if the walk throws,
        // the set keeps whatever was found before the failure.
        Objects.requireNonNull(root);
        classNamesFromDir.clear();
        // The visitor writes straight into `classNamesFromDir`, so results are available as soon
        // as this returns.
        Files.walkFileTree(root, new FindSourceFilesVisitor(root, packageMask));
    }

    /**
     * The array itself must be non-null, but null elements are skipped silently.
     */
    public void addExplicitClasses(Class<?>[] newItems) {
        Objects.requireNonNull(newItems);
        for (Class<?> clz : newItems) {
            if (clz == null) {
                continue;
            }
            classesGiven.add(clz);
        }
    }

    /**
     * Same rules as the array overload: a non-null iterable, null elements skipped, duplicates
     * collapsed by the set.
     */
    public void addExplicitClasses(Iterable<Class<?>> newItems) {
        Objects.requireNonNull(newItems);
        for (Class<?> clz : newItems) {
            if (clz == null) {
                continue;
            }
            classesGiven.add(clz);
        }
    }

    /**
     * @param output info output stream; if null stream, then there's no output and only return error count is valid
     * @return number of differences (mismatches) or in other words total number of reported problems
     */
    public int countAndOutputDifference(PrintStream output) {
        // With a null stream every print is skipped, but counting still runs in full, so the
        // return value does not depend on output.
        if (output != null) {
            output.println("differences between explicitly listed (" + classesGiven.size()
                + ") and found (" + classNamesFromDir.size() + "):");
        }
        // Collects each distinct name seen in either pass; its size, the union of both sets, is
        // reported as "total items".
        final Set<String> checked = new HashSet<>();
        int diffCount = 0, matchCount = 0;
        // One list is reused for both passes to sort names; its initial capacity is the larger of
        // the two set sizes.
        ArrayList<String> list = new ArrayList<>(Math.max(classesGiven.size(), classNamesFromDir.size()));
        // Deprecation is tallied only for explicit classes, based on the annotation rather than on
        // which array a class came from.
        int countDeprecated = 0, countNotDept = 0;
        {// direction src-->tgt (explicit-->found): for each explicit class find corresponding found class;
            // build mapping (class-name)-->(class-object) for lookup
            Map<String, Class<?>> className2Clase = new HashMap<>();
            // The name-to-class map lets the annotation check find the `Class` again after the
            // names have been sorted as plain strings.
            for (Class<?> clazz : classesGiven) {
                String name = clazz.getName();
                className2Clase.put(name, clazz);
                list.add(name);
            }
            // Sorting makes the report alphabetical by fully qualified name.
            Collections.sort(list);
            for (String explicitName : list) { // fully-qualified names (with packages)
                checked.add(explicitName);
                // `Deprecated` has runtime retention, so reflection can see it on a loaded class.
                if (className2Clase.get(explicitName).isAnnotationPresent(Deprecated.class)) {
                    countDeprecated++;
                } else {
                    countNotDept++;
                }
                // A match needs exact string equality between `Class.getName()` and a derived
                // name; a nested class's name contains `$`, which no derived file name has, so
                // such a class would count as missing.
                if (classNamesFromDir.contains(explicitName)) {
                    matchCount++;
                } else {
                    ++diffCount;
                    if (output != null) {
                        output.println("\tmissing source file for explicit class: " + explicitName);
                    }
                }
            }
            if (output != null) {
                output.println("\tclass count: non-deprecated " + countNotDept + ", deprecated " + countDeprecated);
            }
        }
        { // opposite direction tgt-->src (found-->explicit): report found names not listed explicitly
            // Second pass: found names not already in `checked` exist as source files but are
            // absent from the explicit list.
            list.clear();
            list.addAll(classNamesFromDir);
            Collections.sort(list);
            for (String foundName : list) { // fully-qualified class names
                // Worked example: explicit {a.B, a.C} and found {a.B, a.D}. Pass one matches a.B
                // and misses a.C (diff 1); pass two skips a.B and reports a.D (diff 2). The result
                // is matches 1, total items 3, return 2.
                if (checked.contains(foundName)) {
                    continue;
                }
                checked.add(foundName);
                ++diffCount;
                if (output != null) {
                    // The dotted class name gets the extension appended only for display, for
                    // example "net.garlavia.io.Foo.java".
                    output.println("\tmissing class for source file: " + foundName + AllClasses.EXT_JAVA);
                }
            }
        }
        if (output != null) {
            // PASS is printed only when neither pass found a difference; the FAIL line also shows
            // matches and the union size.
            if (diffCount == 0) {
                output.println("PASS:  no differences;  total items: " + checked.size());
            } else {
                output.println("FAIL:  differences: " + diffCount + ";  matches: " + matchCount
                    + ";  total items: " + checked.size());
            }
        }
        // The result is the sum of explicit classes without a source file and source files without
        // an explicit class.
        return diffCount;
    }

    public static void main(String[] args) {
        // "." resolves against the process working directory. With the prefix below, that
        // directory must be the one whose subdirectories map to packages under the prefix; for
        // example, ./io/FileUtil.java yields net.garlavia.io.FileUtil.
        final String curPathName = ".";
        Path pathWork = FileSystems.getDefault().getPath(curPathName);
        // Both root checks print to standard error and return normally, without setting an exit
        // status.
        if (!Files.exists(pathWork)) {
            System.err.println("ERROR: root doesn't exist: " + pathWork);
            return;
        }
        if (!Files.isDirectory(pathWork)) {
            System.err.println("ERROR: root isn't directory: " + pathWork);
            return;
        }
        AllClasses ac = new AllClasses();
        // Both arrays go into the same set; the deprecated/non-deprecated split in the report
        // comes from the annotation check, not from these two calls.
        ac.addExplicitClasses(GARLAVIA_CLASSES);
        ac.addExplicitClasses(GARLAVIA_CLASSES_DEPRECATED);
        // An I/O failure is reported, but the comparison still runs on whatever names were
        // collected, as the message warns.
        try {
            ac.findClassesFromDirectory(pathWork, AllClasses.GARLAVIA_PACKAGE_PREFIX);
        } catch (IOException io) {
            System.err.println("I/O exception while searching directory \"" + pathWork
                + "\" (set of found items may be incomplete):");
            io.printStackTrace();
        }
        // The difference count is discarded, so the process exit status does not reflect PASS or
        // FAIL.
        ac.countAndOutputDifference(System.out);
    }

    /**
     * Shared, unmodifiable defaults; each instance copies them into its own mutable sets.
     */
    private static final Set<String> DEFAULT_SKIP_DIR_NAMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
        "doc-files", // Javadoc helper files, should be skipped
        "docs",
        // content of version control directories shouldn't be searched or matched
        ".hg",
        ".svn",
        ".git")));
    /**
     * Descriptor files end in `.java` but declare no class, so without this entry they would be
     * reported as missing classes.
     */
    private static final Set<String> DEFAULT_SKIP_FILE_NAMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
        "package-info.java", // package descriptor, not a class
        "module-info.java" // module descriptor, not a class
    )));
    /**
     * Used three ways: to filter file names, to strip the suffix from derived names, and to
     * decorate report lines.
     */
    private static final String EXT_JAVA = ".java";
    /**
     * Joins the prefix and the relative path elements into a dotted class name, and is the
     * trailing character the visitor strips from a prefix.
     */
    private static final char PACKAGE_SEP = '.';

    /**
     * Given without a trailing dot; the visitor would strip one anyway.
     */
    private static final String GARLAVIA_PACKAGE_PREFIX = "net.garlavia";
    /**
     * explicit list of all non-deprecated classes.
     */
    private static final Class<?>[] GARLAVIA_CLASSES = {
        AllClasses.class,

        net.garlavia.container.ArrayMap.class,
        net.garlavia.container.ArrayMapKeys.class,
        net.garlavia.container.CollectionAsList.class,
        net.garlavia.container.CollectionConversion.class,
        net.garlavia.container.CollectionUtil.class,
        net.garlavia.container.ContainerUtil.class,
        net.garlavia.container.EnumTracker.class,
        net.garlavia.container.ImmutableEmptyContainer.class,
        net.garlavia.container.IteratorConversion.class,
        net.garlavia.container.IterEnumAdapter.class,
        net.garlavia.container.ListUtil.class,
        net.garlavia.container.MapConversion.class,
        net.garlavia.container.MapEntryConversion.class,
        net.garlavia.container.MapUtil.class,
        net.garlavia.container.MultiLevelMap.class,
        net.garlavia.container.MultiLevelSet.class,
        net.garlavia.container.ReadOnlyIterator.class,
        net.garlavia.container.ReadOnlyListIterator.class,
        net.garlavia.container.PropertiesMap.class,
        net.garlavia.container.PropertiesPlus.class,
        net.garlavia.container.SetConversion.class,
        net.garlavia.container.TreeWithCount.class,
        net.garlavia.container.array.ArrayDumpUtil.class,
        net.garlavia.container.array.ArrayUtil.class,
        net.garlavia.container.array.ByteArray.class,
        net.garlavia.container.array.IByteArray.class,
        net.garlavia.container.array.MByteArray.class,
        net.garlavia.container.tuple.Tuple2.class,

        net.garlavia.gov.us.SocialSecurityNumber.class,

        net.garlavia.io.ByteOrder.class,
        net.garlavia.io.ByteOrderUtil.class,
        net.garlavia.io.ExtensionFileFilter.class,
        net.garlavia.io.FileDirectorySearcher.class,
        net.garlavia.io.FileFilterUtil.class,
        net.garlavia.io.FileFormatException.class,
        net.garlavia.io.FileMover.class,
        net.garlavia.io.FileNameExtensionFilter.class,
        net.garlavia.io.FileSearcher.class,
        net.garlavia.io.FileString.class,
        net.garlavia.io.FileUtil.class,
        net.garlavia.io.InvalidFileFormatException.class,
        net.garlavia.io.LineInStreamIterator.class,
        net.garlavia.io.LineIterator.class,
        net.garlavia.io.NullOutputStream.class,
        net.garlavia.io.NullWriter.class,
        net.garlavia.io.OrderInputStream.class,
        net.garlavia.io.RAFInputStream.class,
        net.garlavia.io.RAFOutputStream.class,
        net.garlavia.io.ROT13.class,
        net.garlavia.io.ROT13InputStream.class,
        net.garlavia.io.SeekUtil.class,
        net.garlavia.io.StreamUtil.class,
        net.garlavia.io.TestFileUtil.class,
        net.garlavia.io.UnsupportedFileFormatException.class,

        net.garlavia.math.BigMath.class,
        net.garlavia.math.BooleanFormat.class,
        net.garlavia.math.DigitsArray.class,
        net.garlavia.math.IntegerFormat.class,
        net.garlavia.math.MathNPB.class,
        net.garlavia.math.Odometer.class,
        net.garlavia.math.Partition2D.class,
        net.garlavia.math.ScaledInteger.class,
        net.garlavia.math.TestBooleanFormat.class,
        net.garlavia.math.TestIntegerFormat.class,

        net.garlavia.math.spaces.Cartesian2D.class,

        net.garlavia.puzzle.ShortestCommonSuperstring.class,
        net.garlavia.puzzle.TestSCS.class,

        net.garlavia.string.CharacterSeparatedValuesParser.class,
        net.garlavia.string.CharacterSeparatedValuesSettings.class,
        net.garlavia.string.DelimitedOutputter.class,
        net.garlavia.string.DelimiterSeparatedValuesSettings.class,
        net.garlavia.string.Newlines.class,
        net.garlavia.string.SimpleHTML.class,
        net.garlavia.string.StringBitSet.class,
        net.garlavia.string.StringEscape.class,
        net.garlavia.string.StringFormat.class,
        net.garlavia.string.StringRemove.class,
        net.garlavia.string.StringSplitJoin.class,
        net.garlavia.string.StringUtil.class,
        net.garlavia.string.TestStringUtil.class,

        net.garlavia.string.productcode.VendorDell.class,

        net.garlavia.string.transform.BasicTransformsProvider.class,
        net.garlavia.string.transform.MappingTransform.class,
        net.garlavia.string.transform.MappingTransformsProvider.class,
        net.garlavia.string.transform.OneOffTransformsProvider.class,
        net.garlavia.string.transform.StorageTransformsProvider.class,
        net.garlavia.string.transform.TestTransforms.class,
        net.garlavia.string.transform.Transform.class,
        net.garlavia.string.transform.TransformManager.class,
        net.garlavia.string.transform.TransformsProvider.class,

        net.garlavia.util.ArgumentCountException.class,
        net.garlavia.util.BitSetUtil.class,
        net.garlavia.util.EventMulticaster.class,
        net.garlavia.util.EventObjectListener.class,
        net.garlavia.util.FIXMEException.class,
        net.garlavia.util.PermutationsHeapIterator.class,
        net.garlavia.util.ProgramIncompleteException.class,
        net.garlavia.util.ThreadTimer.class,
        net.garlavia.util.TODOException.class,
        net.garlavia.util.Unmodifiable.class,

        net.garlavia.util.debug.DataToPrettyString.class,
        net.garlavia.util.debug.TestResults.class,
        net.garlavia.util.debug.TestUtil.class,

        net.garlavia.util.fileformat.InterchangeFileFormat.class,

        net.garlavia.util.logging.HumanFormatter.class,
        net.garlavia.util.logging.LoggingUtil.class,
        net.garlavia.util.logging.NullLogger.class,
        net.garlavia.util.logging.SimpleLogging.class,

        net.garlavia.util.mutable.MInteger.class,
        net.garlavia.util.mutable.MNumber.class,
        net.garlavia.util.mutable.MObject.class,
        net.garlavia.util.mutable.MutableObject.class,
        net.garlavia.util.mutable.MString.class
    };
    /**
     * list of known classes that are themselves deprecated.
     */
    private static final Class<?>[] GARLAVIA_CLASSES_DEPRECATED = {
        net.garlavia.adt.CollectionConversion.class,
        net.garlavia.adt.ImmutableEmptyContainer.class,
        net.garlavia.adt.IteratorConversion.class,
        net.garlavia.adt.IterEnumAdapter.class,
        net.garlavia.adt.MapConversion.class,
        net.garlavia.adt.MapEntryConversion.class,
        net.garlavia.adt.MapUtil.class,
        net.garlavia.adt.SetConversion.class,
        net.garlavia.adt.TreeWithCount.class,
        net.garlavia.adt.tuple.Tuple2.class,
        net.garlavia.io.TODOPutInProperClass.class,
        net.garlavia.math.integers.IntFormat.class,
        net.garlavia.string.QuoteDelimitedParser.class,
        net.garlavia.string.SK.class,
        net.garlavia.util.CollectionUtil.class,
        net.garlavia.util.NullArgumentException.class,
        net.garlavia.util.PropertiesMap.class,
        net.garlavia.util.PropertiesPlus.class,
        net.garlavia.util.Version.class,
        net.garlavia.util.array.ArrayDumpUtil.class,
        net.garlavia.util.array.ArrayUtil.class,
        net.garlavia.util.array.ByteArray.class,
        net.garlavia.util.array.immutable.IByteArray.class,
        net.garlavia.util.array.mutable.MByteArray.class
    };

    {
        // An instance initializer runs for every constructor; here that is only the implicit
        // default one, so every instance starts with empty class sets and fresh skip-set copies.
        this.classesGiven = new HashSet<>();
        this.classNamesFromDir = new HashSet<>();
        this.skipDirNames = new HashSet<>(AllClasses.DEFAULT_SKIP_DIR_NAMES);
        this.skipFileNames = new HashSet<>(AllClasses.DEFAULT_SKIP_FILE_NAMES);
    }

    /**
     * File visitor implementation to find source files (ending with ".java") and record the class names derived from
     * their paths relative to the root directory.
     */
    private class FindSourceFilesVisitor extends SimpleFileVisitor<Path> {

        /**
         * Each visited file is relativized against this root, so only the path below it becomes
         * part of the class name.
         */
        private final Path rootDir;
        /**
         * incoming package name without ending dot
         */
        private final String packagePrefixName;

        /**
         * Constructor creating instance with (possibly) given incoming partial package prefix name.
         *
         * @param root       root directory, mustn't be null
         * @param pathPrefix incoming possibly null package mask / prefix name ("net.garlavia.container")
         */
        public FindSourceFilesVisitor(Path root, String pathPrefix) {
            // `requireNonNull` returns its argument, so the check and the assignment happen
            // together.
            this.rootDir = Objects.requireNonNull(root);
            // Normalization example: " net.garlavia. " is trimmed, then loses one trailing dot to
            // become "net.garlavia". Only one dot is removed, so "a.." becomes "a.".
            if (pathPrefix != null) {
                pathPrefix = pathPrefix.trim();
                if (pathPrefix.length() != 0 && pathPrefix.charAt(pathPrefix.length() - 1) == AllClasses.PACKAGE_SEP) {
                    pathPrefix = pathPrefix.substring(0, pathPrefix.length() - 1);
                }
            }
            // An empty or all-blank prefix becomes null, which `visitFile` treats as "no prefix",
            // so no leading dot is produced.
            this.packagePrefixName = (pathPrefix == null || pathPrefix.length() == 0) ? null : pathPrefix;
        }

        @Override
        public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
            // For the root "." the file name is ".", which matches none of the default skip names,
            // so the walk proceeds.
            String name = dir.getFileName().toString();
            // `SKIP_SUBTREE` skips the directory and everything beneath it, so no file inside is
            // visited.
            if (skipDirNames.contains(name)) {
                return FileVisitResult.SKIP_SUBTREE;
            }
            return FileVisitResult.CONTINUE;
        }

        @Override
        public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
            String name = file.getFileName().toString();
            // The extension test is case-sensitive, so a file named "Foo.JAVA" is ignored, as are
            // the configured skip names.
            if (!name.endsWith(AllClasses.EXT_JAVA) || skipFileNames.contains(name)) {
                return FileVisitResult.CONTINUE;
            }
            StringBuilder result = new StringBuilder();
            // Without a prefix the builder starts empty, so the first path element is not preceded
            // by a dot.
            if (this.packagePrefixName != null) {
                result.append(this.packagePrefixName);
            }
            // Iterating a relative `Path` yields its name elements in order. For example,
            // "io/FileUtil.java" yields "io" then "FileUtil.java", giving
            // "net.garlavia.io.FileUtil.java".
            for (Path element : rootDir.relativize(file)) {
                if (result.length() != 0) {
                    result.append(AllClasses.PACKAGE_SEP);
                }
                result.append(element);
            }
            // `iExt` is the index where the extension would start. The length test comes first so
            // that `substring` is never called with a negative index.
            int iExt = result.length() - AllClasses.EXT_JAVA.length();
            if (result.length() < AllClasses.EXT_JAVA.length()
                || !AllClasses.EXT_JAVA.equals(result.substring(iExt))) {
                // A name that fails this test is reported on standard error and skipped rather
                // than recorded in truncated form.
                System.err.println("generated package and class should end with \"" + AllClasses.EXT_JAVA
                    + "\" but does not: \"" + result + "\"");
                return FileVisitResult.CONTINUE;
            }
            // Truncation drops the extension, so "net.garlavia.io.FileUtil.java" becomes
            // "net.garlavia.io.FileUtil".
            result.setLength(iExt);
            String clz = result.toString();
            // As an inner class, the visitor adds directly to the enclosing instance's set, which
            // `countAndOutputDifference` later reads.
            classNamesFromDir.add(clz);
            return FileVisitResult.CONTINUE;
        }
    }

}
