package app.legacyimport;

import app.chatlock.DismissRunnable2;
import app.passcode.LockThrottle;
import app.passcode.PasscodeDialog;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Applies a master passcode accepted on a chat's lock sheet: the chat's failure throttle is
 * cleared, and the sheet closes and opens the chat through the dismiss runnable. Skipped once the
 * fragment has finished.
 */
public final class PasscodeApplyTask implements Runnable {
    public final long chatId;
    public final BaseFragment fragment;
    public final DismissRunnable2 dismiss;
    public final PasscodeDialog dialog;

    public PasscodeApplyTask(long chatId, BaseFragment fragment, DismissRunnable2 dismiss, PasscodeDialog dialog) {
        this.chatId = chatId;
        this.fragment = fragment;
        this.dismiss = dismiss;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (fragment != null && fragment.isFinished) {
            return;
        }
        LockThrottle.clearChatThrottle(chatId);
        dismiss.run();
    }
}
