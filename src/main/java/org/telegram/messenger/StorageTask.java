/*
 * Runs one storage job, picked by kind, against the account's SQLite database; any other kind, or
 * a null database, does nothing. Kind 9 writes or clears one row keyed by dialog and message id.
 * Kind 3 finds matching messages by decoding each stored message of the dialog, then deletes them
 * one at a time. Errors go to the storage's handleError rather than being thrown.
 */
package org.telegram.messenger;

import org.telegram.SQLite.SQLitePreparedStatement;

/**
 * Work on an account's storage queue, by kind. Kind 9: the local state of a message's bot widget
 * (JSON, "" for none) is saved beside the message, in widget_states. Kind 3: the stored messages
 * that peerId sent in the dialog are deleted (a sender blocked from the replies chat).
 */
public final class StorageTask implements Runnable {
    public final int messageId;
    public final int kind;
    public final long dialogId;
    public final MessagesStorage storage;
    public final String payload;
    /** Kind 3: the sender whose messages go (a user id, or a chat's id negated). */
    public long peerId;

    public StorageTask(int messageId, int kind, long dialogId, MessagesStorage storage, String payload) {
        this.messageId = messageId;
        this.kind = kind;
        this.dialogId = dialogId;
        this.storage = storage;
        this.payload = payload;
    }

    /**
     * Used for kind 3: messageId is left 0 and payload null, since only kind 9 reads them.
     */
    public StorageTask(int kind, long dialogId, long peerId, MessagesStorage storage) {
        this.messageId = 0;
        this.kind = kind;
        this.dialogId = dialogId;
        this.peerId = peerId;
        this.storage = storage;
        this.payload = null;
    }

    @Override
    public void run() {
        // Kind 3 is tested before the kind 9 guard; with a null database it falls through to that
        // guard and returns.
        if (kind == 3 && storage.database != null) {
            deletePeerMessages();
            return;
        }
        if (kind != 9 || storage.database == null) {
            return;
        }
        try {
            // The table is created on first use. Its (uid, mid) key makes REPLACE overwrite an
            // earlier state of the same message.
            storage.database.executeFast("CREATE TABLE IF NOT EXISTS widget_states(uid INTEGER, mid INTEGER, data TEXT, PRIMARY KEY(uid, mid))").stepThis().dispose();
            // A null or empty payload picks DELETE, which has only two parameters, so the third
            // bind is made only for REPLACE.
            SQLitePreparedStatement state = storage.database.executeFast(payload == null || payload.isEmpty()
                    ? "DELETE FROM widget_states WHERE uid=? AND mid=?"
                    : "REPLACE INTO widget_states VALUES(?, ?, ?)");
            state.bindLong(1, dialogId);
            state.bindInteger(2, messageId);
            if (payload != null && !payload.isEmpty()) {
                state.bindString(3, payload);
            }
            state.step();
            state.dispose();
        } catch (Exception e) {
            storage.handleError(e);
        }
    }

    private void deletePeerMessages() {
        java.util.ArrayList<Integer> ids = new java.util.ArrayList<>();
        org.telegram.SQLite.SQLiteCursor cursor = null;
        try {
            // The work runs in two passes: matching ids are collected while the cursor is open,
            // and they are deleted only after the cursor is disposed.
            cursor = storage.database.queryFinalized("SELECT mid, data FROM messages_v2 WHERE uid = ?", dialogId);
            while (cursor.next()) {
                org.telegram.tgnet.NativeByteBuffer data = cursor.byteBufferValue(1);
                if (data == null) {
                    continue;
                }
                // The sender is known only from the serialized message, so every stored row of the
                // dialog is decoded; each buffer is handed back with reuse once it has been read.
                org.telegram.tgnet.TLRPC.Message message = org.telegram.tgnet.TLRPC.Message.TLdeserialize(data, data.readInt32(false), false);
                data.reuse();
                org.telegram.tgnet.TLRPC.Peer from = message == null ? null : message.from_id;
                // A positive peerId is matched against from_id.user_id. Otherwise the negated id
                // is matched against chat_id or channel_id, so peerId -500 matches chat or channel
                // 500.
                if (from != null && (peerId > 0 ? from.user_id == peerId : from.chat_id == -peerId || from.channel_id == -peerId)) {
                    ids.add(cursor.intValue(0));
                }
            }
        } catch (Exception e) {
            storage.handleError(e);
        } finally {
            if (cursor != null) {
                cursor.dispose();
            }
        }
        // This pass also runs when the query failed partway, and deletes whatever ids were
        // gathered by then.
        try {
            SQLitePreparedStatement delete = storage.database.executeFast("DELETE FROM messages_v2 WHERE uid = ? AND mid = ?");
            for (Integer id : ids) {
                // requery resets the statement so it can be bound and stepped again for the next
                // id.
                delete.requery();
                delete.bindLong(1, dialogId);
                delete.bindInteger(2, id);
                delete.step();
            }
            delete.dispose();
        } catch (Exception e) {
            storage.handleError(e);
        }
    }
}
