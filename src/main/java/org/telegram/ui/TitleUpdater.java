package org.telegram.ui;

/** Renames the quick-reply shortcut that a chat screen edits, in its title too. */
public class TitleUpdater {
    public final ChatActivity chatActivity;

    public TitleUpdater(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }
}
