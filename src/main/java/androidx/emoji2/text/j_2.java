package androidx.emoji2.text;

import app.history.ChatHistoryActions;
import app.history.MessageHistoryStore;
import app.history.MessageMenuHelper;

import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.SQLite.SQLitePreparedStatement;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessagesStorage;

/**
 * One account's history upkeep, queued (debounced) by ChatHistoryActions.scheduleTask on the
 * storage queue: edit versions older than the 30-day window go, kept deleted messages are cut to
 * the newest 5000, and the kept counts are read again.
 */
public final class j_2 implements Runnable {
    public final int accountId;
    public final MessagesStorage storage;

    public j_2(int accountId, MessagesStorage storage) {
        this.accountId = accountId;
        this.storage = storage;
    }

    @Override
    public void run() {
        if (ChatHistoryActions.pendingRunnables[accountId] == this) {
            ChatHistoryActions.pendingRunnables[accountId] = null;
        }
        try {
            SQLiteDatabase database = MessageHistoryStore.openDatabase(accountId, storage, true);
            if (database == null) {
                return;
            }
            int threshold = MessageMenuHelper.getRecentThreshold(MessageMenuHelper.currentTimeSeconds());
            // trimEditHistory removes at most 500 rows a call.
            while (MessageHistoryStore.trimEditHistory(threshold, database) >= 500) {
            }
            SQLitePreparedStatement state = database.executeFast("DELETE FROM zg.zg_kept_deleted WHERE rowid IN (SELECT rowid FROM zg.zg_kept_deleted ORDER BY deleted_at DESC LIMIT -1 OFFSET ?)");
            state.bindInteger(1, 5000);
            state.step();
            state.dispose();
            MessageHistoryStore.loadKeptCounts(accountId, database);
        } catch (Throwable e) {
            FileLog.logException(e);
        }
    }
}
