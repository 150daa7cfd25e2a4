package net.garlavia.util;

import java.util.EventObject;

/**
 *
 * Allows for a simple event timer, that has a thread dedicated to figuring out when the time has passed.
 */
public class ThreadTimer extends Thread
    {

    /**
     * delay is in seconds. tr becomes the event source, and when null the timer itself is used. rc
     * repeats the countdown after each event.
     */
    public ThreadTimer(int delay, EventObjectListener ls, Object tr, boolean rc)
        {
        super("ThreadTimer:" + delay);
        if (delay < 0) throw new IllegalArgumentException("delay must be non-negative");
        // The multiplication is done in long so large delays do not overflow int. For example,
        // delay 5 gives 5000 ms.
        totalDelayMS = delay * 1000L;
        parent = ls;
        thrower = tr;
        repeat = rc;
        }

    /**
     * A timer with a thread that will count down delay seconds to 0 before dispatching an event, repeating if requested.
     */
    public ThreadTimer(int delay, EventObjectListener ls, boolean repe)
        {
        this(delay, ls, null, repe);
        }

    /**
     * A timer with a thread that will count down delay seconds to 0 before dispatching an event, by default it will auto-quit after dispatching the event.
     */
    public ThreadTimer(int delay, EventObjectListener ls, Object tr)
        {
        this(delay, ls, tr, false);
        }

    /**
     * A timer with a thread that will count down delay seconds to 0 before dispatching an event, by default it will auto-quit after dispatching the event.
     */
    public ThreadTimer(int delay, EventObjectListener ls)
        {
        this(delay, ls, null, false);
        }

    /**
     * A timer with a thread that will count down delay seconds to 0 before dispatching an event, by default it will auto-quit after dispatching the event.
     */
    public ThreadTimer(int delay)
        {
        this(delay, null, null, false);
        }

    public void reset()
        {
        synchronized (this)
            {
            passedSoFarMS = 0;
            }
        }

    public void killTimer()
        {
        synchronized (this)
            {
            quitNow = true;
            }
        }

    public void pause()
        {
        synchronized (this)
            {
            paused = true;
            }
        }

    public void pauseReset()
        {
        synchronized (this)
            {
            paused = true;
            passedSoFarMS = 0;
            }
        }

    public void unpause()
        {
        synchronized (this)
            {
            paused = false;
            }
        }

    /**
     * unpauses and immediately finishes
     */
    public void forceNow()
        {
        synchronized (this)
            {
            paused = false;
            // Makes the next loop check see the countdown as finished, so the event fires after at
            // most one more sleep.
            passedSoFarMS = totalDelayMS;
            }
        }

    /**
     * Set the number of MS between counter increments.
     * Negative values will set the internal value to the default, which is 1000MS (1 second intervals).
     */
    public void setIncrementMS(int incr)
        {
        synchronized (this)
            {
            incrementMS = incr < 0 ? defaultIncrementMS : incr;
            }
        }

    @Deprecated
    public void setIncrement(int incr)
        {
        setIncrementMS(incr);
        }

    /**
     * Gets the number of MS between counter increments.
     */
    public int getIncrementMS()
        {
        synchronized (this)
            {
            return incrementMS;
            }
        }

    @Deprecated
    public int getIncrement()
        {
        return getIncrementMS();
        }

    public void setAutoPause(boolean ap)
        {
        synchronized (this)
            {
            autoPause = ap;
            }
        }

    public boolean isAutoPaused()
        {
        synchronized (this)
            {
            return autoPause;
            }
        }

    public void done()
        {
        // The listener runs on the timer thread.
        if (thrower == null) thrower = this;
        if (parent != null) parent.eventOccurred(new EventObject(thrower));
        }

    @Override
    public void run()
        {
        while (true)
            { // repeatMode outer loop

            synchronized (this)
                {
                // Each round, including repeats, counts from zero again.
                passedSoFarMS = 0;
                }

            while (true)
                { // timer loop
                int interval;

                synchronized (this)
                    {
                    // Elapsed time is the sum of increments, not the wall clock. With 1000 ms
                    // steps and delay 5, the loop sleeps five times before breaking.
                    if (passedSoFarMS >= totalDelayMS) break;
                    if (quitNow) return;

                    // time only advances while not paused
                    if (!paused) passedSoFarMS += incrementMS;
                    // A paused timer keeps sleeping one interval at a time and only polls for
                    // unpause or kill.
                    interval = incrementMS;
                    }

                try
                    {
                    sleep(interval);
                    }
                catch (InterruptedException nope)
                    {
                    }
                }

            synchronized (this)
                {
                // Checked again so that a kill during the last sleep suppresses the event.
                if (quitNow) return;
                }

            // Called outside the lock, so other threads calling the control methods are not
            // blocked while the listener runs.
            done();

            synchronized (this)
                {
                if (!repeat) return;
                // With auto-pause, a repeating timer waits for unpause before starting the next
                // round.
                if (autoPause) paused = true;
                }

            yield(); // allow something else to do, just in case.
            }
        }

    ///////////////////
    // static stuff
    // 
    // fields
    ///////
    private final static int defaultIncrementMS = 1000;

    private int incrementMS = defaultIncrementMS;

    private long totalDelayMS = 0;

    private EventObjectListener parent = null;
    private Object thrower = null;
    private long passedSoFarMS = 0;
    private boolean repeat = false; // mark true if repeating timer is desired

    private boolean quitNow = false;
    private boolean paused = false;
    private boolean autoPause = false;
    }
