/*
 * Checks two start tasks through their effects. The consent sync takes the user id stored under
 * slot3 and becomes configured. With auto-approve on, a chat-full-info event for a created
 * megagroup with pending requests sends hideAllChatJoinRequests at once. The server handler is
 * swapped for one that captures the request's peer in a future. restore puts the displaced handler
 * back, turns the setting off and clears slot 3 and the last request time.
 */
package app.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.consent.ConsentSync;
import app.settings.Settings2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.TLRPC;

/** The app-wide tasks that ApplicationLoader starts, seen through the events they answer. */
@RunWith(RobolectricTestRunner.class)
public class StartTasksTest {
    private StandInServer.Handler replaced;

    @After
    public void restore() {
        StandInServer.getInstance().on(TLRPC.TL_messages_hideAllChatJoinRequests.class, replaced);
        Settings2.autoAcceptRequests.setValue(false);
        ConsentSync.clearAccount(3);
        app.chatjoin.ChatJoinRequestHider.lastRequestTimes[0] = null;
    }

    @Test
    public void startRegistersJoinRequestAutoHideAndTakesUpConsentSlots() throws Exception {
        ConsentSync.prefs().edit().putLong("slot3", 777L).commit();
        // Draining the looper lets the start work posted to the main thread run before the checks.
        ShadowLooper.idleMainLooper();
        // The consent sync took up the stored user of slot 3 and was configured.
        assertEquals(777L, ConsentSync.getAccountId(3));
        assertTrue(ConsentSync.configured);

        UserConfig.getInstance(0).setClientUserId(UserConfig.TEST_USER_ID);
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = 4242L;
        chat.access_hash = 5L;
        chat.creator = true;
        chat.megagroup = true;
        MessagesController.getInstance(0).putChat(chat, false);
        TLRPC.ChatFull full = new TLRPC.ChatFull();
        full.id = chat.id;
        full.requests_pending = 2;
        java.util.concurrent.CompletableFuture<TLRPC.InputPeer> sent = new java.util.concurrent.CompletableFuture<>();
        replaced = StandInServer.getInstance().on(TLRPC.TL_messages_hideAllChatJoinRequests.class, (account, req) -> {
            sent.complete(((TLRPC.TL_messages_hideAllChatJoinRequests) req).peer);
            return new TLRPC.TL_updates();
        });
        // Turned on only after the handler is in place, so any request it causes is captured.
        Settings2.autoAcceptRequests.setValue(true);
        // The chat's full info arrives (event 30): its pending requests are approved at once.
        AccountNotifier.getInstance(0).postEvent(30, full);
        ShadowLooper.idleMainLooper();
        // get waits up to 5 s and throws TimeoutException if no request came; the peer's
        // channel_id must equal the chat id.
        assertEquals(4242L, sent.get(5, java.util.concurrent.TimeUnit.SECONDS).channel_id);
    }
}
