package app.chatlock;

import app.passcode.LockCallback;
import app.passcode.PasscodeDialog;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * An action of the master-passcode page of a chat lock, acting on the dialog of its dismiss
 * runnable; neither opens the chat. Built dismiss first it is the page's cancel button: the page
 * goes and the chat's own passcode page shows again (with no page under it the sheet closes, and
 * its first page reports the chat stays locked). Built fragment first it is the page's dismissal:
 * the sheet closes the same way, through its first page. Nothing runs once the fragment has
 * finished.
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
        if (onDismiss) {
            dismiss.host.onFinish();
        } else {
            dismiss.host.popPage();
        }
    }
}
