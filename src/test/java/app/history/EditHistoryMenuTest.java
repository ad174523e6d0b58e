/*
 * Drives a real LaunchActivity and ChatActivity under Robolectric. The first test records an edit
 * on the storage queue, builds the message menu, selects 9001, and waits for EditHistoryFragment
 * to load its items. The second test builds a 600-character channel post, selects 9003, then
 * checks the post's flag and the notification argument. It also checks that the option is gone on
 * the next menu.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.settings.Settings2;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.AccountNotifier;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.LaunchActivity;

/** The chat's message menu offers the edit history of an edited message (9001), and it opens with the old version; and a summary (9003). */
@RunWith(RobolectricTestRunner.class)
public class EditHistoryMenuTest {
    /**
     * Only the text varies between calls; id 9, date 1000 and user peer 43 stay fixed, so "first"
     * and "second" describe the same message in the chat with user 43.
     */
    private static TLRPC.Message message(String text) {
        TLRPC.TL_message m = new TLRPC.TL_message();
        m.id = 9;
        m.date = 1000;
        m.message = text;
        m.peer_id = new TLRPC.TL_peerUser();
        m.peer_id.user_id = 43;
        return m;
    }

    @Test
    public void theMenuOpensTheEditHistoryOfAnEditedMessage() throws InterruptedException {
        Settings2.editHistoryEnabled.setValue(true);
        Settings2.editHistoryPurgeBefore.setValue(0L);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        MessagesStorage storage = MessagesStorage.getInstance(0);
        CountDownLatch edited = new CountDownLatch(1);
        // Opening the database and recording the edit run on the storage queue's thread. The latch
        // makes the test wait up to 10 seconds for both before the chat opens.
        storage.storageQueue.postRunnable(() -> {
            MessageHistoryStore.openDatabase(0, storage, true);
            EditHistoryUtils.recordEdit(0, storage, message("first"), message("second"), 0);
            edited.countDown();
        });
        assertTrue(edited.await(10, TimeUnit.SECONDS));
        ChatActivity chat = ChatActivity.newInstance(43L);
        activity.presentFragment(chat);
        // Idling the main looper runs the work posted by presentFragment, so the chat is up before
        // its menu is built.
        ShadowLooper.idleMainLooper();

        ArrayList<Integer> icons = new ArrayList<>();
        ArrayList<CharSequence> items = new ArrayList<>();
        ArrayList<Integer> options = new ArrayList<>();
        // createMenu fills the icon, item and option lists together; only the option codes are
        // checked.
        chat.createMenu(new MessageObject(0, message("second"), false), null, icons, items, options);
        assertTrue(options.contains(9001));
        chat.processSelectedOption(9001);

        EditHistoryFragment history = (EditHistoryFragment) LaunchActivity.getLastFragment();
        // Polls up to 300 times, 10 ms apart, idling the main looper each time, so roughly 3
        // seconds. If items are still null after that, the size call below throws and fails the
        // test.
        for (int i = 0; i < 300 && history.items == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, history.items.size());
        // The single stored entry is the old version, "first", not the current text.
        assertEquals("first", history.items.get(0).message.message);
    }

    /** A long post of a public channel gets "summary" (9003) while wide posts are on; the tap opens it and tells the cells. */
    @Test
    public void aLongChannelPostOffersItsSummaryAndTheTapOpensIt() {
        // Only the activity's setup is needed here; the ChatActivity below is never presented.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // The current value is saved and restored in finally, so later tests see the setting
        // unchanged.
        boolean wide = Settings2.wideChannelPosts.getValue();
        Settings2.wideChannelPosts.setValue(true);
        Object[] announced = new Object[1];
        // A lambda can only capture effectively final locals, so a one-slot array holds args[0]
        // from each messageSummaryUpdated notification.
        NotificationCenter.NotificationCenterDelegate observer = (id, account, args) -> announced[0] = args[0];
        AccountNotifier.getInstance(0).addObserver(observer, AccountNotifier.messageSummaryUpdated);
        try {
            // A new char array is filled with NUL characters, and replace turns all 600 into 'a'.
            TLRPC.Message post = message(new String(new char[600]).replace('\0', 'a'));
            post.post = true;
            // A channel peer 77 replaces the user peer, and the chat is opened as -77, the
            // negative channel id.
            post.peer_id = new TLRPC.Peer();
            post.peer_id.channel_id = 77;
            MessageObject object = new MessageObject(0, post, false);
            ChatActivity chat = ChatActivity.newInstance(-77L);
            ArrayList<Integer> options = new ArrayList<>();
            chat.createMenu(object, null, new ArrayList<>(), new ArrayList<>(), options);
            assertTrue(options.contains(9003));

            chat.processSelectedOption(9003);
            // Selecting 9003 sets summarizedOpen on the post and notifies observers with the same
            // MessageObject.
            assertTrue(post.summarizedOpen);
            assertSame(object, announced[0]);
            options.clear();
            chat.createMenu(object, null, new ArrayList<>(), new ArrayList<>(), options);
            // Once the summary is open, the menu no longer offers 9003.
            assertFalse(options.contains(9003));
        } finally {
            // Runs even when an assertion fails, so the observer and the setting never leak into
            // other tests.
            AccountNotifier.getInstance(0).removeObserver(observer, AccountNotifier.messageSummaryUpdated);
            Settings2.wideChannelPosts.setValue(wide);
        }
    }
}
