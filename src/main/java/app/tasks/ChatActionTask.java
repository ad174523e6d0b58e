package app.tasks;

import app.chatlock.ChatPickerDialogs;

import org.telegram.ui.ActionBar.BaseFragment;

/** Kind 13: a chat picked for the chat lock goes on to the lock flow of that chat. */
public final class ChatActionTask implements Runnable {
    public final long dialogId;
    public final BaseFragment fragment;
    public final int kind;

    public ChatActionTask(long dialogId, BaseFragment fragment, int kind) {
        this.dialogId = dialogId;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        ChatPickerDialogs.lockChat(dialogId, fragment);
    }
}
