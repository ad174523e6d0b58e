package app.tasks3;

import app.history.MessageHistoryStore;

import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.SQLite.SQLitePreparedStatement;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessagesStorage;

/**
 * One account's purge on its storage queue when a history setting is turned off: kind 3 drops the
 * edit versions captured up to the purge mark, kind 4 the kept deleted messages deleted up to it.
 * Then the shared callback counts down.
 */
public final class BlockEditorListener implements Runnable {
    public final int accountId;
    public final MessagesStorage storage;
    public final int purgeBefore;
    public final int offset;
    public final Runnable callback;
    public final int kind;

    public BlockEditorListener(int accountId, MessagesStorage storage, int purgeBefore, int offset, Runnable callback, int kind) {
        this.accountId = accountId;
        this.storage = storage;
        this.purgeBefore = purgeBefore;
        this.offset = offset;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase database = MessageHistoryStore.openDatabase(accountId, storage, true);
            if (database != null) {
                if (kind == 3) {
                    // trimEditHistory removes at most 500 rows a call.
                    while (MessageHistoryStore.trimEditHistory(purgeBefore, database) >= 500) {
                    }
                } else {
                    SQLitePreparedStatement state = database.executeFast("DELETE FROM zg.zg_kept_deleted WHERE deleted_at <= ?");
                    try {
                        state.bindInteger(1, purgeBefore);
                        state.step();
                    } finally {
                        state.dispose();
                    }
                }
            }
        } catch (Throwable e) {
            FileLog.logException(e);
        } finally {
            callback.run();
        }
    }
}
