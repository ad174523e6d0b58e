package org.telegram.messenger;

/** Where a message picked for a scheduled send goes: the dialog (and topic, 0 for none). */
public class SendPayload {
    public final long dialogId;
    public final long topicId;

    public SendPayload(long dialogId, long topicId) {
        this.dialogId = dialogId;
        this.topicId = topicId;
    }
}
