package app.websocket;

import java.util.concurrent.CountDownLatch;

/** A latch that lets the next connection attempt start once opened or after delayMs. */
public final class TimedGate {
    public final int delayMs;
    public final Object latch;
    /** The last failure of the guarded load, and how many tries it took so far. */
    public Object error;
    public int attemptCount;

    public TimedGate(int delayMs, int count) {
        this.delayMs = delayMs;
        this.latch = new CountDownLatch(count);
    }
}
