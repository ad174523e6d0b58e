/*
 * Puts two rows into account 0's search_recent table and expects TaskRunnable(0, 15).run() to have
 * removed both by the time it returns.
 */
package app.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.SQLite.SQLitePreparedStatement;
import org.telegram.messenger.MessagesStorage;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    @Test
    public void recentSearchesOfTheAccountAreCleared() throws Exception {
        MessagesStorage storage = MessagesStorage.getInstance(0);
        CountDownLatch opened = new CountDownLatch(1);
        storage.storageQueue.postRunnable(opened::countDown);
        // Waiting for a no-op on storageQueue ensures the database is open before the direct
        // inserts, given the queue runs in order.
        assertTrue(opened.await(10, TimeUnit.SECONDS));
        for (long dialogId : new long[]{11L, -22L}) {
            SQLitePreparedStatement state = storage.database.executeFast("REPLACE INTO search_recent VALUES(?, ?)");
            state.bindLong(1, dialogId);
            state.bindInteger(2, 1_700_000_000);
            state.step();
            state.dispose();
        }
        // Proves both inserts landed, so a count of zero afterwards comes from the task.
        assertEquals(2, (int) storage.database.executeInt("SELECT COUNT(*) FROM search_recent"));

        new TaskRunnable(0, 15).run();

        assertEquals(0, (int) storage.database.executeInt("SELECT COUNT(*) FROM search_recent"));
    }
}
