package org.telegram.messenger;

import org.telegram.SQLite.SQLitePreparedStatement;

/**
 * Marks a stored message's mention as read (bit 2 of read_state), on the storage queue: a kept
 * message must not stay counted as an unread mention.
 */
public final class MessageSendRequest implements Runnable {
    private final MessagesStorage storage;
    private final int messageId;
    private final long dialogId;

    public MessageSendRequest(MessagesStorage storage, int messageId, long dialogId, long topicId, int flags) {
        this.storage = storage;
        this.messageId = messageId;
        this.dialogId = dialogId;
    }

    @Override
    public void run() {
        SQLitePreparedStatement statement = null;
        try {
            statement = storage.database.executeFast("UPDATE messages_v2 SET read_state = read_state | 2 WHERE uid = ? AND mid = ?");
            statement.bindLong(1, dialogId);
            statement.bindInteger(2, messageId);
            statement.step();
        } catch (Exception e) {
            storage.handleError(e);
        } finally {
            if (statement != null) {
                statement.dispose();
            }
        }
    }
}
