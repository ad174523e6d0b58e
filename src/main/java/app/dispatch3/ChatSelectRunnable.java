package app.dispatch3;

import app.chatlock.ChatLockDialogs;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Kind 3: locking a chat before any passcode exists. The master passcode is created first, then
 * the chat's lock sheet is offered.
 */
public final class ChatSelectRunnable implements Runnable {
    public final BaseFragment fragment;
    public final long chatId;
    public final int kind;

    public ChatSelectRunnable(BaseFragment fragment, long chatId, int kind) {
        this.fragment = fragment;
        this.chatId = chatId;
        this.kind = kind;
    }

    @Override
    public void run() {
        ChatLockDialogs.showCreateChatLockPrompt(fragment, () -> ChatLockDialogs.showChatUnlockPrompt(chatId, fragment));
    }
}
