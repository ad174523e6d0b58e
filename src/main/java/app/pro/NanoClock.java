package app.pro;

import java.util.function.LongSupplier;

/** The monotonic clock in nanoseconds. */
public final class NanoClock implements LongSupplier {
    @Override
    public long getAsLong() {
        return System.nanoTime();
    }
}
