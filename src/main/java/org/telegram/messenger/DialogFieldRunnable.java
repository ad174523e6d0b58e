/*
 * Runs one of three dialog tasks picked by mode, using the fields set once in a constructor. Mode
 * 0 writes an integer column of one row in the dialogs table, either replacing it with count or
 * adding count to the stored value. Mode 1 hands the list and flags to
 * MessagesStorage.updateDialogEntries. Any other mode passes cached topics to a TopicsStore,
 * resetting its load state before processing and marking the dialog loaded after.
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.List;

import logging.LogHelper;
import org.telegram.SQLite.SQLiteCursor;
import org.telegram.SQLite.SQLiteException;
import org.telegram.SQLite.SQLitePreparedStatement;
import strings.StringConcat;

public final class DialogFieldRunnable implements Runnable {
    public final AccountHost owner;
    public final long dialogId;
    public final Object payload;
    public final int count;
    public final boolean flag;
    // selects which task run() performs
    public final int mode;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                MessagesStorage storage = (MessagesStorage) this.owner;
                String column = (String) this.payload;
                SQLitePreparedStatement statement = null;
                SQLiteCursor cursor = null;
                try {
                    int current = 0;
                    // when the flag is set, the count is added to the value already stored
                    if (this.flag) {
                        // The column name and dialog id are joined straight into the SQL text, so
                        // payload must be a plain column name of the dialogs table.
                        cursor = storage.database.queryFinalized("SELECT " + column + " FROM dialogs WHERE did = " + this.dialogId);
                        if (cursor.next()) {
                            // Stored negatives are clamped to 0 before adding: stored -3 with
                            // count 5 gives 5, stored 4 gives 9. If no row matches, current stays
                            // 0.
                            current = Math.max(0, cursor.intValue(0));
                        }
                        cursor.dispose();
                        // Nulled after disposing so the finally block does not dispose the same
                        // cursor twice.
                        cursor = null;
                    }
                    int value = current + this.count;
                    statement = storage.getMessagesStorage().database.executeFast("UPDATE dialogs SET " + column + " = ? WHERE did = ?");
                    statement.bindInteger(1, value);
                    statement.bindLong(2, this.dialogId);
                    statement.step();
                    statement.dispose();
                    // Cleared for the same reason as the cursor: the finally block only disposes
                    // what an exception left open.
                    statement = null;
                } catch (SQLiteException e) {
                    // SQLite errors are only printed, so a failed read or update is skipped
                    // without reaching the caller.
                    e.printStackTrace();
                } finally {
                    if (statement != null) {
                        statement.dispose();
                    }
                    if (cursor != null) {
                        cursor.dispose();
                    }
                }
                return;
            }
            case 1: {
                MessagesStorage storage = (MessagesStorage) this.owner;
                List list = (List) this.payload;
                storage.updateDialogEntries(this.dialogId, list, this.flag, true, this.count);
                return;
            }
            default: {
                TopicsStore store = (TopicsStore) this.owner;
                ArrayList topics = (ArrayList) this.payload;
                long id = this.dialogId;
                if (BuildVars.loggingEnabled) {
                    StringBuilder builder = StringConcat.withLong(id, "loaded from cache ", " topics_count=");
                    // A null topics list is logged as a count of 0.
                    LogHelper.appendAndLog(topics == null ? 0 : topics.size(), builder);
                }
                // The load state goes to 0 first and setTopicsLoaded(id, true) comes only after
                // processTopics returns, so the dialog counts as loaded only once its topics are
                // processed.
                store.topicsLoadState.put(id, 0);
                store.processTopics(id, topics, null, this.flag, this.count, -1);
                store.setTopicsLoaded(id, true);
                return;
            }
        }
    }

    /**
     * Takes mode from the last argument, so a single constructor serves modes 1 and above.
     */
    public DialogFieldRunnable(AccountHost accountHost, long j, List list, boolean z, int i, int i2) {
        this.mode = i2;
        this.owner = accountHost;
        this.dialogId = j;
        this.payload = list;
        this.flag = z;
        this.count = i;
    }

    /**
     * Always builds a mode 0 task: the string is the column name, and the flag chooses between
     * adding to the stored value and replacing it.
     */
    public DialogFieldRunnable(MessagesStorage messagesStorage, boolean z, String str, long j, int i, String extra) {
        this.mode = 0;
        this.owner = messagesStorage;
        this.flag = z;
        this.payload = str;
        this.dialogId = j;
        this.count = i;
    }
}
