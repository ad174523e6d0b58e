package app.chatlock;

import app.passcode.PasscodeDialog;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Crypto-queue step of locking a chat: writes the chat's lock record (with biometric unlock when
 * asked for), then hands the result to the UI thread, where TaskRunnable kind 0 closes the sheet or shows the error.
 */
public final class ChainBuilder implements Runnable {
    public final long chatId;
    public final boolean biometric;
    public final String passcode;
    public final int accountId;
    public final PasscodeDialog dialog;
    public final int flags;
    public final BaseFragment fragment;

    public ChainBuilder(long chatId, boolean biometric, String passcode, int accountId, PasscodeDialog dialog, int flags, BaseFragment fragment) {
        this.chatId = chatId;
        this.biometric = biometric;
        this.passcode = passcode;
        this.accountId = accountId;
        this.dialog = dialog;
        this.flags = flags;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        boolean locked = ChatLockStore.lockChat(passcode, flags, chatId, biometric);
        AndroidUtilities.runOnUIThread(new TaskRunnable(dialog, locked, accountId, biometric, fragment));
    }
}
