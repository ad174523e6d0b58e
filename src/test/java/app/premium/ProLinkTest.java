/*
 * Drives RequestStateMachine through PremiumResultCallback without showing the fragment. After
 * onStarted with a fixed code, answers carrying the current generation move the mode. A 403
 * refusal ends in mode 4 with error code 9 and no request, and a late success then leaves it
 * there. A pending answer and a 429 both keep mode 3.
 */
package app.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.autolink.PremiumSubscription;
import app.autolink.ServiceException;
import app.autolink.StateFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProLinkTest {
    private static PremiumSubscription code() {
        return new PremiumSubscription("AB12CD34", null, "ff", Long.MAX_VALUE / 2, null, 1L, 0L, 0L, "key", "device", false);
    }

    /** The Pro server refuses the link: the screen shows the refusal, and a late answer changes nothing. */
    @Test
    public void refusedLinkEndsOnTheErrorPage() {
        PremiumFragment fragment = new PremiumFragment();
        RequestStateMachine machine = new RequestStateMachine(fragment.stateListener, false, false);
        fragment.state = machine;
        PremiumSubscription subscription = code();
        machine.onStarted(subscription);
        // The flag is set by hand, as a sent request would set it, and the callback carries the
        // current generation so that its answer is accepted.
        machine.requestInFlight = true;
        int requestId = machine.generation;

        new PremiumResultCallback(fragment.stateListener, requestId, subscription, 1)
                .onError2(new ServiceException(403, 0, "account_mismatch", "Confirm the link using this Telegram account."));
        assertEquals(4, machine.mode);
        assertEquals(9, machine.errorCode);
        assertNull(machine.request);

        // 2 is CONFIRMED: an answer for the dropped request does not link the account.
        new PremiumResultCallback(fragment.stateListener, requestId, subscription, 1).onSuccess(new StateFlags(2, false));
        assertEquals(4, machine.mode);
    }

    /** A pending answer keeps polling; a rate limit is no failure. */
    @Test
    public void pendingAndRateLimitKeepPolling() {
        PremiumFragment fragment = new PremiumFragment();
        RequestStateMachine machine = new RequestStateMachine(fragment.stateListener, false, false);
        fragment.state = machine;
        PremiumSubscription subscription = code();
        machine.onStarted(subscription);

        machine.requestInFlight = true;
        // Before each answer the flag is set again, since each callback answers one request in
        // flight. StateFlags 1 moves the machine to mode 3.
        new PremiumResultCallback(fragment.stateListener, machine.generation, subscription, 1).onSuccess(new StateFlags(1, false));
        assertEquals(3, machine.mode);

        machine.requestInFlight = true;
        // A 429 with a value of 5 leaves the machine in mode 3.
        new PremiumResultCallback(fragment.stateListener, machine.generation, subscription, 1)
                .onError2(new ServiceException(429, 5, "rate_limited", "Try again later."));
        assertEquals(3, machine.mode);
    }
}
