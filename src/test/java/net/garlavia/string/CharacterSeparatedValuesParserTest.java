/*
 * Exercises the character-separated-values parser through its settings object. The tests start
 * from a CSV or TSV preset, change it with chained setters or a properties string, and pass it to
 * a parser. They then check the lists, maps, index arrays and line counts that come back. Settings
 * are changed after the parser is built, and the parser's results follow those changes, so the
 * parser reads its settings when it parses rather than keeping its own copy.
 */
package net.garlavia.string;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.garlavia.string.CharacterSeparatedValuesSettings.ReadEmptyString;
import net.garlavia.util.mutable.MInteger;

class CharacterSeparatedValuesParserTest {

    @Test
    void emptyFieldsFollowTheReadMode() {
        CharacterSeparatedValuesSettings settings = CharacterSeparatedValuesSettings.createSettingsTSV();
        CharacterSeparatedValuesParser parser = new CharacterSeparatedValuesParser(settings);
        // The line holds four fields: "a", an unquoted empty field, a quoted empty field, and "b".
        // The read modes differ only on the two middle fields.
        String line = "a\t\t\"\"\tb";
        assertEquals(List.of("a", "", "", "b"), parser.convertFromQuoted(line));
        settings.setReadEmptyString(ReadEmptyString.TO_NULL);
        assertEquals(Arrays.asList("a", null, null, "b"), parser.convertFromQuoted(line));
        settings.setReadEmptyString(ReadEmptyString.NULL_IF_NO_DELIMITER);
        // NULL_IF_NO_DELIMITER turns only the unquoted empty field into null and keeps the quoted
        // one as "", so the two kinds of empty field can still be told apart.
        assertEquals(Arrays.asList("a", null, "", "b"), parser.convertFromQuoted(line));
        // The second argument caps the number of fields, so parsing stops after the unquoted empty
        // field. A cap of zero is rejected.
        assertEquals(Arrays.asList("a", null), parser.convertFromQuoted(line, 2));
        assertThrows(IllegalArgumentException.class, () -> parser.convertFromQuoted(line, 0));
    }

    @Test
    @SuppressWarnings("deprecation")
    void oldParserTsvPresetSplitsOnTabs() {
        QuoteDelimitedParser parser = new QuoteDelimitedParser();
        parser.setForTSVExcel();
        assertEquals(List.of("a", "b,c"), parser.convertFromQuoted("a\tb,c"));
    }

    @Test
    void commentsAndSkippedRowsArePassedOverWhileLinesAreCounted() throws Exception {
        // These set three filters: lines starting with "#" are comments, rows whose first field is
        // exactly "skip" are dropped, and whole lines ending in "!" are dropped.
        CharacterSeparatedValuesSettings settings = CharacterSeparatedValuesSettings.createSettingsCSV()
            .setReadCommentLineStart("#")
            .setSkipBasedOnFirstField("skip"::equals)
            .setSkipBasedOnEntireLine(line -> line.endsWith("!"));
        CharacterSeparatedValuesParser parser = new CharacterSeparatedValuesParser(settings);
        // The first-field filter sees the unquoted value, so a quoted "skip" still drops the row
        // and gives an empty list. A "skip" in a later field has no effect.
        assertEquals(List.of(), parser.convertFromQuoted("\"skip\",1"));
        assertEquals(List.of("b", "skip"), parser.convertFromQuoted("b,skip"));

        // The lines are, in order: a comment, a blank line, a row dropped by its first field, a
        // row dropped by its ending, then two data rows.
        BufferedReader input = new BufferedReader(new StringReader("#c,d\n\nskip,1\nx,y!\nh1,h2,h3\nx,\"y\"\n"));
        MInteger linesRead = new MInteger(0);
        assertEquals(List.of("h1", "h2", "h3"), parser.convertNextDataLine(input, linesRead));
        // The counter counts every physical line read, including the four passed over, so it
        // stands at 5 after the first data row.
        assertEquals(5, linesRead.intValue());
        assertEquals(List.of("x", "y"), parser.convertNextDataLine(input, linesRead));
        // At end of input the call returns null. The count stops at 6, the number of real lines,
        // so reaching the end adds nothing.
        assertNull(parser.convertNextDataLine(input, linesRead));
        assertEquals(6, linesRead.intValue());
    }

    @Test
    void headerIndicesAndRowsToMaps() {
        CharacterSeparatedValuesParser parser = new CharacterSeparatedValuesParser(
            CharacterSeparatedValuesSettings.createSettingsCSV());
        // Each wanted header becomes its column index in the header line, or -1 when it is absent
        // or null.
        int[] indices = parser.convertFromQuotedFindIndices("h1,h2,h3", new String[] {"h3", "zz", null, "h1"});
        assertArrayEquals(new int[] {2, -1, -1, 0}, indices);
        // getAt reads a data row through those indices and gives null wherever the index is -1.
        assertEquals(Arrays.asList("c", null, null, "a"), CharacterSeparatedValuesParser.getAt(List.of("a", "b", "c"), indices));

        List<String> keys = List.of("K0", "K1", "K2", "K3");
        // With only two keys, the third value "c" has no key and is left out of the map.
        assertEquals(Map.of("K0", "a", "K1", "b"), parser.convertFromQuotedToMap("a,b,c", keys.subList(0, 2), null));
        // The trailing 1 makes pairing start at position 1 of both the values and the keys, so "a"
        // and "K0" are both skipped.
        assertEquals(Map.of("K1", "b", "K2", "c", "K3", "d"), parser.convertFromQuotedToMap("a,b,c,d", keys, null, 1));
        // The extra map renames keys in the output: K2 is written as R2.
        assertEquals(Map.of("K1", "b", "R2", "c", "K3", "d"),
            parser.convertFromQuotedToMap("a,b,c,d", keys, Map.of("K2", "R2"), null, 1));
        assertThrows(IllegalArgumentException.class, () -> parser.convertToMap(List.of("a"), keys, null, -1));
    }

    @Test
    void settingsFromPropertiesApplyValidValuesAndReportTheFirstError() throws Exception {
        CharacterSeparatedValuesSettings settings = CharacterSeparatedValuesSettings.createSettingsCSV();
        // Properties set the separator to ';', the delimiter to a single quote, empty fields to
        // read as null, and writing to always quote.
        settings.updateFromProperties("separator=;\ndelimiter='\nreademptystring=TO_NULL\nwritedelimiter=ALWAYS\n");
        // Trace: 'a;b' is quoted, so its ';' stays in the text. The empty field between ";;"
        // becomes null under TO_NULL. In 'c''' the doubled quote is read as one literal quote,
        // giving c'.
        assertEquals(Arrays.asList("a;b", null, "c'"),
            new CharacterSeparatedValuesParser(settings).convertFromQuoted("'a;b';;'c'''"));
        assertEquals(CharacterSeparatedValuesSettings.WriteDelimiter.ALWAYS, settings.getWriteDelimiter());

        // Two of the three entries are invalid: a two-character separator and an unknown read
        // mode.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
            () -> settings.updateFromProperties("separator=ab\nreademptystring=BAD\ndelimiter=\""));
        // The message gives the number of invalid entries, and the cause carries the first error,
        // the one for the separator.
        assertEquals("unable to set all values (2) invalid", e.getMessage());
        assertEquals("separator must be exactly one character long (given length 2 \"ab\")", e.getCause().getMessage());
        // The bad separator leaves ';' unchanged, while the valid delimiter entry is still applied
        // despite the errors.
        assertEquals(';', settings.getSeparator());
        assertEquals('"', settings.getDelimiter());
    }
}
