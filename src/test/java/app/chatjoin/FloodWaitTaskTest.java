/*
 * Runs FloodWaitTask directly and checks the static state it leaves behind. A FLOOD_WAIT error
 * blocks the whole account slot, while another error delays only that chat in the slot's
 * lastRequestTimes map. A run whose last argument is 1 resets a linked account's saved retry
 * state.
 */
package app.chatjoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.util.LongSparseArray;

import app.autolink.AutolinkManager;
import app.autolink.ChainBuilder;

import org.junit.Test;
import org.telegram.messenger.UserConfig;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloodWaitTaskTest {

    @Test
    public void floodWaitBlocksTheAccountAndOtherErrorsDelayTheChat() {
        // Taken before the run, so each lower bound holds however long the task takes.
        long before = SystemClock.elapsedRealtime();
        new FloodWaitTask(1, 5L, "FLOOD_WAIT_30", 0).run();
        // The server's wait plus 15 s.
        assertTrue(ChatJoinRequestHider.floodWaitUntil[1] >= before + 45_000L);

        LongSparseArray times = new LongSparseArray();
        // The test installs its own map in slot 2 so it can read the time the task writes for chat
        // 9.
        ChatJoinRequestHider.lastRequestTimes[2] = times;
        new FloodWaitTask(2, 9L, "CHAT_ADMIN_REQUIRED", 0).run();
        // 300_000 ms means chat 9 waits at least five minutes from the start.
        assertTrue((Long) times.get(9L) >= before + 300_000L);
    }

    @Test
    public void linkedAccountStartsItsRetriesOver() {
        // The retry state is kept only for a signed-in account slot.
        UserConfig.getInstance(0).setClientUserId(UserConfig.TEST_USER_ID);
        AutolinkManager.saveRetryStateIfChanged(42L, "pro.example", new ChainBuilder(3, 2, 100L, 200L, new long[]{1L, 2L}, 300L, 400L, "1.0"));
        AutolinkManager.linkIdsByAccount.put(0, 42L);

        new FloodWaitTask(0, 42L, "pro.example", 1).run();

        ChainBuilder state = AutolinkManager.loadRetryState(42L, "pro.example");
        // Of the saved values, only attempt 3 and cooldownUntil 400 survive; failures and failedAt
        // go back to zero.
        assertEquals(3, state.attempt);
        assertEquals(0, state.failures);
        assertEquals(0L, state.failedAt);
        assertEquals(400L, state.cooldownUntil);
        assertFalse(AutolinkManager.linkIdsByAccount.containsKey(0));
    }
}
