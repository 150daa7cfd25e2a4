/*
 * Checks that EventMulticaster calls its listeners in the order added, how add, addOnce, remove
 * and removeAll treat repeated listeners, and that it can deliver on another thread.
 */
package net.garlavia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class EventMulticasterTest {

    @Test
    void sendsEventToListenersInOrderAdded() throws Exception {
        List<String> calls = new ArrayList<>();
        EventObject event = new EventObject("source");
        EventObjectListener a = e -> calls.add("a" + e.getSource());
        EventObjectListener b = e -> calls.add("b");
        EventMulticaster multicaster = new EventMulticaster();
        multicaster.add(a);
        multicaster.add(b);
        multicaster.add(a);
        multicaster.addOnce(b);
        multicaster.eventOccurred(event);
        // Three calls from four adds: duplicates added with add each run, but addOnce does not add
        // b a second time.
        assertEquals(List.of("asource", "b", "asource"), calls);

        calls.clear();
        multicaster.remove(a);
        multicaster.eventOccurred(event);
        // remove drops one occurrence, the first a, leaving b then the later a.
        assertEquals(List.of("b", "asource"), calls);
        multicaster.add(a);
        multicaster.removeAll(a);
        // removeAll cleared every copy of a, so there is nothing left to remove.
        assertFalse(multicaster.remove(a));

        CountDownLatch done = new CountDownLatch(1);
        multicaster.removeAll(b);
        multicaster.add(e -> {
            assertSame(event, e);
            done.countDown();
        });
        multicaster.setMultipleTheads(true);
        multicaster.eventOccurred(event);
        // The latch waits for delivery from another thread, bounded at five seconds.
        assertEquals(true, done.await(5, TimeUnit.SECONDS));
    }
}
