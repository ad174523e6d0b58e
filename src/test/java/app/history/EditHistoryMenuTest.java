package app.history;

import static org.junit.Assert.assertEquals;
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
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesStorage;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.LaunchActivity;

/** The chat's message menu offers the edit history of an edited message (9001), and it opens with the old version. */
@RunWith(RobolectricTestRunner.class)
public class EditHistoryMenuTest {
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
        storage.storageQueue.postRunnable(() -> {
            MessageHistoryStore.openDatabase(0, storage, true);
            EditHistoryUtils.recordEdit(0, storage, message("first"), message("second"), 0);
            edited.countDown();
        });
        assertTrue(edited.await(10, TimeUnit.SECONDS));
        ChatActivity chat = ChatActivity.newInstance(43L);
        activity.presentFragment(chat);
        ShadowLooper.idleMainLooper();

        ArrayList<Integer> icons = new ArrayList<>();
        ArrayList<CharSequence> items = new ArrayList<>();
        ArrayList<Integer> options = new ArrayList<>();
        chat.createMenu(new MessageObject(0, message("second"), false), null, icons, items, options);
        assertTrue(options.contains(9001));
        chat.processSelectedOption(9001);

        EditHistoryFragment history = (EditHistoryFragment) LaunchActivity.getLastFragment();
        for (int i = 0; i < 300 && history.items == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, history.items.size());
        assertEquals("first", history.items.get(0).message.message);
    }
}
