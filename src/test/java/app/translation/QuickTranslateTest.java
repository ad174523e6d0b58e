/*
 * Drives the quick-translate menu action on a channel post through
 * MessageMenuHelper.handleMenuAction and checks which translator answers for a given Settings2
 * backend value. Each test turns on the quick button and wide channel posts, registers the channel
 * with MessagesController, builds a ChatActivity for the channel's negative dialog id and a
 * MessageObject for a German post, fires action 9004, then pumps the main looper until the outcome
 * lands. The StandInServer handler for translateText is swapped per test, and the previous one is
 * kept in replaced so the After method can put it back along with the settings.
 */
package app.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.history.MessageMenuHelper;
import app.settings.Settings2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.StandInServer;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;

@RunWith(RobolectricTestRunner.class)
public class QuickTranslateTest {
    /**
     * Handler that was registered for translateText before the test installed its own; the After
     * method registers it again.
     */
    private StandInServer.Handler replaced;

    @After
    public void restore() {
        StandInServer.getInstance().on(TLRPC.TL_messages_translateText.class, replaced);
        // Settings2 values are shared between tests, so each one the tests change is returned to
        // its off or default value.
        Settings2.quickTranslateButton.setValue(false);
        Settings2.wideChannelPosts.setValue(false);
        Settings2.translationBackend.setValue("default");
    }

    @Test
    public void theMenusTranslateAsksTheServerAndTheAnswerStandsOnTheChannelPost() throws Exception {
        Settings2.quickTranslateButton.setValue(true);
        Settings2.wideChannelPosts.setValue(true);
        Settings2.translationBackend.setValue("telegramOnly");
        int account = UserConfig.selectedAccount;
        MessagesController controller = MessagesController.getInstance(account);
        controller.U6 = "enabled";
        TLRPC.Chat channel = new TLRPC.Chat();
        channel.id = 77;
        channel.access_hash = 9;
        controller.putChat(channel, false);
        // One-slot array, because the lambda can capture only effectively final locals and still
        // needs to report what it was asked.
        String[] asked = new String[1];
        replaced = StandInServer.getInstance().on(TLRPC.TL_messages_translateText.class, (acc, request) -> {
            TLRPC.TL_messages_translateText ask = (TLRPC.TL_messages_translateText) request;
            // Records target language, channel id and id list; the expected "en 77 [5]" has the
            // list's toString of the single id 5.
            asked[0] = ask.to_lang + " " + ask.peer.channel_id + " " + ask.id;
            TLRPC.TL_messages_translateResult result = new TLRPC.TL_messages_translateResult();
            TLRPC.TL_textWithEntities text = new TLRPC.TL_textWithEntities();
            text.text = "Good day";
            result.result.add(text);
            return result;
        });
        Bundle args = new Bundle();
        // Channel dialogs use the negated channel id, so -77 points at the chat registered above.
        args.putLong("dialog_id", -77);
        ChatActivity chat = new ChatActivity(args);
        chat.currentAccount = account;
        TLRPC.TL_message message = new TLRPC.TL_message();
        message.id = 5;
        message.post = true;
        message.message = "Guten Tag";
        message.originalLanguage = "de";
        message.peer_id = new TLRPC.Peer();
        message.peer_id.channel_id = 77;
        MessageObject post = new MessageObject(account, message, false);

        assertTrue(MessageMenuHelper.handleMenuAction(chat, 9004, post, null));
        // Waits up to 100 rounds of 20 ms, about two seconds, running queued main-looper work each
        // round, since the answer is applied asynchronously.
        for (int i = 0; i < 100 && message.translatedText == null; i++) {
            Thread.sleep(20);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertEquals("en 77 [5]", asked[0]);
        assertEquals("Good day", message.translatedText.text);
        assertTrue(TranslationHelper.isQuickTranslatedMessage(post));
    }

    @Test
    public void theOtherTranslatorIsAskedInsteadAndItsFailureTakesTheMarkBack() throws Exception {
        Settings2.quickTranslateButton.setValue(true);
        Settings2.wideChannelPosts.setValue(true);
        Settings2.translationBackend.setValue("gtranslate");
        int account = UserConfig.selectedAccount;
        TLRPC.Chat channel = new TLRPC.Chat();
        channel.id = 78;
        MessagesController.getInstance(account).putChat(channel, false);
        // Throws if reached, so the test fails should the messenger's translator be asked under
        // this backend.
        replaced = StandInServer.getInstance().on(TLRPC.TL_messages_translateText.class, (acc, request) -> {
            throw new AssertionError("the messenger's translator is not asked");
        });
        java.util.ArrayList<Integer> heard = new java.util.ArrayList<>();
        // Collects every messageTranslating notification id; two are expected, one for the pending
        // state and one for the failure.
        org.telegram.messenger.NotificationCenter.getInstance(account).addObserver((id, acc, args) -> heard.add(id), org.telegram.messenger.wr.messageTranslating);
        Bundle args = new Bundle();
        args.putLong("dialog_id", -78);
        ChatActivity chat = new ChatActivity(args);
        chat.currentAccount = account;
        TLRPC.TL_message message = new TLRPC.TL_message();
        message.id = 6;
        message.post = true;
        message.message = "Guten Abend";
        message.originalLanguage = "de";
        message.peer_id = new TLRPC.Peer();
        message.peer_id.channel_id = 78;
        MessageObject said = new MessageObject(account, message, false);

        assertTrue(MessageMenuHelper.handleMenuAction(chat, 9004, said, null));
        // Polls until both notifications have arrived or about two seconds pass.
        for (int i = 0; i < 100 && heard.size() < 2; i++) {
            Thread.sleep(20);
            ShadowLooper.shadowMainLooper().idle();
        }
        // pending, then the failure: the mark set for the request is taken back
        assertEquals(2, heard.size());
        assertEquals(null, message.translatedText);
        assertFalse(TranslationHelper.isQuickTranslatedMessage(said));
    }
}
