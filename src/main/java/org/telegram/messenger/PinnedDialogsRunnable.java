/*
 * Runs one of two dialog tasks picked by mode. Mode 0 writes each dialog's pinned value to the
 * dialogs table with a single prepared statement reused row by row. Any other mode puts the two
 * lists into the messages controller as users and chats.
 */
package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.SQLite.SQLitePreparedStatement;

public final class PinnedDialogsRunnable implements Runnable {
    public final MessagesStorage storage;
    // 0 stores the pinned values, any other value puts both lists into the controller
    public final int mode;
    /**
     * In mode 0 the dialog ids to update; otherwise the users to put into the controller.
     */
    public final ArrayList dialogIds;
    /**
     * In mode 0 the pinned values, paired with dialogIds by index; otherwise the chats.
     */
    public final ArrayList pinnedOrders;

    public PinnedDialogsRunnable(MessagesStorage messagesStorage, ArrayList arrayList, ArrayList arrayList2, int i) {
        this.mode = i;
        this.storage = messagesStorage;
        this.dialogIds = arrayList;
        this.pinnedOrders = arrayList2;
    }

    @Override
    public final void run() {
        if (this.mode != 0) {
            AccountHost accountHost = this.storage;
            ArrayList users = this.dialogIds;
            ArrayList chats = this.pinnedOrders;
            // An empty list causes no put call.
            if (!users.isEmpty()) {
                accountHost.getMessagesController().putUsers(users, true);
            }
            if (!chats.isEmpty()) {
                accountHost.getMessagesController().putChats(chats, true);
            }
            return;
        }
        MessagesStorage messagesStorage = this.storage;
        ArrayList<Long> ids = this.dialogIds;
        ArrayList values = this.pinnedOrders;
        SQLitePreparedStatement statement = null;
        try {
            try {
                statement = messagesStorage.database.executeFast("UPDATE dialogs SET pinned = ? WHERE did = ?");
                // Driven by the size of ids, so values must have at least as many entries. A
                // shorter list throws inside the try and is handed to handleError.
                int size = ids.size();
                for (int i = 0; i < size; i++) {
                    Long l = (Long) ids.get(i);
                    // The statement is reset before each row so it can be bound and stepped again.
                    statement.requery();
                    statement.bindInteger(1, ((Integer) values.get(i)).intValue());
                    statement.bindLong(2, l.longValue());
                    statement.step();
                }
                // On success the statement is disposed here and run() returns, so the disposal
                // after the try is not reached.
                statement.dispose();
                return;
            } catch (Exception e) {
                // Any exception goes to the storage's error handler, and the statement is then
                // disposed below.
                messagesStorage.handleError(e);
            }
        } catch (Throwable th) {
            // Anything the inner catch does not handle still disposes the statement before being
            // rethrown.
            if (statement != null) {
                statement.dispose();
            }
            throw th;
        }
        if (statement != null) {
            statement.dispose();
        }
    }
}
