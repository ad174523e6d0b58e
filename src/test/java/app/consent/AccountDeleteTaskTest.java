package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.account.SubscriptionFragment;
import app.autolink.NetworkClient;
import com.google.android.gms.internal.play_billing.s0_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountDeleteTaskTest {
    private static final long USER = 77L;
    private static final String KEY = "pro-key";

    @Test
    public void conflictIsRetriedAndRateLimitEndsTheAttempt() {
        s0_2 store = new s0_2();
        store.h(USER, KEY, new AutolinkAttempt(1, 0, 1_000L, "deletion-key", false));
        SubscriptionFragment screen = new SubscriptionFragment();
        AccountDeleteTask task = new AccountDeleteTask(0, USER, KEY, NetworkClient.getInstance(0), store, null, screen);

        // A 409 counts as possibly processed and is retried later (kind 4 to the screen).
        task.handleResponse(store.c(USER, KEY), new RetryRecord(1, 409, 0, "conflict", null, true));
        AutolinkAttempt afterConflict = store.c(USER, KEY);
        assertEquals(1, afterConflict.state);
        assertEquals(1, afterConflict.attempts);
        assertTrue(afterConflict.possiblyProcessed);
        assertEquals(1, task.retryCount);
        assertNotNull(task.scheduled);
        // The screen shows the deletion as pending (STATE_PENDING).
        assertEquals(2, screen.state);

        // A 429 keeps the attempt pending and tells the screen (kind 6).
        task.handleResponse(afterConflict, new RetryRecord(1, 429, 0, "rate_limited", null, true));
        assertEquals(2, store.c(USER, KEY).attempts);
        // The screen shows the deletion as ended (STATE_COMPLETED).
        assertEquals(4, screen.state);
    }
}
