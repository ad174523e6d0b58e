/*
 * Sets up a created megagroup with three pending join requests in account 0's dialog list. It
 * swaps the server's hideAllChatJoinRequests handler for one that releases a semaphore and
 * advances the main looper's clock to check timing. The first scan must come within 10 s and the
 * next one 60 s later. After the setting is turned off, two more minutes must bring none. restore
 * puts the displaced handler back.
 */
package app.actions;

import static org.junit.Assert.assertEquals;

import app.chatjoin.ChatJoinRequestHider;
import app.settings.Settings2;

import java.time.Duration;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.TLRPC;

/** With the auto-approve setting on at start, the chats' join requests are scanned 10 s later and then every minute. */
@RunWith(RobolectricTestRunner.class)
public class JoinRequestScanTest {
    private StandInServer.Handler replaced;

    @After
    public void restore() {
        StandInServer.getInstance().on(TLRPC.TL_messages_hideAllChatJoinRequests.class, replaced);
        Settings2.autoAcceptRequests.setValue(false);
        // Advancing 61 s, more than one scan interval, lets anything already scheduled run now
        // rather than in a later test.
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(61));
        ChatJoinRequestHider.lastRequestTimes[0] = null;
    }

    @Test
    public void pendingRequestsAreApprovedByTheScanWhileTheSettingIsOn() throws Exception {
        // The flags live as long as the process; this start is the first that registers.
        ChatJoinRequestHider.pending = false;
        ChatJoinRequestHider.enabled = false;
        Settings2.autoAcceptRequests.setValue(true);
        UserConfig.getInstance(0).setClientUserId(UserConfig.TEST_USER_ID);
        MessagesController chats = MessagesController.getInstance(0);
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = 4343L;
        chat.creator = true;
        chat.megagroup = true;
        chats.putChat(chat, false);
        TLRPC.Dialog dialog = new TLRPC.TL_dialog();
        // The dialog id is the negated chat id, so -4343 points at this chat.
        dialog.id = -chat.id;
        chats.allDialogs.add(dialog);
        TLRPC.ChatFull full = new TLRPC.ChatFull();
        full.id = chat.id;
        full.requests_pending = 3;
        chats.updateChatInfo(full, false);
        Semaphore approved = new Semaphore(0);
        // on returns the handler it displaces; restore registers that one again.
        replaced = StandInServer.getInstance().on(TLRPC.TL_messages_hideAllChatJoinRequests.class, (account, req) -> {
            approved.release();
            return new TLRPC.TL_updates();
        });

        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(10));
        // The release happens in the handler when the request is sent, so one permit means one
        // scan reached the server.
        assertEquals(true, approved.tryAcquire(5, TimeUnit.SECONDS));
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(60));
        assertEquals(true, approved.tryAcquire(5, TimeUnit.SECONDS));
        Settings2.autoAcceptRequests.setValue(false);
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(120));
        // Two minutes of clock time cover two intervals; a short wait is enough, since the looper
        // has already run them.
        assertEquals(false, approved.tryAcquire(1, TimeUnit.SECONDS));
        // Removes the dialog so the shared account state does not carry it into other tests.
        chats.allDialogs.remove(dialog);
    }
}
