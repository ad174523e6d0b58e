package org.telegram.ui;

/** Names one message: its dialog and id (a key to look a message up by). */
public class DisplayState {
    public long dialogId;
    public int messageId;
}
