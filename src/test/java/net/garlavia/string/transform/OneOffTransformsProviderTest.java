/*
 * Registers lambdas and a Transform subclass on a OneOffTransformsProvider and runs them in chains
 * beside the built-in transforms. Provider order decides which transform a shared name resolves
 * to.
 */
package net.garlavia.string.transform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

class OneOffTransformsProviderTest {

    @Test
    void addedTransformsChainWithBasicOnesAndShadowThemWhenFirst() {
        OneOffTransformsProvider provider = new OneOffTransformsProvider();
        provider.add("reverse", s -> new StringBuilder(s).reverse().toString());
        provider.add("length", (Function<String, String>) s -> String.valueOf(s.length()));
        // The Transform carries the name tag and the argument b, so only the chain entry tag(b)
        // resolves to it.
        provider.add(new Transform("tag", "b") {
            @Override
            public String apply(String s) {
                return "<b>" + s + "</b>";
            }
        });
        // While this provider sits after the built-ins, the built-in trim resolves first and this
        // one goes unused.
        provider.add("trim", s -> "shadowed");
        TransformManager manager = new TransformManager();
        List<TransformsProvider> providers = manager.getCopyProviders();
        providers.add(provider);
        manager.setProviders(providers);
        // Trace: trim gives abc, reverse gives cba, tag(b) wraps it, and reverse(x) and a bare tag
        // match nothing and are dropped.
        assertEquals("<b>cba</b>", TransformManager.performTransformations(" abc ",
            manager.getTransforms("trim|reverse|tag(b)|reverse(x)|tag")));
        assertEquals("4", TransformManager.performTransformations("abcd", manager.getTransforms("length")));

        // With the provider also at the front, its trim is found before the built-in one.
        providers.add(0, provider);
        manager.setProviders(providers);
        assertEquals("shadowed", TransformManager.performTransformations(" abc ", manager.getTransforms("trim")));
        assertThrows(NullPointerException.class, () -> provider.add("x", (Function<String, String>) null));
    }
}
