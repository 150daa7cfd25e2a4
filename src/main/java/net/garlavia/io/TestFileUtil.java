/*
 * Runs a console test harness for FileUtil's extension cleaning, absolute-path detection,
 * separator rewriting and path splitting. Each test_ method builds its own TestResults, records
 * expected-versus-actual comparisons (mostly through the testEqualsMessage overloads, which print
 * any failure text at once) and returns that tally. main adds each group's tally to an overall
 * TestResults and prints per-group and overall summaries. The table-driven tests walk arrays of
 * inputs with expected outputs, and they report malformed rows with an error line instead of
 * counting them. The only state shared between methods is the two constant fields.
 */
package net.garlavia.io;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;

import net.garlavia.string.StringUtil;
import net.garlavia.util.debug.TestResults;

/**
 * Tests the class net.garlavia.io.FileUtil.
 *
 */
public final class TestFileUtil {

    /**
     * Used to build Path objects from the test strings; its getPath can reject a string, which is
     * why every call is wrapped in a try.
     */
    private static final FileSystem DEFAULT_FS = FileSystems.getDefault();
    /**
     * Single stream for all progress, failure and summary text, so the whole report appears in one
     * place.
     */
    private static final PrintStream out = System.out;


    /** instanceless */
    private TestFileUtil() { super(); }


    //=================================================
    //--------------- helper methods
    //=================================================


    /** Records the comparison and prints the error message, if there is one. */
    private static void testEqualsMessage(
            final TestResults results,
            final String correct, final String actual,
            final String msg)
    {
        // The counting happens inside incBasedOnEquality; the returned text is printed only when
        // it is non-null.
        final String errorMessage =
          results.incBasedOnEquality(correct,actual,msg, true);
        if (errorMessage != null) { out.println(errorMessage); }
    } // testEqualsMessage(String,String,String)

    /** Records the comparison and prints the error message, if there is one. */
    private static void testEqualsMessage(
            final TestResults results,
            final boolean correct, final boolean actual,
            final String msg)
    {
        // Same pattern as the String overload, for boolean expectations, without the extra flag
        // argument.
        final String errorMessage =
          results.incBasedOnEquality(correct,actual,msg);
        if (errorMessage != null) { out.println(errorMessage); }
    } // testEqualsMessage(boolean,boolean,String)




    //=================================================
    //--------------- various testing methods
    //=================================================


    private static TestResults test_cleanExtension() {
        // These expectations pin down cleanExtension's contract. Leading periods and surrounding
        // spaces are stripped, in any mix (for example " . png" gives "png"). Letter case is kept.
        // Input made only of periods or empty gives "".
        final TestResults results = new TestResults();
        testEqualsMessage(
            results, "png", FileUtil.cleanExtension("png"),
            "nothing to clean"
        );
        testEqualsMessage(
            results, "", FileUtil.cleanExtension(""),
            "no extension - nothing to clean"
        );
        testEqualsMessage(
            results, "", FileUtil.cleanExtension("."),
            "no extension - only remove period"
        );
        testEqualsMessage(
            results, "", FileUtil.cleanExtension(".."),
            "no extension - 2 periods"
        );
        testEqualsMessage(
            results, "", FileUtil.cleanExtension("..."),
            "no extension - 3 periods"
        );
        testEqualsMessage(
            results, "PNG", FileUtil.cleanExtension("PNG"),
            "case should be same"
        );
        testEqualsMessage(
            results, "pNg", FileUtil.cleanExtension("pNg"),
            "case should be same"
        );
        testEqualsMessage(
            results, "png", FileUtil.cleanExtension(".png"),
            "only remove period"
        );
        testEqualsMessage(
            results, "png", FileUtil.cleanExtension("..png"),
            "2 periods"
        );
        testEqualsMessage(
            results, "png", FileUtil.cleanExtension("...png"),
            "3 periods"
        );
        testEqualsMessage(
            results, "png", FileUtil.cleanExtension(" png"),
            "1 space before"
        );
        testEqualsMessage(
            results, "png", FileUtil.cleanExtension("  png"),
            "2 spaces before"
        );
        testEqualsMessage(
            results, "png", FileUtil.cleanExtension("   png"),
            "multiple spaces before"
        );
        testEqualsMessage(
            results, "png", FileUtil.cleanExtension("png "),
            "1 space after"
        );
        testEqualsMessage(
            results, "png", FileUtil.cleanExtension("png  "),
            "2 spaces after"
        );
        testEqualsMessage(
            results, "png", FileUtil.cleanExtension("png   "),
            "multiple spaces after"
        );
        testEqualsMessage(
            results, "png", FileUtil.cleanExtension("png   "),
            "multiple spaces after"
        );
        testEqualsMessage(
            results, "png", FileUtil.cleanExtension(" png "),
            "1 space before, 1 space after"
        );
        testEqualsMessage(
            results, "png", FileUtil.cleanExtension(" png   "),
            "1 space before, multiple spaces after"
        );
        testEqualsMessage(
            results, "png", FileUtil.cleanExtension("   png "),
            "multiple spaces before, 1 space after"
        );
        testEqualsMessage(
            results, "png", FileUtil.cleanExtension(" .png"),
            "1 space and 1 period before"
        );
        testEqualsMessage(
            results, "png", FileUtil.cleanExtension("  .png"),
            "2 spaces and 1 period before"
        );
        testEqualsMessage(
            results, "png", FileUtil.cleanExtension(". png"),
            "1 period and 1 space before"
        );
        testEqualsMessage(
            results, "png", FileUtil.cleanExtension(" . png"),
            "1 space and 1 period and 1 space before"
        );
        // With "test.png", offset 4 lands on the period and offset 5 just past it, and both must
        // yield "png". So a period at the start offset is stripped like any leading one.
        testEqualsMessage(
            results, "png", FileUtil.cleanExtension("test.png",4),
            "nothing to clean but skipping 4 character file name"
        );
        testEqualsMessage(
            results, "png", FileUtil.cleanExtension("test.png",5),
            "nothing to clean but skipping 4 character file name and period"
        );
        return results;
    } // test_cleanExtension()


    @SuppressWarnings("OverlyLongMethod")
    private static TestResults test_isAbsolute() {
        // Four groups of inputs; each is checked as written and with its separators swapped, so
        // the expected answer must not depend on which slash style is used.
        final TestResults results = new TestResults();
        final String[] unixPaths = {
            "/", "/unix/rooted", "/unix/rooted/" };
        // Absolute DOS forms cover drive roots, UNC shares beginning "\\\\server" and the
        // "\\\\?\\" prefixed drive form, each with and without a trailing separator.
        final String[] dosPaths = {
            "N:\\",
            "N:\\DOS\\rooted", "N:\\DOS\\rooted\\",
            "\\\\server\\rooted", "\\\\server\\rooted\\",
            "\\\\server.name\\rooted", "\\\\server.name\\rooted\\",
            "\\\\?\\N:\\",
            "\\\\?\\N:\\DOS\\rooted", "\\\\?\\N:\\DOS\\rooted\\" };
        final String[] unixRelative = {
            ".", "..", "./", "../",
            "unix/relative", "unix/relative/" };
        // "N:" and "N:DOS\\relative" name a drive but no root separator, so they are expected to
        // be relative, not absolute.
        final String[] dosRelative = {
            ".", "..", ".\\", "..\\",
            "DOS\\relative", "DOS\\relative\\",
            "N:", "N:DOS\\relative", "N:DOS\\relative\\" };
        // Unix strings are flipped from '/' to '\\' and DOS strings from '\\' to '/', each time
        // toward the other style.
        helperTest_isAbsolute(results,unixPaths,true,"absolute Unix paths", '/','\\');
        helperTest_isAbsolute(results,dosPaths,true,"absolute DOS paths", '\\','/');
        helperTest_isAbsolute(results,unixRelative,false,"relative Unix paths", '/','\\');
        helperTest_isAbsolute(results,dosRelative,false,"relative DOS paths ", '\\','/');
        return results;
    } // test_isAbsolute()

    @SuppressWarnings("NonBooleanMethodNameMayNotStartWithQuestion")
    private static void helperTest_isAbsolute(
            final TestResults results,
            final String[] paths, final boolean TheResult,
            final String descr,
            final char originalSeparator, final char flippedSeparator)
    {
        Objects.requireNonNull(results);
        Objects.requireNonNull(paths);
        // A null or empty description gives no prefix; otherwise "descr: " leads every message so
        // failures show their group.
        final String prepend = ((descr == null) || (descr.length() == 0))
          ? "" : descr+": ";
        for (final String path : paths) {
            // Null entries are skipped silently and add nothing to the tally.
            if (path == null) { continue; }
            final File fs = new File(path);
            Path fp;
            // If the default file system throws InvalidPathException, fp stays null and the Path
            // check below is skipped rather than counted. So the number of recorded checks can
            // differ between platforms.
            try { fp = DEFAULT_FS.getPath(path); } catch (InvalidPathException ex) { fp = null; }
            // with original separator
            testEqualsMessage(
              results, TheResult, FileUtil.isAbsolute(fs),
              prepend+"as File \""+path+"\""
            );
            if (fp != null) {
                testEqualsMessage(
                  results, TheResult, FileUtil.isAbsolute(fp),
                  prepend+"as Path \""+path+"\""
                );
            }
            testEqualsMessage(
              results, TheResult, FileUtil.isAbsolute(path),
              prepend+"as String \""+path+"\""
            );
            // with flipped separator
            final String flipped = path.replace(originalSeparator,flippedSeparator);
            final File fsf = new File(flipped);
            Path fpf;
            // Same guard as for the unflipped string: a rejected flipped string drops only its
            // Path check.
            try { fpf = DEFAULT_FS.getPath(flipped); } catch (InvalidPathException ex) { fpf = null; }
            testEqualsMessage(
              results, TheResult, FileUtil.isAbsolute(fsf),
              prepend+"backwards as File \""+flipped+"\""
            );
            if (fpf !=  null) {
                testEqualsMessage(
                        results, TheResult, FileUtil.isAbsolute(fpf),
                        prepend+"backwards as Path \""+flipped+"\""
                );
            }
            testEqualsMessage(
              results, TheResult, FileUtil.isAbsolute(flipped),
              prepend+"backwards as String \""+flipped+"\""
            );
        }
    } // helperTest_isAbsolute(TestResults,String[],boolean,String,char,char)


    @SuppressWarnings("OverlyLongMethod")
    private static TestResults test_cleanDirectoryLevelSeparators() {
        final TestResults results = new TestResults();
        // Each row is {input, expected with '/', expected with '\\', expected with '|'}. Both '/'
        // and '\\' in the input are rewritten to the target separator; for example,
        // "N:\\DOS\\rooted" becomes "N:|DOS|rooted" with '|'. Strings without separators, such as
        // "N:" or "..", come back unchanged. The null row requires null to come back as null for
        // every target.
        final String[][] tests = {
            // null and simple
            { null, null, null, null },
            { "", "", "", "" },
            { ".", ".", ".", "." },
            { "..", "..", "..", ".." },
            { "single level", "single level", "single level", "single level" },
            // known patterns
            // Unix rooted
            {  "/", "/", "\\", "|"  },
            {  "/unix/rooted", "/unix/rooted", "\\unix\\rooted", "|unix|rooted"  },
            {  "/unix/rooted/", "/unix/rooted/", "\\unix\\rooted\\", "|unix|rooted|"  },
            {  "./","./",".\\",".|"  },
            {  "../","../","..\\","..|"  },
            // Unix relative
            {  "unix/relative", "unix/relative", "unix\\relative", "unix|relative"  },
            {  "unix/relative/", "unix/relative/", "unix\\relative\\", "unix|relative|"  },
            // DOS rooted
            {  "N:\\", "N:/", "N:\\", "N:|"  },
            {  "N:\\DOS\\rooted", "N:/DOS/rooted", "N:\\DOS\\rooted", "N:|DOS|rooted"  },
            {  "N:\\DOS\\rooted\\", "N:/DOS/rooted/", "N:\\DOS\\rooted\\", "N:|DOS|rooted|"  },
            {  "\\\\server\\rooted", "//server/rooted", "\\\\server\\rooted", "||server|rooted"  },
            {  "\\\\server.name\\rooted\\", "//server.name/rooted/", "\\\\server.name\\rooted\\", "||server.name|rooted|"  },
            {  "\\\\?\\N:\\", "//?/N:/", "\\\\?\\N:\\", "||?|N:|"  },
            {  "\\\\?\\N:\\DOS\\rooted\\", "//?/N:/DOS/rooted/", "\\\\?\\N:\\DOS\\rooted\\", "||?|N:|DOS|rooted|"  },
            // DOS relative
            {  ".\\",  "./",  ".\\",  ".|"  },
            {  "..\\",  "../",  "..\\", "..|"  },
            {  "DOS\\relative",  "DOS/relative", "DOS\\relative", "DOS|relative"  },
            {  "N:", "N:", "N:", "N:" },
            {  "N:DOS\\relative\\",  "N:DOS/relative/",  "N:DOS\\relative\\",  "N:DOS|relative|"  },
        };
        // Row counter starting at 1 that labels messages. It also advances over skipped rows, so a
        // label always matches the row's position in the table.
        int i = 0;
        for (final String[] test : tests) {
            i++;
            // A null row is reported and skipped without touching the tally.
            if (test == null) {
                out.println("	ERROR IN TEST: cleanDirectoryLevelSeparators: test-and-result was null");
                continue;
            }
            // Rows without exactly four entries are reported and skipped; this also keeps
            // test[1..3] in range below.
            if (test.length != 4) {
                out.println("	ERROR IN TEST: cleanDirectoryLevelSeparators: test-and-result length incorrect: "+test.length);
                continue;
            }
            final String original = test[0];
            testEqualsMessage(
                    results, test[1],
                    FileUtil.cleanDirectoryLevelSeparators(original,'/'),
                    "to Unix-style "+i
            );
            testEqualsMessage(
                    results, test[2],
                    FileUtil.cleanDirectoryLevelSeparators(original,'\\'),
                    "to DOS-style "+i
            );
            testEqualsMessage(
                    results, test[3],
                    FileUtil.cleanDirectoryLevelSeparators(original,'|'),
                    "to silly-style "+i
            );
        }
        return results;
    } // test_cleanDirectoryLevelSeparators()


    @SuppressWarnings("OverlyLongMethod")
    private static TestResults test_splitOnPathParts() {
        final TestResults results = new TestResults();
        // Each row is the input followed by the expected parts in order. The root prefix comes
        // first, or "" for a relative path. After it, names alternate with their separators, and a
        // trailing separator is its own part. For example, "C:\\path\\second\\" gives "C:\\",
        // "path", "\\", "second", "\\". A UNC prefix such as "\\\\server\\share\\" stays whole,
        // and "" gives a single "" part.
        final String[][] tests = {
            // simple
            { "", "" },
            { "/", "/" },
            { "/path", "/",  "path" },
            { "/path/", "/", "path", "/" },
            { "anything/dir", "", "anything", "/", "dir" },
            { "anything/dir/", "", "anything", "/", "dir", "/" },
            // DOS
            { "C:\\path\\second", "C:\\",  "path", "\\", "second" },
            { "C:\\path\\second\\", "C:\\", "path", "\\", "second", "\\" },
            { "C:path\\second", "C:",  "path", "\\", "second" },
            { "C:path\\second\\", "C:", "path", "\\", "second", "\\" },
            { "..\\dir", "", "..", "\\", "dir" },
            { "..\\dir\\", "", "..", "\\", "dir", "\\" },
            // Windows
            { "\\\\server\\share","\\\\server\\share" },
            { "\\\\server\\share\\","\\\\server\\share\\" },
            { "\\\\server\\share\\path","\\\\server\\share\\", "path" },
            { "\\\\server\\share\\path\\","\\\\server\\share\\", "path", "\\" },
            { "\\\\?\\C:\\path","\\\\?\\C:\\", "path" },
            { "\\\\?\\C:\\path\\sub-directory\\","\\\\?\\C:\\", "path", "\\", "sub-directory", "\\" },
        };
        int i = 0;
        boolean same;
        for (final String[] test : tests) {
            i++;
            if (test == null) {
                out.println("	ERROR IN TEST: splitOnPathParts: test-and-result was null");
                continue;
            }
            final String testValue = test[0];
            final List<String> result = FileUtil.splitOnPathParts(testValue);
            // A null list counts as one failure, and the row stops here.
            if (result == null) {
                out.println("test #"+i+" \""+testValue+"\" failed: result was null, but expected "+(test.length - 1)+" items");
                results.incFail();
                continue;
            }
            final int resultSize = result.size();
            // A length mismatch is reported with both lists and counted once. Checking it first
            // also keeps test[j + 1] in range in the loop below.
            if (resultSize != (test.length - 1)) {
                out.println("test #"+i+" \""+testValue+"\" failed: result length "+resultSize+" but correct length "+(test.length - 1));
                helperTest_splitOnPathParts_showItems(test,result);
                results.incFail();
                continue;
            }
            // Elements are compared with StringUtil.equals, stopping at the first difference. Each
            // row therefore adds exactly one pass or one fail, however many parts differ.
            same = true;
            findFirstDifferent:
            for (int j = 0; j < resultSize; j++) {
                if (!StringUtil.equals(test[j + 1], result.get(j))) {
                    out.println("test #" + i + " \"" + testValue + "\" failed: different at index " + j);
                    helperTest_splitOnPathParts_showItems(test,result);
                    same = false;
                    break findFirstDifferent;
                }
            }
            if (same) {
                results.incPass();
            } else {
                results.incFail();
            }
        }
        return results;
    } // test_splitOnPathParts()



    /**
     * Prints the expected parts (skipping index 0, which holds the input) and the actual parts as
     * tab-joined lines under "correct" and "wrong" labels, so a failing row can be compared by
     * eye.
     */
    @SuppressWarnings({"ForLoopWithMissingComponent", "MethodWithMultipleLoops"})
    private static void helperTest_splitOnPathParts_showItems(
            final String[] expected, final List<String> actual
    ) {
        Objects.requireNonNull(expected);
        Objects.requireNonNull(actual);
        final StringBuilder expectedText = new StringBuilder();
        final StringBuilder actualText = new StringBuilder();
        for (int i = 1; i < expected.length; i++) {
            expectedText.append(expected[i]).append("	");
        }
        if (expectedText.length() != 0) {
        	// Drops the final tab. The length check matters when a row has no expected parts: the
        	// builder is then empty, and shortening it by one would throw.
        	expectedText.setLength(expectedText.length() - "	".length());
        }
        for (final String item : actual) {
            actualText.append(item).append("	");
        }
        if (actualText.length() != 0) {
        	// Same trimming for the actual list; an empty result list leaves the builder empty and
        	// skips it.
        	actualText.setLength(actualText.length() - "	".length());
        }
        out.print("	correct: ");
        out.println(expectedText);
        out.print("	wrong  : ");
        out.println(actualText);
    } // helperTest_splitOnPathParts_showItems(String[],List<String>)






    //=================================================
    //--------------- go!
    //=================================================


    @SuppressWarnings("ImplicitArrayToString")
    public static void main(final String[] args) {
        // Overall tally that collects every group's counts for the final report.
        final TestResults results = new TestResults();
        // test for assertions enabled
        boolean areEnabled = false;
        //noinspection AssertWithSideEffects,ConstantConditions
        assert areEnabled = true;
        if (!areEnabled) {
            out.println("\nWARNING: assertions not enabled\n");
        }
        // Holds each group's tally so one expression can both add it to the total and print it as
        // that group's summary.
        TestResults rs;

        out.println("testing cleanExtension");
        // Groups run in a fixed order, each with a fresh TestResults, so one group's failures do
        // not change another's summary line.
        results.inc(rs = test_cleanExtension());  out.println("	summary: "+rs);

        out.println("testing isAbsolute");
        results.inc(rs = test_isAbsolute());  out.println("	summary: "+rs);

        out.println("testing cleanDirectoryLevelSeparators(String,char)");
        results.inc(rs = test_cleanDirectoryLevelSeparators());  out.println("	summary: "+rs);

        out.println("testing splitOnPathParts(String)");
        results.inc(rs = test_splitOnPathParts());  out.println("	summary: "+rs);


        // report on everything
        out.println("overall: "+results);
        // Printed only when the overall tally does not report good. main still returns normally,
        // so a failing run sets no exit status.
        if (!results.isGood()) { out.println("NOT ALL TESTS PASSED"); }
    } // main(String[])

} // class TestFileUtil
