package org.telegram.messenger;

import org.telegram.SQLite.SQLitePreparedStatement;

/**
 * Storage work of a dialog on the storage queue (short name); kind picks it, callback then runs on
 * the main thread. Kind 5: the dialog's stored mentions count as read (bit 2 of read_state).
 */
public final class u3_2 implements Runnable {
    public final MessagesStorage storage;
    public final long dialogId;
    public final Runnable callback;
    public final int kind;

    public u3_2(MessagesStorage storage, long dialogId, Runnable callback, int kind) {
        this.storage = storage;
        this.dialogId = dialogId;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            SQLitePreparedStatement statement = null;
            try {
                statement = storage.database.executeFast("UPDATE messages_v2 SET read_state = read_state | 2 WHERE uid = ? AND mention = 1");
                statement.bindLong(1, dialogId);
                statement.step();
            } catch (Exception e) {
                storage.handleError(e);
            } finally {
                if (statement != null) {
                    statement.dispose();
                }
            }
        }
        if (callback != null) {
            AndroidUtilities.runOnUIThread(callback);
        }
    }
}
