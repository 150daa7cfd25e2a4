/*
 * Registers map-style transforms on a provider placed after the manager's built-in providers, then
 * builds chains from text and runs them. Because the manager is asked again for each chain,
 * mappings added or changed between calls affect later runs.
 */
package net.garlavia.string.transform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MappingTransformsProviderTest {

    private final MappingTransformsProvider provider = new MappingTransformsProvider();
    private final TransformManager manager = new TransformManager();

    MappingTransformsProviderTest() {
        // The copied list is edited and handed back; adding the provider last keeps built-in names
        // such as trim resolving ahead of it.
        List<TransformsProvider> providers = manager.getCopyProviders();
        providers.add(provider);
        manager.setProviders(providers);
    }

    private String run(String chain, String input) {
        return TransformManager.performTransformations(input, manager.getTransforms(chain));
    }

    @Test
    void namedMappingsTranslateWithOrWithoutFallback() {
        Map<String, String> hosts = new HashMap<>(Map.of("a", "alpha"));
        provider.addMappingTransform("hosts", hosts, "unknown");
        provider.addMappingTransform("codes", new String[] {"1", "one", "2", "two"});
        // Trace: trim gives a, the map gives alpha, upper case gives ALPHA.
        assertEquals("ALPHA", run("trim|map(hosts,unknown)|changecase(upper)", " a "));
        assertEquals("unknown", run("map(hosts,unknown)", "z"));
        // The map handed over at registration is read at lookup time, so this put turns the
        // earlier fallback result into zulu.
        hosts.put("z", "zulu");
        assertEquals("zulu", run("map(hosts,unknown)", "z"));
        assertEquals("#two", run("map(codes)|prependifset(#)", "2"));
        // codes was registered without a fallback, so the unmapped 3 gives null and prependifset
        // passes the null on.
        assertNull(run("map(codes)|prependifset(#)", "3"));
        // hosts was registered with a fallback and codes without one, so both entries fail to
        // resolve and the list is empty.
        assertEquals("[]", manager.getTransforms("map(hosts)|map(codes,x)").toString());
    }

    @Test
    void fallThroughMappingsAndBulkUpdates() {
        assertEquals("d", run("mapfallthrough(a,b,c,d)", "c"));
        assertEquals("X", run("mapfallthrough(a,b,c,d)|changecase(upper)", "x"));
        // A single argument forms no pair, and the entry yields no transform.
        assertEquals("[]", manager.getTransforms("mapfallthrough(a)").toString());

        Map<String, MappingTransform> added = new HashMap<>();
        provider.addOrUpdateMappingTransforms(Map.of("m", new HashMap<>(Map.of("k", "v1", "j", "w"))), added);
        MappingTransform first = added.get("m");
        // Updating the same name reuses the instance recorded in added, replacing k's value while
        // j still maps to w.
        provider.addOrUpdateMappingTransforms(Map.of("m", Map.of("k", "v2")), added);
        assertSame(first, added.get("m"));
        assertEquals("v2w", run("map(m)", "k") + run("map(m)", "j"));
        Map<String, Map<String, String>> bulk = new HashMap<>();
        bulk.put("n", Map.of("k", "n1"));
        // The null mapping is skipped without stopping n from being added.
        bulk.put("skipped", null);
        provider.addMappingTransforms(bulk);
        assertEquals("n1", run("map(n)", "k"));
    }
}
