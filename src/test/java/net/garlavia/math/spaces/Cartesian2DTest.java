/*
 * Checks that Cartesian2D turns a rectangle with a negative width or height into one that covers
 * the same area with positive sizes, moving the corner, for int, double and float rectangles.
 */
package net.garlavia.math.spaces;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import org.junit.jupiter.api.Test;

class Cartesian2DTest {

    @Test
    void negativeSizesMoveTheCorner() {
        // x = 10 with width -4 covers 6..10, so the corner moves to 6 and the width becomes 4; y
        // likewise becomes 2 with height 3.
        assertEquals(new Rectangle(6, 2, 4, 3), Cartesian2D.createFixRect(10, 5, -4, -3));
        assertEquals(new Rectangle(1, 2, 3, 4), Cartesian2D.createFixRect(1, 2, 3, 4));
        assertEquals(new Rectangle2D.Double(0.5, 2, 1.5, 3), Cartesian2D.createFixRect(2.0, 2.0, -1.5, 3.0));
        assertEquals(new Rectangle2D.Float(1, -1, 2, 1), Cartesian2D.createFixRect(1f, 0f, 2f, -1f));
        Rectangle rect = new Rectangle(0, 0, -2, 0);
        // fixRect changes the given rectangle in place and returns that same object.
        assertSame(rect, Cartesian2D.fixRect(rect));
        assertEquals(new Rectangle(-2, 0, 2, 0), rect);
    }
}
