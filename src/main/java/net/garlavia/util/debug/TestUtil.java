package net.garlavia.util.debug;

/**
 * Static-only helper class; the private constructor keeps it from being instantiated.
 */
final public class TestUtil {
    /**
     * This provides test result data utilities and methods used by tests.
     */
    private TestUtil( ) { }


    private static final String TESTFAILPREFIX_GAP = ": ";
    private static final char TESTFAILPOSTFIX = '\n';
    /**
     * Helper method for formatting the test failure message(s), called internally by
     * {@link #testEquals(StringBuilder, String, String, String)}.
     *
     * @param testOut the {@link StringBuilder} result messages are appended to
     * @param pFileName the (base) name of the file in which the test case in question occurs
     * @param testName an identifying name for the test case in question
     */
    private static void appendPrefix(StringBuilder testOut, String pFileName, String testName) {
        // A null builder makes this do nothing, so testEquals can call it without its own null
        // check.
        if (testOut == null)
           return;
        
        // The file-name part and its gap are dropped when null or empty. For example, ("A.java",
        // "t1") appends "A.java: t1: ", and (null, null) appends "(unspecified test): ".
        if (pFileName != null && pFileName.length() != 0)
           testOut.append(pFileName).append(TestUtil.TESTFAILPREFIX_GAP);
        
        String tName = "(unspecified test)";
        if (testName != null && testName.length() != 0)
           tName = testName;
        testOut.append(tName).append(TestUtil.TESTFAILPREFIX_GAP);
    } // appendPrefix


    /**
     * This compares the provided character sequences for equality.
     *
     * @param testOut the {@link StringBuilder} result messages are appended to
     * @param s1 the first (and expected) character sequence to be compared
     * @param s2 the second (and actual) character sequence to be compared
     * @param testName an identifying name for the test case, for use by
     *        {@link #appendPrefix(StringBuilder, String, String)}
     * @return {@code true} if the result of the comparison is as expected
     */
    public static boolean testEquals(StringBuilder testOut, String s1, String s2, String testName) {
        // Stays false unless both are null or String.equals holds; the index search returns false
        // directly.
        boolean equal = false;
        if (s1 == null) {
           if (s2 == null) {
              equal = true;
           } else {
              if (testOut != null) {
                 TestUtil.appendPrefix(testOut, testName, "string equality (unequal)");
                 testOut.append("first string was null, but second had length " + s2.length()).append(TestUtil.TESTFAILPOSTFIX);
              }
           }
        } else if (s2 == null) {
           if (testOut != null) {
              TestUtil.appendPrefix(testOut, testName, "string equality (unequal)");
              testOut.append("second string was null, but first had length " + s1.length()).append(TestUtil.TESTFAILPOSTFIX);
           }
        } else if (s1.equals(s2)) {
           equal = true;
        } else {
           // No null check is needed here, because appendPrefix does nothing for a null testOut.
           TestUtil.appendPrefix(testOut, testName, "string equality (unequal)");
           final int l1 = s1.length();
           final int l2 = s2.length();
           if (l1 != l2) {
              if (testOut != null)
                 testOut.append("first string length " + l1 + ", second string length " + l2).append(TestUtil.TESTFAILPOSTFIX);
           } else {
              // The message is left open here; the loop below appends the index and the line end.
              if (testOut != null)
                 testOut.append("both strings have length " + l1 + ", but first character that differs is at index ");
              for (int index = 0; index < l1; ++ index) {
                  final char c1 = s1.charAt(index);
                  final char c2 = s2.charAt(index);
                  if (c1 != c2) {
                     if (testOut != null)
                        testOut.append(index).append(TestUtil.TESTFAILPOSTFIX);
                     return false;
                  }
              }
              // Equal lengths with equals() false means some char differs, so the loop above
              // always returns first and this line is not reached.
              if (testOut != null)
                 testOut.append("???{ no difference found (this should not happen) }???").append(TestUtil.TESTFAILPOSTFIX);
           }
        }
        return equal;
    } // testEquals( StringBuilder, String, String, String )


} // TestUtil (class)
