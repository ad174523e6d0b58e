/*
 * Stores incoming messages in account 0's storage and feeds delete updates through
 * MessagesController.processUpdates. It then asks KeptDeletedHelper which messages stayed kept,
 * and checks how ChatActivity.createMenu rewrites the option lists for a kept message.
 * showDeletedMessages is shared by the process, so it is switched on before each test and put back
 * after.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.settings.Settings2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_update;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.LaunchActivity;

/** A message that the server says its sender deleted is kept (zg_kept_deleted) and marked as deleted; its menu deletes it for real. */
@RunWith(RobolectricTestRunner.class)
public class KeptDeletedTest {
    /**
     * The setting's value before the test, restored afterwards so later tests in the same process
     * see it unchanged.
     */
    private boolean shown;

    @Before
    public void keepDeleted() {
        shown = Settings2.showDeletedMessages.getValue();
        Settings2.showDeletedMessages.setValue(true);
        Robolectric.buildActivity(LaunchActivity.class).setup();
    }

    @After
    public void restore() {
        Settings2.showDeletedMessages.setValue(shown);
    }

    /**
     * Both peer_id and from_id name userId, and out is left false, so the message reads as
     * incoming from that user unless a test changes a field.
     */
    private static TLRPC.TL_message incoming(int id, long userId) {
        TLRPC.TL_message message = new TLRPC.TL_message();
        message.id = id;
        message.date = 1000;
        message.message = "soon gone";
        message.peer_id = new TLRPC.TL_peerUser();
        message.peer_id.user_id = userId;
        message.from_id = new TLRPC.TL_peerUser();
        message.from_id.user_id = userId;
        return message;
    }

    /**
     * Each message is saved with its peer's user id passed as the first argument to updateMessage.
     */
    private static void store(TLRPC.Message... messages) {
        for (TLRPC.Message message : messages) {
            MessagesStorage.getInstance(0).updateMessage(message.peer_id.user_id, message);
        }
    }

    /** The server's update, as the network layer hands it to the messenger. */
    private static void deletedOnServer(Integer... ids) throws InterruptedException {
        TL_update.TL_updateDeleteMessages delete = new TL_update.TL_updateDeleteMessages();
        delete.messages.addAll(Arrays.asList(ids));
        TLRPC.TL_updates updates = new TLRPC.TL_updates();
        updates.updates.add(delete);
        MessagesController.getInstance(0).processUpdates(updates, false);
        // A no-op posted to the storage queue after processUpdates lets the latch wait, up to 10
        // s, for work queued before it. The asserts then run after the deletion's storage work.
        CountDownLatch done = new CountDownLatch(1);
        MessagesStorage.getInstance(0).storageQueue.postRunnable(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /**
     * Wraps the very TLRPC message the test stored in a fresh MessageObject for account 0.
     */
    private static boolean kept(TLRPC.Message message) {
        return KeptDeletedHelper.isKeptDeletedMessage(new MessageObject(0, message, false));
    }

    @Test
    public void anIncomingMessageDeletedByItsSenderIsKept() throws InterruptedException {
        TLRPC.TL_message message = incoming(12, 55);
        store(message);
        deletedOnServer(12);
        assertTrue(kept(message));
    }

    /** Service notifications (777000), timed messages and own messages are let go. */
    @Test
    public void serviceTimedAndOwnMessagesAreNotKept() throws InterruptedException {
        // Each of the first three differs from an ordinary incoming message by one field: the
        // 777000 sender, ttl_period 60, or out. other has none of these, so its being kept while
        // they are not ties each refusal to its field, not to the four ids sharing one update.
        TLRPC.TL_message service = incoming(21, 777000);
        TLRPC.TL_message timed = incoming(22, 56);
        timed.ttl_period = 60;
        TLRPC.TL_message own = incoming(23, 57);
        own.out = true;
        TLRPC.TL_message other = incoming(24, 58);
        store(service, timed, own, other);
        deletedOnServer(21, 22, 23, 24);
        assertFalse(kept(service));
        assertFalse(kept(timed));
        assertFalse(kept(own));
        assertTrue(kept(other));
    }

    /** The menu of a kept message drops reply (8) and edit (12) and offers 9002 after delete (1); 9002 deletes it for real. */
    @Test
    public void theMenuOfAKeptMessageOffersOnlyDeletingItForReal() throws InterruptedException {
        TLRPC.TL_message message = incoming(12, 55);
        store(message);
        deletedOnServer(12);
        ChatActivity chat = ChatActivity.newInstance(55L);
        // The three lists run in parallel, with index i of each describing one menu entry.
        // createMenu edits them in place, which is why mutable copies are passed.
        ArrayList<Integer> icons = new ArrayList<>(Arrays.asList(0, 0, 0, 0));
        ArrayList<CharSequence> items = new ArrayList<>(Arrays.asList("reply", "copy", "edit", "delete"));
        ArrayList<Integer> options = new ArrayList<>(Arrays.asList(8, 3, 12, 1));
        MessageObject kept = new MessageObject(0, message, false);
        chat.createMenu(kept, null, icons, items, options);
        // copy and create task (9101, after copy) stay
        assertEquals(Arrays.asList(3, 9101, 1, 9002), options);
        // Two entries out (reply 8, edit 12) and two in (9101, 9002) leave the count at four.
        assertEquals(4, items.size());

        // Choosing 9002 posts storage work, so the test drains the storage queue and then idles
        // the main looper. Only after that does it check that the same MessageObject is no longer
        // reported as kept.
        chat.processSelectedOption(9002);
        CountDownLatch done = new CountDownLatch(1);
        MessagesStorage.getInstance(0).storageQueue.postRunnable(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
        assertFalse(KeptDeletedHelper.isKeptDeletedMessage(kept));
    }
}
