package app.history;

import static org.junit.Assert.assertTrue;

import app.settings.Settings2;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import collection.ChatMessagesMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesStorage;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.LaunchActivity;

/** A message the other side deletes is kept (zg_kept_deleted) and left out of the deletion, and marked as deleted. */
@RunWith(RobolectricTestRunner.class)
public class KeptDeletedTest {
    @Test
    public void anIncomingMessageDeletedByItsSenderIsKept() throws InterruptedException {
        Settings2.showDeletedMessages.setValue(true);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        MessagesStorage storage = MessagesStorage.getInstance(0);
        TLRPC.TL_message message = new TLRPC.TL_message();
        message.id = 12;
        message.date = 1000;
        message.message = "soon gone";
        message.peer_id = new TLRPC.TL_peerUser();
        message.peer_id.user_id = 55;
        message.from_id = new TLRPC.TL_peerUser();
        message.from_id.user_id = 55;
        storage.updateMessage(55L, message);

        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(12);
        ChatMessagesMap<ArrayList<Integer>> deleted = new ChatMessagesMap<>();
        deleted.put(55L, ids);
        CountDownLatch done = new CountDownLatch(1);
        storage.storageQueue.postRunnable(() -> {
            KeptDeletedHelper.processKeptDeleted(0, deleted);
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(ids.isEmpty());
        assertTrue(KeptDeletedHelper.isKeptDeletedMessage(new MessageObject(0, message, false)));
    }
}
