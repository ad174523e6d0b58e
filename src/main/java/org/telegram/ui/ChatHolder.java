package org.telegram.ui;

/** A part of the chat screen that acts for it (sends, refreshes its cells, shows its bulletins). */
public class ChatHolder {
    public final ChatActivity chatActivity;

    public ChatHolder(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }
}
