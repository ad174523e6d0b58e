package app.delegate;

import app.chatlock.ChatLockHelper;
import app.chatlock.LockPredicate;

/** Kind 4: matches the dialogs that are locked now, so viewers showing their media get closed. */
public final class ModeDelegate implements LockPredicate {
    public final int kind;

    public ModeDelegate(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean matches(int accountId, long dialogId) {
        return ChatLockHelper.isLockedChat(accountId, dialogId);
    }
}
