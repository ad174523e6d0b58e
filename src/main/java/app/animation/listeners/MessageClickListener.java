/*
 * Handles a tap on a message menu button. The constructor stores the chat screen, message, group,
 * menu callback and kind, and onClick switches on kind. Kind 17 dismisses the menu when a callback
 * was given, then hands the screen, message and group to MessageMenuHelper.openRelatedChat.
 */
package app.animation.listeners;

import android.view.View;

import app.history.MessageMenuHelper;

import org.telegram.messenger.MessageObject;
import org.telegram.messenger.mi_2;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.MenuCallback;

/**
 * A click on a message menu button; kind picks what it does. Kind 17: closes the menu and opens
 * the message's edit history.
 */
public final class MessageClickListener implements View.OnClickListener {
    public final ChatActivity chatActivity;
    public final MessageObject message;
    public final mi_2 group;
    public final MenuCallback callback;
    public final int kind;

    public MessageClickListener(ChatActivity chatActivity, MessageObject message, mi_2 group, MenuCallback callback, int kind) {
        this.chatActivity = chatActivity;
        this.message = message;
        this.group = group;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 17 reaches default, so the tap does nothing.
        switch (kind) {
            case 17:
                // The callback may be null. The helper call below still runs in that case; only
                // the dismiss is skipped.
                if (callback != null) {
                    callback.dismiss();
                }
                MessageMenuHelper.openRelatedChat(chatActivity, message, group);
                return;
            default:
                return;
        }
    }
}
