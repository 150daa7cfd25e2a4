/*
 * Checks that a boolean stored as false in a PropertiesMap reads back as false rather than the
 * default.
 */
package net.garlavia.util;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

@SuppressWarnings("deprecation")
class PropertiesMapTest {

    @Test
    void aBooleanStoredAsFalseReadsBackAsFalse() {
        PropertiesMap props = new PropertiesMap();
        props.setProperty("on", false);
        assertFalse(props.getProperty("on", true));
    }
}
