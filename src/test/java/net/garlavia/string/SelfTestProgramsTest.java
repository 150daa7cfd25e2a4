package net.garlavia.string;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.garlavia.string.transform.TestTransforms;

class SelfTestProgramsTest {

    private static String report(Consumer<String[]> main) {
        PrintStream saved = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
            main.accept(new String[0]);
        } finally {
            System.setOut(saved);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    @Test
    void testStringUtilReportsEveryUnitPassing() {
        String report = report(TestStringUtil::main);
        assertEquals(8, report.lines().filter(line -> line.matches("\tsummary for .*: pass \\(.*fail=0\\)")).count(), report);
        assertTrue(report.contains("overall: pass (total=464; pass=464, fail=0)"), report);
        assertFalse(report.contains("NOT ALL TESTS PASSED"), report);
    }

    @Test
    void testTransformsReportsTheBasicTransformsPassing() {
        assertEquals(List.of(
                "testing: BasicTransformsProvider, default",
                "summary for BasicTransformsProvider, default: pass (total=85; pass=85, fail=0)",
                "overall: pass (total=85; pass=85, fail=0)",
                "DID NOT RUN ALL TESTS"),
            report(TestTransforms::main).lines().filter(line -> !line.startsWith("\t")).collect(Collectors.toList()));
    }
}
