package org.telegram.messenger;

/** A chat picked in a chat list: its dialog id. */
public class DialogEntry {
    public final long dialogId;

    public DialogEntry(long dialogId) {
        this.dialogId = dialogId;
    }
}
