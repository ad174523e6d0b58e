/*
 * Checks how BackoffState.next turns one send outcome into the next retry state. A fixed random
 * fraction and a fixed number of extra milliseconds are passed in, so every delay is exact. Server
 * errors and failures with no status raise the attempt count and the delay, and success returns
 * the shared NONE state. A 429 keeps the count and waits for the server's hint, and other
 * rejections hand back the same state.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class BackoffStateTest {

    /**
     * Wraps CustomerOutcome.fromHttpResponse for EVENTS with null as its fourth argument, so each
     * case needs only a status, an error code and a success flag.
     */
    private static CustomerOutcome reply(int status, String code, boolean success) {
        return CustomerOutcome.fromHttpResponse(EventKind.EVENTS, status, code, null, success);
    }

    @Test
    public void serverErrorsBackOffExponentiallyAndSuccessClears() {
        // With fraction 0.5 the first failure waits 15 s, and the 1_000 passed last is added on
        // top, giving 16_000.
        BackoffState first = BackoffState.NONE.next(reply(503, null, false), 0, 0.5, 1_000L);
        assertEquals(1, first.attempts);
        assertEquals(15_000L + 1_000L, first.delayMillis);

        // A status of 0 with no code also counts as a failure, so two more steps bring the count
        // to 3 and the delay to 60_000.
        BackoffState third = first.next(reply(0, null, false), 0, 0.5, 0L).next(reply(500, null, false), 0, 0.5, 0L);
        assertEquals(3, third.attempts);
        assertEquals(60_000L, third.delayMillis);

        // At 40 attempts the delay no longer grows: it is the 21_600-second ceiling times the
        // fraction, floored to whole seconds, so 0.999 gives 21_578 s, or 21_578_000 ms.
        BackoffState many = new BackoffState(40, 0L).next(reply(500, null, false), 0, 0.999, 0L);
        assertEquals((long) Math.floor(0.999 * 21600) * 1000L, many.delayMillis);

        // A success after three failures goes straight back to the shared NONE instance.
        assertSame(BackoffState.NONE, third.next(reply(200, null, true), 0, 0.5, 0L));
    }

    @Test
    public void rateLimitHonoursRetryAfterAndOtherRejectionsKeepTheState() {
        BackoffState state = new BackoffState(2, 5L);
        // The 120-second hint plus the 1_000 extra gives 121_000, and the attempt count stays at
        // 2.
        BackoffState limited = state.next(reply(429, "rate_limited", false), 120, 0.5, 1_000L);
        assertEquals(2, limited.attempts);
        assertEquals(121_000L, limited.delayMillis);
        // Without a hint a 429 waits 30 s, and a hint beyond the ceiling is cut to 21_600_000.
        assertEquals(30_000L, state.next(reply(429, null, false), 0, 0.5, 0L).delayMillis);
        assertEquals(21_600_000L, state.next(reply(429, null, false), 99_999, 0.5, 0L).delayMillis);

        // A 401, or a session_changed code, gives back the very same instance, so nothing is
        // counted or delayed.
        assertSame(state, state.next(reply(401, null, false), 0, 0.5, 0L));
        assertSame(state, state.next(reply(0, "session_changed", false), 0, 0.5, 0L));
    }
}
