/*
 * Exercises ClickHandler on the join sheet m60. The StandInServer handler for
 * TL_messages_importChatInvite is swapped for one that records the asked hash and joins only on
 * "good". A click sends the sheet's hash; on success the sheet closes and a ChatActivity for the
 * joined chat becomes the last fragment, with dialog id -8100 for chat 8100. On a refused hash the
 * sheet also closes, but the starting fragment stays on top. The displaced handler is put back
 * after each test.
 */
package app.animation.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.m60;
import org.telegram.ui.LaunchActivity;

/** Joining a chat by its invite link from the join sheet: the joined chat opens, a refused link opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class ClickHandlerTest {
    /**
     * Holds the handler that answerInvites displaced, so that restore can put it back; it is
     * static because the helper that sets it is static.
     */
    private static StandInServer.Handler replaced;

    @After
    public void restore() {
        // Puts the earlier handler back so that later tests see the server as it was.
        StandInServer.getInstance().on(TLRPC.TL_messages_importChatInvite.class, replaced);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times, 20 ms apart, idling the main looper each round, for about two
        // seconds at most; it returns even when done never holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The server joins by the hash "good" and refuses every other; the hash asked lands in the array. */
    private static String[] answerInvites() {
        String[] askedHash = new String[1];
        replaced = StandInServer.getInstance().on(TLRPC.TL_messages_importChatInvite.class, (account, req) -> {
            askedHash[0] = ((TLRPC.TL_messages_importChatInvite) req).hash;
            if (!"good".equals(askedHash[0])) {
                // Any other hash fails with code 400 and INVITE_HASH_EXPIRED, the refusal the
                // second test relies on.
                throw new StandInServer.ServerError(400, "INVITE_HASH_EXPIRED");
            }
            TLRPC.Chat chat = new TLRPC.Chat();
            chat.id = 8100;
            chat.title = "Club";
            TLRPC.Updates updates = new TLRPC.Updates();
            // The joined chat travels inside the updates of an Ok result; id 8100 is what the
            // opened ChatActivity must show, negated.
            updates.chats.add(chat);
            TLRPC.TL_chatInviteJoinResultOk ok = new TLRPC.TL_chatInviteJoinResultOk();
            ok.updates = updates;
            return ok;
        });
        return askedHash;
    }

    @Test
    public void joinButtonJoinsAndOpensTheChat() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        String[] askedHash = answerInvites();
        BaseFragment start = new BaseFragment() {
        };
        activity.actionBarLayout.presentFragment(start);
        m60 sheet = new m60(activity, start, 0, "good", null);
        sheet.show();
        new ClickHandler(sheet, 0L, 3).onClick(new View(activity));
        waitFor(() -> LaunchActivity.getLastFragment() instanceof ChatActivity);

        assertEquals("good", askedHash[0]);
        assertFalse(sheet.isShowing());
        BaseFragment last = LaunchActivity.getLastFragment();
        assertTrue(last instanceof ChatActivity);
        assertEquals(-8100L, ((ChatActivity) last).getDialogId());
    }

    @Test
    public void refusedLinkOpensNothing() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        String[] askedHash = answerInvites();
        BaseFragment start = new BaseFragment() {
        };
        activity.actionBarLayout.presentFragment(start);
        m60 sheet = new m60(activity, start, 0, "stale", null);
        sheet.show();
        new ClickHandler(sheet, 0L, 3).onClick(new View(activity));
        // First waits for the request to arrive, then lets a never-true wait run its full two
        // seconds, so a chat that opened late would already be on top before the check.
        waitFor(() -> askedHash[0] != null);
        waitFor(() -> false);
        assertEquals("stale", askedHash[0]);
        assertFalse(sheet.isShowing());
        assertSame(start, LaunchActivity.getLastFragment());
    }
}
