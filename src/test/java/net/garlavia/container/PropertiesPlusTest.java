/*
 * Checks PropertiesPlus, which expands ["name"] macros through its own entries and a defaults
 * table. It can count direct and indirect key lookups as extra entries in the table itself, and it
 * gives a map view of only its own entries.
 */
package net.garlavia.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class PropertiesPlusTest {

    @Test
    void expandsMacrosCountsHitsAndGivesAMapView() {
        Properties defaults = new Properties();
        defaults.setProperty("base", "/opt");
        PropertiesPlus props = new PropertiesPlus(defaults);
        // "base" lives only in the defaults, yet it is found when "bin" is expanded.
        props.setProperty("bin", "[\"base\"]/bin");
        assertEquals("/opt/bin", props.getProperty("bin"));
        assertEquals("x", props.getProperty("none", "x"));
        // The unknown ["none"] expands to nothing, giving "/opt/lib".
        props.setProperty("lib", "[\"base\"][\"none\"]/lib");
        assertEquals("/opt/lib", props.getProperty("lib"));
        props.remove("lib");
        // The map view holds only this object's own entries, with the raw text of each value, and
        // no defaults.
        assertEquals(Map.of("bin", "[\"base\"]/bin"), new HashMap<>(props.getMapView()));

        // With tracking on, each lookup of "bin" adds one to a count stored as a string under
        // "track.direct.bin", and the macro it uses adds one under "track.indirect.base"; two
        // lookups give "2" for each.
        props.setKeyTracking(true);
        props.getProperty("bin");
        props.getProperty("bin");
        assertEquals("2", props.get("track.direct.bin"));
        assertEquals("2", props.get("track.indirect.base"));
        props.clearKeyTracking();
        props.setKeyTracking(false);
        // Clearing removes the track entries, so only "bin" is left.
        assertEquals(1, props.size());

        props.setProperty("self", "[\"self\"]");
        assertThrows(RuntimeException.class, () -> props.getProperty("self"));
    }
}
