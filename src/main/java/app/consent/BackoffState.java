/*
 * Computes retry waits as an immutable pair: an attempt count and the absolute time, in
 * milliseconds, at which the wait ends. next uses the outcome category's ordinal to reset, honour
 * a server wait, grow the backoff or keep the state, and it hands the growth case to
 * computeBackoff.
 */
package app.consent;

import app.status.AccountStatusMapper;
import app.support.SyncPolicy;

public final class BackoffState {
    public static final BackoffState NONE = new BackoffState(0, 0L);

    public final int attempts;
    public final long delayMillis;

    public BackoffState(int attempts, long delayMillis) {
        this.attempts = attempts;
        this.delayMillis = delayMillis;
    }

    public final BackoffState next(CustomerOutcome outcome, int retryAfterSeconds, double jitter,
            long nowMillis) {
        // Ordinal 0 resets. Ordinal 9 waits the retry-after value, capped at 21600 seconds, or 30
        // seconds if there is none, and it does not count an attempt. Ordinals 10 to 12 back off,
        // and any other ordinal keeps this state.
        switch (AccountStatusMapper.ordinal(outcome.category)) {
            case 0:
                return BackoffState.NONE;
            case 9: {
                long seconds = retryAfterSeconds > 0
                        ? Math.min(21600, retryAfterSeconds)
                        : 30L;
                return new BackoffState(attempts, seconds * 1000L + nowMillis);
            }
            case 10:
            case 11:
            case 12:
                return computeBackoff(nowMillis, retryAfterSeconds, jitter);
            default:
                return this;
        }
    }

    public final BackoffState computeBackoff(long nowMillis, int retryAfterSeconds, double jitter) {
        // The count stops rising at Integer.MAX_VALUE - 1, so the increment never overflows.
        int nextAttempts = attempts < Integer.MAX_VALUE - 1 ? attempts + 1 : attempts;
        SyncPolicy limits = BackoffDefaults.DELAY_LIMITS;
        long delaySeconds;
        if (retryAfterSeconds > 0) {
            delaySeconds = Math.min(21600, retryAfterSeconds);
        } else {
            // Exponential growth from 30 seconds, capped at six hours, scaled by the jitter factor.
            long cap = Math.min(21600L,
                    30L << Math.max(0, Math.min(20, Math.max(1, nextAttempts) - 1)));
            double j = jitter >= 0.0 && jitter < 1.0 ? jitter : 0.0;
            // Example: nextAttempts 3 gives a cap of 30 << 2 = 120 seconds, and jitter 0.5 gives
            // 60 seconds. A jitter outside [0, 1) gives zero delay.
            delaySeconds = (long) Math.floor(j * cap);
        }
        return new BackoffState(nextAttempts, delaySeconds * 1000L + nowMillis);
    }
}
