/*
 * Checks PropertiesMap, whose values may hold ${name} macros that expand through a parent map.
 * Typed getters fall back to a default when a value can't be read as that type. It also checks
 * file round trips in text and XML form, and that a change tracker flag is set by later writes.
 */
package net.garlavia.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertiesMapTest {

    @Test
    void typedGettersExpandMacrosThroughParents() throws Exception {
        PropertiesMap parent = new PropertiesMap();
        // The port value carries spaces around 8080 and still reads as a number below.
        parent.load("home=/h\nport= 8080 \nday=2020-01-02\n");
        PropertiesMap child = new PropertiesMap(parent);
        // ${home} is found in the parent, and the unknown ${missing} expands to nothing, so the
        // result is "/h/x".
        child.setProperty("dir", "${home}/x${missing}");
        child.setProperty("on", "1");
        assertEquals("/h/x", child.getProperty("dir"));
        assertEquals(8080, child.getProperty("port", 0));
        // "/h/x" is not a number, so the default 7 is returned.
        assertEquals(7, child.getProperty("dir", 7));
        // The string "1" reads as true.
        assertTrue(child.getProperty("on", false));
        // The cast to LocalDate picks the date overload, which parses the ISO text 2020-01-02.
        assertEquals(LocalDate.of(2020, 1, 2), child.getProperty("day", (LocalDate) null));
        assertNull(child.getProperty("missing"));
        child.setProperty("loop", "${loop}");
        // A macro that names its own key throws a RuntimeException instead of expanding forever.
        assertThrows(RuntimeException.class, () -> child.getProperty("loop"));
    }

    @Test
    void storesLoadsAndTellsTrackersOfChanges(@TempDir Path dir) throws Exception {
        PropertiesMap map = new PropertiesMap();
        // The flag starts false and is set by the setProperty calls that follow.
        AtomicBoolean changed = map.createChangeTracker();
        assertFalse(changed.get());
        map.setProperty("a", 1);
        map.setProperty("b", "${a}");
        assertTrue(changed.get());
        Path text = dir.resolve("m.properties");
        Path xml = dir.resolve("m.xml");
        map.store(text, "test");
        map.storeToXML(xml, null);

        PropertiesMap fromText = new PropertiesMap();
        fromText.load(text);
        // Reloading the text file gives the same entries as the stored map.
        assertEquals(map.asMap(), fromText.asMap());
        PropertiesMap fromXml = new PropertiesMap();
        fromXml.setProperty("a", "5");
        // With false, the "a" already set to 5 survives the load, so the stored "${a}" for "b"
        // then expands to 5.
        fromXml.loadFromXML(xml.toFile(), false);
        // Expanding fills the cache view with finished values for every key.
        fromXml.fullyExpandMacros();
        assertEquals(Map.of("a", "5", "b", "5"), fromXml.getCacheView());
    }
}
