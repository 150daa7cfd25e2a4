/*
 * Runs ThreadTimer as a one-shot, as a repeating timer stopped by killTimer, and as a delayed
 * timer fired early with forceNow, collecting each fired event in a queue.
 */
package net.garlavia.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.EventObject;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class ThreadTimerTest {

    @Test
    @Timeout(5)
    void firesOnceRepeatsOrFiresWhenForced() throws Exception {
        BlockingQueue<EventObject> once = new LinkedBlockingQueue<>();
        // With no source given, the event's source is the timer itself.
        ThreadTimer onceTimer = new ThreadTimer(0, once::add);
        onceTimer.start();
        // join returning shows the one-shot thread ends after firing.
        onceTimer.join();
        assertEquals(1, once.size());
        assertSame(onceTimer, once.take().getSource());

        BlockingQueue<EventObject> repeated = new LinkedBlockingQueue<>();
        ThreadTimer repeating = new ThreadTimer(0, repeated::add, "repeat", true);
        repeating.start();
        for (int i = 0; i < 3; i++) {
            // take blocks until each repeat arrives, so three events are collected before
            // stopping.
            assertEquals("repeat", repeated.take().getSource());
        }
        repeating.killTimer();
        // join confirms killTimer ended the repeating loop.
        repeating.join();

        BlockingQueue<EventObject> forced = new LinkedBlockingQueue<>();
        ThreadTimer forcedTimer = new ThreadTimer(60, forced::add, "forced");
        // The countdown advances in steps of 5 ms.
        forcedTimer.setIncrementMS(5);
        forcedTimer.start();
        while (forcedTimer.getState() != Thread.State.TIMED_WAITING) {
            Thread.onSpinWait(); // the countdown has begun once the timer sleeps
        }
        // forceNow fires the event without waiting out the remaining delay.
        forcedTimer.forceNow();
        assertEquals("forced", forced.take().getSource());
        forcedTimer.join();
    }
}
