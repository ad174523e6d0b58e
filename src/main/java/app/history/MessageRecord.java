package app.history;

import org.telegram.tgnet.TLRPC;

/**
 * A stored message about to be deleted and kept: the dialog key the caller asked with, where the
 * message is, its read flags, its channel (0 for none) and, once loaded, the message itself.
 */
public final class MessageRecord {
    public final long requestedDialogId;
    public final long dialogId;
    public final int messageId;
    public final boolean out;
    public final int readState;
    public final boolean mention;
    public final long isChannel;
    public TLRPC.Message message;

    public MessageRecord(long requestedDialogId, long dialogId, int messageId, boolean out, int readState, boolean mention, long isChannel) {
        this.requestedDialogId = requestedDialogId;
        this.dialogId = dialogId;
        this.messageId = messageId;
        this.out = out;
        this.readState = readState;
        this.mention = mention;
        this.isChannel = isChannel;
    }
}
