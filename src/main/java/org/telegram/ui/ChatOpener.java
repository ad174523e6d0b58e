package org.telegram.ui;

import android.os.Bundle;

/** Makes the chat screen of a dialog: a user's chat for a positive id, a group's or channel's for a negative one. */
public final class ChatOpener {
    private ChatOpener() {
    }

    public static ChatActivity create(long dialogId) {
        Bundle args = new Bundle();
        if (dialogId > 0) {
            args.putLong("user_id", dialogId);
        } else {
            args.putLong("chat_id", -dialogId);
        }
        return new ChatActivity(args);
    }
}
