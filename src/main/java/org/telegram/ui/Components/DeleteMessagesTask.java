/*
 * Runs on a storage thread with a kind code, and only kind 27 does any work. That path reads the
 * kept-deleted rows of one dialog from the attached history database, narrowed to a topic by a
 * check against the main messages table when one is given, hands the collected entries to the
 * helper that removes them, then posts the callback even when the database could not be opened or
 * no rows matched.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

import app.history.DeletedEntry;
import app.history.KeptDeletedHelper;
import app.history.MessageHistoryStore;

import org.telegram.SQLite.SQLiteCursor;
import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessagesStorage;

/**
 * Deletion work on the storage queue; kind picks which. Kind 27: really deletes the messages of a
 * chat that were kept after their deletion (dialogIds: the dialog, and the topic when there is
 * one), then runs the callback on the main thread.
 */
public final class DeleteMessagesTask implements Runnable {
    public final int account;
    public final MessagesStorage storage;
    public final long[] dialogIds;
    public final Runnable callback;
    public final int kind;

    public DeleteMessagesTask(int account, MessagesStorage storage, long[] dialogIds, Runnable callback, int kind) {
        this.account = account;
        this.storage = storage;
        this.dialogIds = dialogIds;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 27:
                deleteKept();
                return;
            default:
                return;
        }
    }

    private void deleteKept() {
        long dialogId = dialogIds[0];
        // A second element is the topic id; 0 means the whole dialog is cleared.
        long topicId = dialogIds.length > 1 ? dialogIds[1] : 0;
        ArrayList<DeletedEntry> entries = new ArrayList<>();
        SQLiteDatabase database = MessageHistoryStore.openDatabase(account, storage, false);
        if (database != null) {
            SQLiteCursor cursor = null;
            try {
                String sql = "SELECT k.uid, k.mid, k.deleted_at, k.is_channel FROM zg.zg_kept_deleted k WHERE k.uid = ?";
                // With a topic, EXISTS keeps only rows whose message in messages_v2 has that
                // thread_reply_id, so kept rows with no stored message are left out.
                cursor = topicId == 0 ? database.queryFinalized(sql, dialogId)
                        : database.queryFinalized(sql + " AND EXISTS (SELECT 1 FROM main.messages_v2 m WHERE m.uid = k.uid AND m.mid = k.mid AND m.thread_reply_id = ?)", dialogId, topicId);
                while (cursor.next()) {
                    // Columns are read by their select position: uid and is_channel as longs, mid
                    // and deleted_at as ints, in the order the constructor takes them.
                    entries.add(new DeletedEntry(cursor.longValue(0), cursor.longValue(3), cursor.intValue(1), cursor.intValue(2)));
                }
            } catch (Throwable e) {
                FileLog.e(e);
            } finally {
                if (cursor != null) {
                    cursor.dispose();
                }
            }
            // With no matching rows the deletion helper is skipped entirely.
            if (!entries.isEmpty()) {
                KeptDeletedHelper.handleDeletedMessages(account, storage, database, entries);
            }
        }
        if (callback != null) {
            AndroidUtilities.e3(callback);
        }
    }
}
