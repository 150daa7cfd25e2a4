package net.garlavia.math.spaces;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Objects;

/**
 * 2d cartesian additional functionality and fixes.
 *
 * <p>
 * Currently contains methods to fix rectangles.
 */
public final class Cartesian2D
{

    /** private to prevent instantiation */
    private Cartesian2D() {
        // do nothing
    }

    /**
     * See {@link #fixRect(Rectangle)}.
     *
     * @return created rectangle
     *
     * @deprecated use {@link #createFixRect(int, int, int, int)}
     */
    @Deprecated
    public static Rectangle fixRect(int x, int y, int width, int height) {
        // Kept for old callers. It always returns a new, already normalized Rectangle.
        return Cartesian2D.createFixRect(x, y, width, height);
    }   // fixRect(4)

    /**
     * Create and return {@link Rectangle} for the given {@code x,y,width,height} parameters.
     *
     * <p>
     * See {@link #fixRect(Rectangle)}.
     *
     * @param x      x start position
     * @param y      y start position
     * @param width  width, may be negative
     * @param height height, may be negative
     *
     * @return created rectangle
     *
     * @see #fixRect(Rectangle)
     * @see #createFixRect(double, double, double, double)
     * @see #createFixRect(float, float, float, float)
     */
    public static Rectangle createFixRect(int x, int y, int width, int height) {
        // A new rectangle is built first, so the caller never holds a reference to the
        // unnormalized values.
        return Cartesian2D.fixRect(new Rectangle(x, y, width, height));
    }   // fixRect(4) -> Rectangle

    /**
     * Adjust the given {@code rect} so that its width and height are not negative.
     *
     * <p>
     * If {@code width} or {@code height} is negative, the matching {@code x} or {@code y} is moved
     * by that amount and the size is negated, so that the rectangle covers the same area but is
     * defined from its smallest corner with positive sizes.
     *
     * @param rect   rectangle to adjust
     *
     * @return the given {@code rect}, possibly with {@code x}, {@code y}, {@code width}, and/or
     * {@code height} altered
     *
     * @see #createFixRect(int, int, int, int)
     * @see #createFixRect(double, double, double, double)
     * @see #createFixRect(float, float, float, float)
     */
    public static Rectangle fixRect(Rectangle rect) {
        // A null rect fails here, before any field is changed.
        Objects.requireNonNull(rect);

        if (rect.width < 0) {
            // x must move while width is still negative. For example, x=10 and width=-4 become x=6
            // and width=4, which still covers 6..10.
            rect.x += rect.width;
            rect.width = - rect.width;
        }

        if (rect.height < 0) {
            // Same as above for y: y=5 and height=-3 become y=2 and height=3.
            rect.y += rect.height;
            rect.height = - rect.height;
        }

        // The argument is changed in place, so every holder of this reference sees the new values.
        return rect;
    }   // fixRect(1)

    /**
     * Create and return {@link Rectangle2D.Double} for the given {@code x,y,width,height} parameters.
     *
     * <p>
     * See {@link #fixRect(Rectangle2D.Double)}.
     *
     * @param x      x start position
     * @param y      y start position
     * @param width  width, may be negative
     * @param height height, may be negative
     *
     * @return created rectangle
     *
     * @see #fixRect(Rectangle2D.Double)
     * @see #createFixRect(int, int, int, int)
     * @see #createFixRect(float, float, float, float)
     */
    public static Rectangle2D.Double createFixRect(double x, double y, double width, double height) {
        // Builds the double rectangle, then normalizes it in place.
        return Cartesian2D.fixRect(new Rectangle2D.Double(x, y, width, height));
    }   // fixRect(4) -> Rectangle2D.Double

    /**
     * As {@link #fixRect(Rectangle)}, but here for double rectangle forms.
     *
     * @see #fixRect(Rectangle)
     * @see #createFixRect(double, double, double, double)
     *
     * @param rect  given rectangle
     *
     * @return the given {@code rect}, possibly with {@code x}, {@code y}, {@code width}, and/or
     * {@code height} altered
     */
    public static Rectangle2D.Double fixRect(Rectangle2D.Double rect) {
        Objects.requireNonNull(rect);

        // A NaN width compares false here, so it is left as is.
        if (rect.width < 0.0) {
            rect.x += rect.width;
            rect.width = - rect.width;
        }

        if (rect.height < 0.0) {
            rect.y += rect.height;
            rect.height = - rect.height;
        }

        return rect;
    }   // fixRect(Rectangle2D.Double)

    /**
     * Create and return {@link Rectangle2D.Float} for the given {@code x,y,width,height} parameters.
     *
     * <p>
     * See {@link #fixRect(Rectangle2D.Float)}.
     *
     * @param x      x start position
     * @param y      y start position
     * @param width  width, may be negative
     * @param height height, may be negative
     *
     * @return created rectangle
     *
     * @see #fixRect(Rectangle2D.Float)
     * @see #createFixRect(int, int, int, int)
     * @see #createFixRect(double, double, double, double)
     */
    public static Rectangle2D.Float createFixRect(float x, float y, float width, float height) {
        // Builds the float rectangle, then normalizes it in place.
        return Cartesian2D.fixRect(new Rectangle2D.Float(x, y, width, height));
    }   // fixRect(4)

    /**
     * As {@link #fixRect(Rectangle)}, but here for float point rectangle forms.
     *
     * @param rect  given rectangle
     *
     * @return the given {@code rect}, possibly with {@code x}, {@code y}, {@code width}, and/or
     * {@code height} altered
     *
     * @see #createFixRect(float, float, float, float)
     * @see #fixRect(Rectangle2D.Double)
     * @see #fixRect(Rectangle)
     */
    public static Rectangle2D.Float fixRect(Rectangle2D.Float rect) {
        Objects.requireNonNull(rect);

        // Same in-place rule as the int form. A NaN size fails this test and is left unchanged.
        if (rect.width < 0.0F) {
            rect.x += rect.width;
            rect.width = - rect.width;
        }

        if (rect.height < 0.0F) {
            rect.y += rect.height;
            rect.height = - rect.height;
        }

        return rect;
    }   // fixRect(Rectangle2D.Float)

}   // class Cartesian2D
