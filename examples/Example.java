/*
 * Builds a parser with the CSV settings, then prints each field that convertFromQuoted returns for
 * one quoted comma-separated line, one field per line.
 */
import net.garlavia.string.CharacterSeparatedValuesParser;
import net.garlavia.string.CharacterSeparatedValuesSettings;

public class Example {
    public static void main(String[] args) {
        CharacterSeparatedValuesParser parser =
            new CharacterSeparatedValuesParser(CharacterSeparatedValuesSettings.createSettingsCSV());
        for (String field : parser.convertFromQuoted("name,\"Smith, Jane\",42")) {
            System.out.println(field);
        }
    }
}
