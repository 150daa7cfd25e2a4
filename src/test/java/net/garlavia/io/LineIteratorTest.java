/*
 * Checks two line iterators. LineIterator hands out lines from a BufferedReader and lets the next
 * one be seen early through peek. LineInStreamIterator decodes a byte stream and can skip blank
 * lines, keeping one count of lines read and one of lines handed out. When the reader fails, both
 * must report the IOException as an UncheckedIOException.
 */
package net.garlavia.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

class LineIteratorTest {

    @Test
    void lineIteratorPeeksAndCountsHandedOutLines() throws Exception {
        // "a\n\nb" holds three lines: the middle one is empty and the last has no newline.
        LineIterator lines = new LineIterator(new BufferedReader(new StringReader("a\n\nb")));
        assertEquals("a", lines.peek());
        // Peeking does not count a line. The number stays 0 until next hands the line out, and
        // after three next calls it is 3.
        assertEquals(0, lines.getLineNumber());
        assertEquals("a", lines.next());
        assertEquals("", lines.next());
        assertTrue(lines.hasNext());
        assertEquals("b", lines.next());
        assertEquals(3, lines.getLineNumber());
        assertFalse(lines.hasNext());
        assertThrows(NoSuchElementException.class, lines::next);

        BufferedReader failing = new BufferedReader(new StringReader("x"));
        // The reader is closed first so that its first read fails, and hasNext must then throw the
        // unchecked wrapper.
        failing.close();
        assertThrows(UncheckedIOException.class, new LineIterator(failing)::hasNext);
        assertThrows(UncheckedIOException.class, new LineInStreamIterator(failing)::hasNext);
    }

    @Test
    void lineInStreamIteratorSkipsBlankLinesAndCountsBoth() {
        LineInStreamIterator lines = new LineInStreamIterator(
            new ByteArrayInputStream("\u00e9\n\n\nb\n".getBytes(StandardCharsets.UTF_8)), true);
        assertTrue(lines.hasNext());
        // A second hasNext must not use up another line.
        assertTrue(lines.hasNext());
        assertEquals("\u00e9", lines.next());
        assertEquals("b", lines.next());
        assertFalse(lines.hasNext());
        assertThrows(NoSuchElementException.class, lines::next);
        // Four lines were read (é, two blanks, b), but only two were handed out.
        assertEquals(4, lines.getLineActual());
        assertEquals(2, lines.getLineLogical());
    }
}
