package app.chatlock;

import app.passcode.LockCallback;
import app.passcode.PasscodeDialog;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * An action of the master-passcode page of a chat lock: its extra button (built dismiss first) or
 * its dismissal (built fragment first). Both close the sheet through the dismiss runnable, which
 * then goes on with the chat-lock step; nothing runs once the fragment has finished.
 */
public final class ChatLockAction implements LockCallback {
    public final DismissRunnable2 dismiss;
    public final BaseFragment fragment;
    public final boolean onDismiss;

    public ChatLockAction(DismissRunnable2 dismiss, BaseFragment fragment) {
        this.dismiss = dismiss;
        this.fragment = fragment;
        this.onDismiss = false;
    }

    public ChatLockAction(BaseFragment fragment, DismissRunnable2 dismiss) {
        this.dismiss = dismiss;
        this.fragment = fragment;
        this.onDismiss = true;
    }

    @Override
    public void handle(PasscodeDialog dialog) {
        if (fragment != null && fragment.isFinished) {
            return;
        }
        dismiss.run();
    }
}
