/*
 * Checks HTML helpers: escaping chosen special characters, handling runs of spaces, and wrapping
 * contents in a tag. Each helper has a String form and a Writer form. The settings objects use
 * chained setters that return the same object, plus getters of the same names.
 */
package net.garlavia.string;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;

import org.junit.jupiter.api.Test;

import net.garlavia.string.SimpleHTML.ContiguousSpaces;
import net.garlavia.string.SimpleHTML.EscapeHTMLSettings;
import net.garlavia.string.SimpleHTML.WrapSettings;
import net.garlavia.string.SimpleHTML.WrapSettings.TagWhenEmptyContents;

class SimpleHTMLTest {

    @Test
    void escapeReplacesTheChosenSpecialCharacters() throws Exception {
        EscapeHTMLSettings settings = new EscapeHTMLSettings();
        // Default settings escape <, > and &, but leave straight quotes and square brackets as
        // they are.
        assertEquals("a&lt;b&gt; &amp; \"c\" [d]", SimpleHTML.escapeHTML("a<b> & \"c\" [d]", settings));
        settings.escapeStraightQuotes(true).escapeSquareBrackets(true).escapeLTGT(false);
        StringWriter writer = new StringWriter();
        assertTrue(SimpleHTML.escapeHTML(writer, "<'x'> [\"]", settings));
        // With quotes and brackets on and < > off, ' becomes &#39;, " becomes &quot;, and the
        // brackets become &#91; and &#93;.
        assertEquals("<&#39;x&#39;> &#91;&quot;&#93;", writer.toString());
        // The copy constructor keeps every flag of the settings it copies.
        EscapeHTMLSettings copy = new EscapeHTMLSettings(settings);
        assertTrue(copy.escapeStraightQuotes() && copy.escapeSquareBrackets() && copy.escapeAmp());
        assertFalse(copy.escapeLTGT());
        String plain = "plain";
        // When no character needs escaping, the input String instance itself comes back.
        assertSame(plain, SimpleHTML.escapeHTML(plain, new EscapeHTMLSettings(false)));
    }

    @Test
    void runsOfSpacesAreCollapsedOrAlternatedWithNbsp() throws Exception {
        // COLLAPSE reduces each run of spaces, including a trailing run, to one space.
        assertEquals("a b c ", SimpleHTML.escapeContiguousSpaces("a   b c  ", ContiguousSpaces.COLLAPSE));
        // ALTERNATE_NBSP keeps the first space plain, then alternates &nbsp; and space. Four
        // spaces become " &nbsp; &nbsp;".
        assertEquals("a &nbsp; &nbsp;b", SimpleHTML.escapeContiguousSpaces("a    b", ContiguousSpaces.ALTERNATE_NBSP));
        String single = "a b ";
        // With no run longer than one space, the input instance comes back unchanged.
        assertSame(single, SimpleHTML.escapeContiguousSpaces(single, ContiguousSpaces.COLLAPSE));
        StringWriter writer = new StringWriter();
        assertTrue(SimpleHTML.escapeContiguousSpaces(writer, "x  y", ContiguousSpaces.ALTERNATE_NBSP));
        assertEquals("x &nbsp;y", writer.toString());
    }

    @Test
    void wrapTagEscapesFirstThenHandlesSpacesAndEmptyContents() throws Exception {
        WrapSettings wrap = new WrapSettings().shouldTrim(true).contiguousSpaces(ContiguousSpaces.ALTERNATE_NBSP);
        // Trace: the text is escaped (< becomes &lt;), then trimmed, then its three spaces become
        // " &nbsp; ", then it is wrapped in td tags.
        assertEquals("<td>a&lt;b &nbsp; c</td>", SimpleHTML.wrapTag("td", "  a<b   c ", wrap, new EscapeHTMLSettings()));
        // An empty tag name writes the contents with no tags. With no escape settings, the < stays
        // as it is.
        assertEquals("a<b &nbsp;c", SimpleHTML.wrapTag("", "a<b  c", wrap));
        // By default, contents that trim to nothing produce no output at all, not even the tags.
        assertEquals("", SimpleHTML.wrapTag("td", "   ", wrap));
        // tagWhenEmptyContents changes wrap itself and returns it, so each later use of wrap sees
        // the newest mode.
        assertEquals("<td></td>", SimpleHTML.wrapTag("td", " ", wrap.tagWhenEmptyContents(TagWhenEmptyContents.SEPARATE_CLOSE)));
        assertEquals("<br />", SimpleHTML.wrapTag("br", null, wrap.tagWhenEmptyContents(TagWhenEmptyContents.SELF_CLOSE_SPACE)));
        StringWriter writer = new StringWriter();
        // The Writer form appends, so both tags build up in one writer.
        SimpleHTML.wrapTag(writer, "b", null, new WrapSettings(wrap).tagWhenEmptyContents(TagWhenEmptyContents.SELF_CLOSE_NOSPACE));
        SimpleHTML.wrapTag(writer, "i", "x&y", new WrapSettings(), new EscapeHTMLSettings());
        assertEquals("<b/><i>x&amp;y</i>", writer.toString());
    }
}
