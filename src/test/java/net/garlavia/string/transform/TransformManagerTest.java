/*
 * Uses a fresh manager with only its built-in providers to check chain parsing, how unknown or
 * malformed entries are skipped, and the cutting, trimming, case and formatting transforms.
 */
package net.garlavia.string.transform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.text.DecimalFormatSymbols;

import org.junit.jupiter.api.Test;

class TransformManagerTest {

    private final TransformManager manager = new TransformManager();

    private String run(String chain, String input) {
        return TransformManager.performTransformations(input, manager.getTransforms(chain));
    }

    @Test
    void chainsRunInOrderAndSkipUnknownOrInvalidEntries() {
        assertEquals("[AB C]", run("trim | changecase(upper) | wrap([,])", "  ab c "));
        // The expected output shows SPACE, COMMA, OPENPAREN and CLOSEPAREN standing for a space, a
        // comma and the two parentheses.
        assertEquals("( x,)", run("prepend(SPACE)|append(COMMA)|wrap(OPENPAREN,CLOSEPAREN)", "x"));
        // Only trim survives; unknown names, unclosed parentheses, a blank entry and remove given
        // letters are all dropped.
        assertEquals("[trim]", manager.getTransforms("nosuch|uC(|trim|remove(ab)| |f(a").toString());
        // Spellings differing only in spaces give the identical instance.
        assertSame(manager.getTransform("changecase ( upper )"), manager.getTransform("changecase(upper)"));
        assertEquals("wrap(a,b)", manager.getTransform("wrap(a, b)").toString());
        assertNull(manager.getTransform("left(x)"));
        // After this the bar no longer splits chains and the semicolon does.
        manager.setTransformsSeparator(';');
        assertEquals("ab", run("trim;changecase(lower)", " AB "));
    }

    @Test
    void basicTransformsCutTrimAndRecase() {
        // left(-1) drops the last character to give abcde, and right(3) then keeps cde.
        assertEquals("cde", run("left(-1)|right(3)", "abcdef"));
        assertEquals("bc", run("substring(1,3)", "abcdef"));
        // substring takes a start and an exclusive end from 0, while mid takes a start counted
        // from 1 and a length.
        assertEquals("bcd", run("mid(2,3)", "abcdef"));
        // Trace: trim(x) gives yya-bzz, trimleft(y) gives a-bzz, trimright(z) gives a-b, and
        // remove(-) gives ab.
        assertEquals("ab", run("trim(x)|trimleft(y)|trimright(z)|remove(-)", "xxyya-bzzxx"));
        assertEquals("?k!", run("literal(k)|appendifset(!)|prependifset(?)", "q"));
        // An empty string counts as not set, so neither step adds anything.
        assertEquals("", run("appendifset(!)|wrapifset(<,>)", ""));
        assertEquals("abc", run("verifylength(2)", "abc"));
        assertEquals("Hello World", run("changecase(properifneeded)", "HELLO WORLD"));
        assertEquals("McDonald", run("changecase(properifneeded)", "McDonald"));
        assertEquals("Mcdonald", run("changecase(proper)", "mcDONALD"));
    }

    @Test
    void formatsNumbersPhonesZipsAndDates() {
        // The leading 1 and all punctuation are dropped before the ten digits are grouped 3-3-4.
        assertEquals("123-456-7890", run("format(phone)", "+1 (123) 456.7890"));
        assertNull(run("format(phone)", "2123456789x"));
        assertNull(run("format(phone)", "21234567890"));
        // Five digits are padded with leading zeros, nine become ZIP+4, and six are rejected.
        assertEquals("00501", run("format(zip)", "501"));
        assertEquals("12345-6789", run("format(zip)", "123456789"));
        assertNull(run("format(zip)", "123456"));
        assertEquals("1000", run("format(integer)", " 1e3 "));
        assertNull(run("format(integer)", "12.5"));
        // The expected results use the default locale's decimal separator.
        String point = String.valueOf(DecimalFormatSymbols.getInstance().getDecimalSeparator());
        assertEquals("3" + point + "50", run("format(fixed,2)", "3.5"));
        // With * before the 2, trailing zeros are not added, while format(fixed,2) pads 3.5 to
        // 3.50 and rounds 3.567 to 3.57.
        assertEquals("3" + point + "5", run("format(fixed,*,2)", "3.5"));
        assertEquals("3" + point + "57", run("format(fixed,2)", "3.567"));
        // The input is read as month, day, year.
        assertEquals("2020-02-03", run("format(date,yyyy-MM-dd)", "02/03/2020"));
    }
}
