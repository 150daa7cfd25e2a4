/*
 * Static helpers that pick a random int within an inclusive range, or give sine and cosine for
 * angles in degrees; the trigonometric methods share one degree-to-radian constant.
 */
package net.garlavia.math;

import java.util.Objects;
import java.util.Random;

public final class MathNPB
{
   private MathNPB() {}

   // ==========================================================================

   public static int random(final int low, final int high)
   {
      return ((int) (Math.random() * (high - low + 1)) + low);
   }

   public static int random(final Random rand, final int low, final int high)
   {
      Objects.requireNonNull(rand);

      if (low >= high)
         throw new IllegalArgumentException("lower bound (" + low + ") must be greater than higher bound (" + high + ")");

      // Done in long so a span like low=Integer.MIN_VALUE, high=Integer.MAX_VALUE (2^32 values)
      // cannot overflow int.
      final long range = ((long) high - (long) low + 1);

      // range fits in an int
      if (range <= Integer.MAX_VALUE)
         return rand.nextInt((int) range) + low;

      // range too large for nextInt: reduce a random long into [0, range)
      final long ret = Math.floorMod(rand.nextLong(), range);
      return (int) ret + low;
   }

   public static double sinDeg(final double degrees) {
      return Math.sin(degrees * CONVERT_ANGLE_DEG_RAD);
   }

   public static double cosDeg(final double degrees) {
      return Math.cos(degrees * CONVERT_ANGLE_DEG_RAD);
   }
   /**
    * Multiplying degrees by this gives radians; for example, 180 becomes pi.
    */
   private static final double CONVERT_ANGLE_DEG_RAD = Math.PI / 180;
}
