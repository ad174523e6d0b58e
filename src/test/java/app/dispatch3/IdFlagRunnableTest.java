/*
 * Runs IdFlagRunnable, built from a target, an int, a boolean and a kind, against three targets: a
 * bq0 made from an es0 with kind 5, GiftSendHelper with kind 0, and MessagesController with kind
 * 1. The first test swaps StandInServer's handler for setMainProfileTab to capture the sent
 * request. The handler held in replaced is put back after each test.
 */
package app.dispatch3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.zn;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.bq0;
import org.telegram.ui.Components.es0;

/** Small follow-ups: the main profile tab is saved and sent, a gift's callback runs once, a folder's suggestions go. */
@RunWith(RobolectricTestRunner.class)
public class IdFlagRunnableTest {
    /**
     * Stays null in tests that never swap the handler, and restore then passes that null to on.
     */
    private StandInServer.Handler replaced;

    @After
    public void restore() {
        StandInServer.getInstance().on(TLRPC.TL_account_setMainProfileTab.class, replaced);
    }

    @Test
    public void mainProfileTabIsKeptAndSent() throws Exception {
        CountDownLatch sent = new CountDownLatch(1);
        AtomicReference<TLRPC.TL_account_setMainProfileTab> request = new AtomicReference<>();
        // The handler records the request and counts the latch down before answering TL_boolTrue,
        // so the test can wait for the send and read its tab.
        replaced = StandInServer.getInstance().on(TLRPC.TL_account_setMainProfileTab.class, (account, req) -> {
            request.set((TLRPC.TL_account_setMainProfileTab) req);
            sent.countDown();
            return new TLRPC.TL_boolTrue();
        });
        // Only x1, set to an empty anonymous BaseFragment, and g1, set to a blank UserFull, are
        // set on the es0.
        es0 profile = new es0();
        profile.x1 = new BaseFragment() {
        };
        profile.g1 = new TLRPC.UserFull();
        // Tab type 8, flag false and kind 5.
        new IdFlagRunnable(new bq0(profile), 8, false, 5).run();

        assertEquals(8, ((TLRPC.TL_profileTab) profile.g1.main_tab).type);
        // 0x100000 is the flags2 bit the run must set along with main_tab.
        assertTrue((profile.g1.flags2 & 0x100000) != 0);
        // mainTabUpdates must count exactly one local change. The request goes out asynchronously,
        // so the latch is awaited up to 5 seconds before its tab type is read.
        assertEquals(1, profile.mainTabUpdates);
        assertTrue(sent.await(5, TimeUnit.SECONDS));
        assertEquals(8, ((TLRPC.TL_profileTab) request.get().tab).type);
    }

    @Test
    public void giftCallbackRunsOnceAndOnlyOnSuccess() {
        GiftSendHelper sender = GiftSendHelper.getInstance(0, false);
        int[] ran = {0};
        // Id 41 is marked pending, with a callback that counts its runs.
        sender.pendingIds.add(41);
        sender.pendingCallbacks.put(41, () -> ran[0]++);
        // With the flag false, the id stays pending and the callback does not run.
        new IdFlagRunnable(sender, 41, false, 0).run();
        assertTrue(sender.pendingIds.contains(41));
        assertEquals(0, ran[0]);
        // The first run with true removes 41 and runs the callback. The second finds nothing
        // pending, so the count stays at 1.
        new IdFlagRunnable(sender, 41, true, 0).run();
        new IdFlagRunnable(sender, 41, true, 0).run();
        assertFalse(sender.pendingIds.contains(41));
        assertEquals(1, ran[0]);
    }

    @Test
    public void everySuggestionWithTheIdGoes() {
        MessagesController controller = MessagesController.getInstance(0);
        // Two zn entries share a = 3 and one has 4. Q0 points at the first of them, and R0 holds
        // one id.
        zn a = new zn();
        a.a = 3;
        zn b = new zn();
        b.a = 4;
        zn c = new zn();
        c.a = 3;
        controller.P0.add(a);
        controller.P0.add(b);
        controller.P0.add(c);
        controller.Q0 = a;
        controller.R0.add(7L);
        // Running with id 3 and kind 1 must remove both matching entries, leaving only b, and also
        // clear Q0 and empty R0.
        new IdFlagRunnable(controller, 3, false, 1).run();
        assertEquals(1, controller.P0.size());
        assertSame(b, controller.P0.get(0));
        assertEquals(null, controller.Q0);
        assertTrue(controller.R0.isEmpty());
    }
}
