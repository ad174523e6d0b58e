package app.consent;

import static org.junit.Assert.assertEquals;

import app.account.SubscriptionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountDeletionTest {
    /** A slot without a signed-in user sends nothing, and the deletion screen shows it failed. */
    @Test
    public void deletionWithoutAccountIsReportedFailed() {
        SubscriptionFragment fragment = new SubscriptionFragment();
        // Slot 1 has no user (only slot 0 holds the test account).
        fragment.currentAccount = 1;
        fragment.startPendingFlow();
        // 5 is STATE_CANCELLED: the request ended without being sent.
        assertEquals(5, fragment.state);
    }
}
