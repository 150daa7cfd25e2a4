/*
 * Runs the self-test main programs and checks the report text that MainOutput.of returns for each.
 * One test checks the string utility report; the other checks the transform report.
 */
package net.garlavia.string;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.garlavia.MainOutput;
import net.garlavia.string.transform.TestTransforms;

class SelfTestProgramsTest {

    @Test
    void testStringUtilReportsEveryUnitPassing() {
        String report = MainOutput.of(TestStringUtil::main);
        // Expects eight unit summaries, each with fail=0. The report is passed as the failure
        // message, so a failing run shows the whole output.
        assertEquals(8, report.lines().filter(line -> line.matches("\tsummary for .*: pass \\(.*fail=0\\)")).count(), report);
        assertTrue(report.contains("overall: pass (total=464; pass=464, fail=0)"), report);
        assertFalse(report.contains("NOT ALL TESTS PASSED"), report);
    }

    @Test
    void testTransformsReportsTheBasicTransformsPassing() {
        // Only lines that do not start with a tab are compared, which drops the indented detail
        // lines. The last line shows the transform program reports that not all tests ran, even
        // when the basic provider passes.
        assertEquals(List.of(
                "testing: BasicTransformsProvider, default",
                "summary for BasicTransformsProvider, default: pass (total=85; pass=85, fail=0)",
                "overall: pass (total=85; pass=85, fail=0)",
                "DID NOT RUN ALL TESTS"),
            MainOutput.of(TestTransforms::main).lines().filter(line -> !line.startsWith("\t")).collect(Collectors.toList()));
    }
}
