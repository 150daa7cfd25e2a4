/*
 * Checks that MathNPB.random returns every whole number of an inclusive range and nothing outside
 * it, with the shared generator and with a given Random, and that sinDeg and cosDeg take their
 * angle in degrees.
 */
package net.garlavia.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.IntBinaryOperator;

import org.junit.jupiter.api.Test;

class MathNPBTest {

    /** Draws 2000 values, enough that every value of a five-value range shows up. */
    private static Set<Integer> draws(IntBinaryOperator random, int low, int high) {
        Set<Integer> seen = new TreeSet<>();
        for (int i = 0; i < 2000; i++) {
            seen.add(random.applyAsInt(low, high));
        }
        return seen;
    }

    @Test
    void randomGivesEveryValueOfTheRangeAndNothingElse() {
        // A fixed seed makes the second generator give the same draws on every run.
        Random seeded = new Random(6);
        IntBinaryOperator withRandom = (low, high) -> MathNPB.random(seeded, low, high);
        for (IntBinaryOperator random : new IntBinaryOperator[] { MathNPB::random, withRandom }) {
            // Ranges below, across and above zero each have five values, and both bounds must
            // appear, so the range includes both ends.
            assertEquals(Set.of(-5, -4, -3, -2, -1), draws(random, -5, -1));
            assertEquals(Set.of(-2, -1, 0, 1, 2), draws(random, -2, 2));
            assertEquals(Set.of(3, 4, 5, 6, 7), draws(random, 3, 7));
        }
        // A range whose low equals its high is rejected.
        assertThrows(IllegalArgumentException.class, () -> MathNPB.random(seeded, 4, 4));
    }

    @Test
    void sinAndCosTakeDegrees() {
        // The 1e-12 tolerance allows for the inexact conversion from degrees to radians, e.g. sin
        // 30° gives 0.5 only approximately.
        assertEquals(0.5, MathNPB.sinDeg(30), 1e-12);
        assertEquals(-1.0, MathNPB.sinDeg(270), 1e-12);
        assertEquals(0.5, MathNPB.cosDeg(-60), 1e-12);
        assertEquals(-1.0, MathNPB.cosDeg(180), 1e-12);
    }
}
