package app.dispatch3;

import app.chatlock.AccountDialogKey;
import app.chatlock.ContentRestrictionManager;
import app.migration.CallbackDispatcher;

/** The unlock step of a chat-lock sheet: opens the chat's unlock window, then reports state 0 (allowed). */
public final class ChatLockRunnable implements Runnable {
    public final int currentAccount;
    public final long chatId;
    public final CallbackDispatcher finish;

    public ChatLockRunnable(int currentAccount, long chatId, CallbackDispatcher finish) {
        this.currentAccount = currentAccount;
        this.chatId = chatId;
        this.finish = finish;
    }

    @Override
    public void run() {
        ContentRestrictionManager.getInstance().requestRestriction(AccountDialogKey.create(currentAccount, chatId));
        finish.onState(0);
    }
}
