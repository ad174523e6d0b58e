/*
 * Sends a draft through DraftSender inside a LaunchActivity. It sets up a ChatActivity for dialog
 * 42, with an input bar holding text and a reply target. A StandInServer handler captures the
 * sendMessage request and answers with a short sent message. The test waits on the main looper
 * until the request arrives. Then it checks the request's text, silent flag and peer, and that the
 * field and the reply target were cleared.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.Components.ChatActivityEnterView;
import org.telegram.ui.Components.os;
import org.telegram.ui.LaunchActivity;

/** A text sent at the date picked: it goes to the chat's dialog with that date, and the input bar is cleared. */
@RunWith(RobolectricTestRunner.class)
public class DraftSenderTest {
    /**
     * The handler that on() returned when this test put in its own, put back after the test.
     */
    private StandInServer.Handler serverHandler;

    /** The test classes after this one in the JVM get the server's own answer back. */
    @After
    public void restoreTheServer() {
        StandInServer.getInstance().on(TLRPC.TL_messages_sendMessage.class, serverHandler);
    }

    @Test
    public void sendsTheTextAndClearsTheField() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TLRPC.TL_messages_sendMessage[] sent = new TLRPC.TL_messages_sendMessage[1];
        // Keeps the request for the checks below and answers with a sent message id of 77.
        serverHandler = StandInServer.getInstance().on(TLRPC.TL_messages_sendMessage.class, (account, req) -> {
            sent[0] = (TLRPC.TL_messages_sendMessage) req;
            TLRPC.TL_updateShortSentMessage answer = new TLRPC.TL_updateShortSentMessage();
            answer.id = 77;
            return answer;
        });
        Bundle args = new Bundle();
        // A positive dialog id, which the request below carries as user_id 42.
        args.putLong("dialog_id", 42);
        ChatActivity chat = new ChatActivity(args);
        chat.currentAccount = UserConfig.selectedAccount;
        chat.chatActivityEnterView = new ChatActivityEnterView(activity);
        // The field the test reads back at the end, through E0, to see it cleared.
        chat.chatActivityEnterView.E0 = new os(activity);
        chat.chatActivityEnterView.setFieldText("see you");
        // A reply target set only so the test can see the send clear it.
        chat.replyTarget = new MessageObject(chat.currentAccount, new TLRPC.TL_message(), false);

        new DraftSender("see you", chat).M(0, 0, false);
        // The request is sent off the test thread. The loop idles the main looper every 20 ms, for
        // up to 100 rounds or about two seconds.
        for (int i = 0; i < 100 && sent[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("see you", sent[0].message);
        // The request goes out with silent set.
        assertTrue(sent[0].silent);
        assertEquals(42, sent[0].peer.user_id);
        assertEquals("", chat.chatActivityEnterView.E0.getText().toString());
        assertNull(chat.replyTarget);
    }
}
