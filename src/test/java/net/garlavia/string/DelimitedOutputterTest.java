/*
 * Checks the writer that turns a row of strings into one separated line. Rows are round-tripped
 * through the parser, and exact output text is compared. Output either comes back as a string or
 * goes to a Writer. A settings object supplies the separator, delimiter, end of line and quoting
 * mode.
 */
package net.garlavia.string;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.garlavia.string.CharacterSeparatedValuesSettings.WriteDelimiter;

class DelimitedOutputterTest {

    /**
     * The rows mix separators, quotes, embedded newlines and empty strings, the cases that make
     * quoting necessary.
     */
    private static final List<List<String>> ROWS = List.of(
        List.of("a,b", "say \"hi\"", "line1\nline2", "", "plain"),
        List.of("\"", "x", ""),
        List.of("", "\"q\"", ",", "\"\""));

    @Test
    void rowsWrittenWithAlwaysComeBackWhole() {
        CharacterSeparatedValuesSettings settings = CharacterSeparatedValuesSettings.createSettingsCSV()
            .setWriteDelimiter(WriteDelimiter.ALWAYS);
        CharacterSeparatedValuesParser parser = new CharacterSeparatedValuesParser(settings);
        for (List<String> row : ROWS) {
            // With ALWAYS every field is quoted, so parsing the output again with the same
            // settings must give back the exact row.
            assertEquals(row, parser.convertFromQuoted(DelimitedOutputter.output(row, settings)));
        }
        // The same rows must also survive a tab separator with a single-quote delimiter.
        settings.setSeparatorAndDelimiter('\t', '\'');
        for (List<String> row : ROWS) {
            assertEquals(row, parser.convertFromQuoted(DelimitedOutputter.output(row, settings)));
        }
    }

    @Test
    void automaticQuotesOnlyWhereNeededAndNullsFollowTheMode() throws Exception {
        // The default mode quotes only fields that contain the separator, the delimiter or a
        // newline. Embedded delimiters are doubled, and the "\n" set as the end of line is
        // appended.
        CharacterSeparatedValuesSettings settings = CharacterSeparatedValuesSettings.createSettingsCSV().setWriteEOL("\n");
        assertEquals("\"a,b\",\"say \"\"hi\"\"\",\"line1\nline2\",,plain\n", DelimitedOutputter.output(ROWS.get(0), settings));
        StringWriter writer = new StringWriter();
        DelimitedOutputter.output(writer, ROWS.get(2), settings);
        assertEquals(",\"\"\"q\"\"\",\",\",\"\"\"\"\"\"\n", writer.toString());

        List<String> withNull = Arrays.asList("a", null, "b");
        // A third argument replaces the line ending; null writes none. A null field is written as
        // an empty field.
        assertEquals("a,,b", DelimitedOutputter.output(withNull, settings, null));
        settings.setWriteDelimiter(WriteDelimiter.ALWAYS_EXCEPT_NULL);
        // ALWAYS_EXCEPT_NULL quotes every value but leaves null fields bare. ALWAYS writes null as
        // a quoted empty string, and ";" here ends the line.
        assertEquals("\"a\",,\"b\"", DelimitedOutputter.output(withNull, settings, null));
        settings.setWriteDelimiter(WriteDelimiter.ALWAYS);
        assertEquals("\"a\",\"\",\"b\";", DelimitedOutputter.output(withNull, settings, ";"));
        writer.getBuffer().setLength(0);
        DelimitedOutputter.output(writer, withNull, settings, ";");
        assertEquals("\"a\",\"\",\"b\";", writer.toString());
    }
}
