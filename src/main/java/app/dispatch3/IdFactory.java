package app.dispatch3;

import java.util.concurrent.atomic.AtomicInteger;

/** Hands out the ids of link requests, one after another. */
public final class IdFactory {
    private final AtomicInteger last = new AtomicInteger();

    public int next() {
        return last.incrementAndGet();
    }
}
