package app.history;

import static org.junit.Assert.assertTrue;

import app.settings.Settings2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_update;
import org.telegram.ui.LaunchActivity;

/** A message that the server says its sender deleted is kept (zg_kept_deleted) and marked as deleted. */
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

        // the server's update, as the network layer hands it to the messenger
        TL_update.TL_updateDeleteMessages delete = new TL_update.TL_updateDeleteMessages();
        delete.messages.add(12);
        TLRPC.TL_updates updates = new TLRPC.TL_updates();
        updates.updates.add(delete);
        MessagesController.getInstance(0).processUpdates(updates, false);
        CountDownLatch done = new CountDownLatch(1);
        storage.storageQueue.postRunnable(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(KeptDeletedHelper.isKeptDeletedMessage(new MessageObject(0, message, false)));
    }
}
