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
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_update;
import org.telegram.ui.LaunchActivity;

/** The first message that the server says was edited after a start keeps its old version in the attached history database (zg_history.db), and the version reads back. */
@RunWith(RobolectricTestRunner.class)
public class EditHistoryRecordTest {
    private static TLRPC.Message message(String text) {
        TLRPC.TL_message m = new TLRPC.TL_message();
        m.id = 7;
        m.date = 1000;
        m.message = text;
        m.peer_id = new TLRPC.TL_peerUser();
        m.peer_id.user_id = 42;
        return m;
    }

    @Test
    public void anEditFromTheServerKeepsTheOldVersion() throws InterruptedException {
        // another test may have turned history off, which also moves the purge mark to now
        Settings2.editHistoryEnabled.setValue(true);
        Settings2.editHistoryPurgeBefore.setValue(0L);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // the first edit after the start: the history database was attached when the messenger's opened
        MessagesStorage storage = MessagesStorage.getInstance(0);
        storage.updateMessage(42, message("old"));
        // the server's update, as the network layer hands it to the messenger
        TL_update.TL_updateEditMessage edit = new TL_update.TL_updateEditMessage();
        edit.message = message("new");
        TLRPC.TL_updates updates = new TLRPC.TL_updates();
        updates.updates.add(edit);
        MessagesController.getInstance(0).processUpdates(updates, false);

        ArrayList<?>[] versions = new ArrayList<?>[1];
        CountDownLatch done = new CountDownLatch(1);
        storage.storageQueue.postRunnable(() -> {
            versions[0] = MessageHistoryStore.loadEditVersions(storage.database, 42, 7, 0, 0);
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(1, versions[0].size());
        assertEquals("old", ((AccountMessage) versions[0].get(0)).message.message);
    }
}
