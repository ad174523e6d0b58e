package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.history.MessageHistoryStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.SQLite.SQLitePreparedStatement;
import org.telegram.messenger.MessagesStorage;

/** Menu 9002 (MessageMenuHelper): the messages of a chat kept after their deletion are deleted for real. */
@RunWith(RobolectricTestRunner.class)
public class DeleteMessagesTaskTest {
    private static final long DIALOG = 100L;

    private static void onStorage(MessagesStorage storage, Runnable work) throws Exception {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        storage.storageQueue.postRunnable(() -> {
            try {
                work.run();
            } catch (Throwable e) {
                failure.set(e);
            } finally {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        if (failure.get() != null) {
            throw new AssertionError(failure.get());
        }
    }

    private static void exec(SQLiteDatabase db, String sql, long uid, int mid) {
        try {
            SQLitePreparedStatement statement = db.executeFast(sql);
            statement.bindLong(1, uid);
            statement.bindInteger(2, mid);
            statement.step();
            statement.dispose();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void keptMessagesOfTheChatAreDeletedAndTheCallbackRuns() throws Exception {
        MessagesStorage storage = MessagesStorage.getInstance(0);
        boolean[] called = new boolean[1];
        onStorage(storage, () -> {
            SQLiteDatabase db = MessageHistoryStore.openDatabase(0, storage, true);
            assertNotNull(db);
            exec(db, "INSERT INTO messages_v2(uid, mid, read_state, send_state, date, out) VALUES(?, ?, 0, 0, 1, 0)", DIALOG, 5);
            exec(db, "INSERT INTO messages_v2(uid, mid, read_state, send_state, date, out) VALUES(?, ?, 0, 0, 1, 0)", DIALOG, 6);
            exec(db, "INSERT INTO zg.zg_kept_deleted(uid, mid, deleted_at, is_channel) VALUES(?, ?, 1, 0)", DIALOG, 5);
            assertEquals(1, MessageHistoryStore.getKeptDeletedIds(db, DIALOG).size());

            new DeleteMessagesTask(0, storage, new long[]{DIALOG}, () -> called[0] = true, 27).run();

            assertEquals(0, MessageHistoryStore.getKeptDeletedIds(db, DIALOG).size());
            assertEquals(1, MessageHistoryStore.queryInt(db, "SELECT COUNT(*) FROM messages_v2 WHERE uid = " + DIALOG));
        });
        ShadowLooper.idleMainLooper();
        assertTrue(called[0]);
    }
}
