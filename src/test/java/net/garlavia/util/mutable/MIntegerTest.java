/*
 * Checks MInteger's in-place arithmetic and conversions, and how MObject and MString handle null
 * by their settings.
 */
package net.garlavia.util.mutable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MIntegerTest {

    @Test
    void mutableNumberChangesInPlace() {
        MInteger number = new MInteger(5);
        // Trace: 5+1=6, 6+3=9, 9-1=8, 8-1=7; each call returns the same object, so the calls
        // chain.
        assertEquals(7, number.inc().inc(3).dec().dec(1L).intValue());
        // 7+0.9 keeps only its whole part, so the value stays 7.
        number.add(0.9);
        assertEquals(7, number.intValue());
        number.setValue(70000);
        // 70000 does not fit a short and wraps to 70000-65536=4464.
        assertEquals(4464, number.shortValue());
        // A null Integer gives 0.
        assertEquals(0, new MInteger((Integer) null).intValue());
        // asInt returns the given default for null.
        assertEquals(-2, MInteger.asInt(null, -2));
        assertEquals(new MInteger(3), new MInteger(new MInteger(3)));
    }

    @Test
    void holdersFollowTheirNullRules() {
        MObject<String> open = new MObject<>("a");
        // The default holder allows null, and a held null prints as the text null.
        open.setToNull();
        assertTrue(open.isNull());
        assertEquals("null", open.toString());
        MObject<String> strict = new MObject<>("a", false);
        // With null disallowed, setting null throws.
        assertThrows(NullPointerException.class, () -> strict.set((String) null));
        assertEquals("allow null=false, a", strict.toStringFull());
        // Same value but different null setting, so the two are not equal.
        assertNotEquals(new MObject<>("a"), strict);

        // TO_EMPTY turns the given null into an empty string.
        MString empty = new MString(null, MString.HANDLE_GIVEN_NULL.TO_EMPTY);
        assertEquals("", empty.get());
        assertTrue(empty.mayWrapNull());
        MString throwing = new MString("x", MString.HANDLE_GIVEN_NULL.THROW_NPE);
        // THROW_NPE makes setToNull throw.
        assertThrows(NullPointerException.class, throwing::setToNull);
        // Unlike MObject, a held null gives a null toString, not the text null.
        assertNull(new MString().toString());
        // Same value x but different null handling, so they are not equal.
        assertNotEquals(new MString("x"), throwing);
    }
}
