/*
 * Tests how EnumTracker finds constants from strings. A lookup matches by constant name, ignoring
 * surrounding spaces and letter case, or by aliases registered per constant. This also works for
 * constants that have their own class body.
 */
package net.garlavia.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class EnumTrackerTest {

    enum Color { RED }

    enum Op {
        PLUS {
            @Override
            public String toString() {
                return "+";
            }
        },
        MINUS
    }

    @Test
    void withoutAliasesTriesTheNameInEachCase() {
        EnumTracker<Color> tracker = EnumTracker.getInstance();
        // An unknown name gives null, while fromStringOrFail throws IllegalArgumentException.
        assertEquals(Color.RED, tracker.fromString(Color.class, " red "));
        assertNull(tracker.fromString(Color.class, "blue"));
        assertThrows(IllegalArgumentException.class, () -> tracker.fromStringOrFail(Color.class, "blue"));
    }

    @Test
    void aliasesFindConstantsThatHaveABody() {
        EnumTracker<Op> tracker = EnumTracker.getInstance();
        // Aliases match trimmed and regardless of case, and MINUS, registered with no aliases, is
        // still found by its name.
        tracker.addNameAndAliases(Op.PLUS, "Add", " sum ");
        tracker.addNameAndAliases(Op.MINUS);
        assertEquals(Op.PLUS, tracker.fromString(Op.class, "ADD"));
        assertEquals(Op.PLUS, tracker.fromString(Op.class, "sum"));
        assertEquals(Op.MINUS, tracker.fromString(Op.class, "minus"));
    }

    enum Size { SMALL, LARGE }

    @Test
    void anAliasForOneConstantLeavesTheOthersFoundByName() {
        EnumTracker<Size> tracker = EnumTracker.getInstance();
        // Registering an alias for SMALL does not stop LARGE from being found by its name.
        tracker.addNameAndAliases(Size.SMALL, "s");
        assertEquals(Size.LARGE, tracker.fromString(Size.class, "LARGE"));
    }
}
