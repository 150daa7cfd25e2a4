/*
 * Runs chains whose steps store, read and remove values in a plain map shared with a
 * StorageTransformsProvider, so each assertion can inspect the map directly.
 */
package net.garlavia.string.transform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class StorageTransformsProviderTest {

    private final Map<String, String> storage = new HashMap<>();
    private final TransformManager manager = new TransformManager();

    StorageTransformsProviderTest() {
        List<TransformsProvider> providers = manager.getCopyProviders();
        providers.add(new StorageTransformsProvider(storage));
        manager.setProviders(providers);
    }

    private String run(String chain, String input) {
        return TransformManager.performTransformations(input, manager.getTransforms(chain));
    }

    @Test
    void putGetAndRemoveValuesWithinAChain() {
        // Trace: trim gives ab, put stores ab under k, upper case gives AB, getput returns the
        // stored ab while storing AB, and append adds the mark.
        assertEquals("ab!", run("trim|put(k)|changecase(upper)|getput(k)|append(!)", " ab "));
        assertEquals(Map.of("k", "AB"), storage);
        // With a key argument the input is ignored; with none, as on the next line, the input is
        // the key.
        assertEquals("AB", run("get(k)", "ignored"));
        assertEquals("AB", run("get", "k"));
        // put(k2,v) stores v, then getput returns v and stores w in its place.
        assertEquals("v", run("put(k2,v)|getput(k2,w)", null));
        assertEquals("w", storage.get("k2"));
        assertEquals("AB-", run("getremove(k)|append(-)", null));
        assertNull(run("get(k)", "x"));
        assertEquals("w", run("getremove", "k2"));
        assertTrue(storage.isEmpty());
        // The blank and over-long argument lists leave the input x coming through unchanged.
        assertEquals("x", run("put( )|put(k,v,w)|get(k,v)", "x"));
    }

    @Test
    void putOrRemoveOtherActsOnlyWhenTheComparisonHolds() {
        storage.put("src", "yes");
        // The compared value yes is what gets stored under dst, while the chain's own value in
        // passes through.
        assertEquals("in", run("putorremoveother(src,==,yes,put,dst)", "in"));
        assertEquals("yes", storage.get("dst"));
        // An empty key compares the input itself; in != in is false, so dst is left alone.
        run("putorremoveother(,!=,in,remove,dst)", "in");
        assertEquals("yes", storage.get("dst"));
        run("putorremoveother(,not equals,in,remove,dst)", "out");
        assertNull(storage.get("dst"));
        // The action null stores a null value, so the key stays present.
        run("putorremoveother(src,equals,yes,null,dst)", "in");
        assertTrue(storage.containsKey("dst"));
        assertNull(storage.get("dst"));
        // Of four entries only two transforms remain, so the two comparisons are dropped and the
        // trims are kept.
        assertEquals(2, manager.getTransforms("putorremoveother(src,<,yes,put,dst)|putorremoveother(src,==,yes,copy,dst)|trim|trim").size());
    }
}
