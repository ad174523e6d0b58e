/*
 * Allows one holder at a time and at most one successful acquire per 60000 ms. tryAcquire and
 * release are synchronized and are meant to be paired.
 */
package app.glass;

import app.throttle.Throttle;
import org.telegram.messenger.di_2;

public final class RateLimiter implements Throttle {
    public boolean acquired;
    public long lastTimeMillis;

    public RateLimiter() {
        // The start value is -2^62. It is far enough back that the first tryAcquire passes, while
        // the subtraction stays clear of overflow for non-negative times.
        this.lastTimeMillis = -4611686018427387904L;
    }

    public void combine(long value) {
        this.lastTimeMillis = di_2.p(this.lastTimeMillis, value);
    }

    public synchronized void release() {
        this.acquired = false;
    }

    public synchronized boolean tryAcquire(long timeMillis) {
        // For example, with lastTimeMillis 1000, a call at 50000 is refused because 49000 is less
        // than 60000. A refusal leaves lastTimeMillis unchanged.
        if (this.acquired || timeMillis - this.lastTimeMillis < 60000) {
            return false;
        }
        this.acquired = true;
        this.lastTimeMillis = timeMillis;
        return true;
    }

    // Leaves lastTimeMillis at zero.
    public RateLimiter(int unused) {
    }
}
