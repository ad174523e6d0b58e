package app.history;

/** One kept-deleted message row: dialog, channel flag, message id and when it was deleted (unix s). */
public final class DeletedEntry {
    public final long dialogId;
    public final long isChannel;
    public final int messageId;
    public final int deletedAt;

    public DeletedEntry(long dialogId, long isChannel, int messageId, int deletedAt) {
        this.dialogId = dialogId;
        this.isChannel = isChannel;
        this.messageId = messageId;
        this.deletedAt = deletedAt;
    }
}
