/*
 * Links a PasscodeDialog to a DismissRunnable2 action for a fragment, with the behaviour picked by
 * which constructor was used. Mode 0 shows a confirm dialog wrapping an ActionTask of kind 21.
 * Mode 1 pushes a passcode alert page onto the dialog.
 */
package app.chatlock;

import app.passcode.LockCallback;
import app.passcode.PasscodeDialog;
import app.tasks3.ActionTask;

import org.telegram.ui.ActionBar.BaseFragment;

public final class ChatLockCallback implements LockCallback {

    public final int mode;
    public final BaseFragment fragment;
    public final DismissRunnable2 action;

    /**
     * Only the argument order separates the two constructors: (action, fragment) gives mode 0 and
     * (fragment, action) gives mode 1, so swapping the arguments changes the behaviour.
     */
    public ChatLockCallback(DismissRunnable2 action, BaseFragment fragment) {
        this.mode = 0;
        this.action = action;
        this.fragment = fragment;
    }

    public ChatLockCallback(BaseFragment fragment, DismissRunnable2 action) {
        this.mode = 1;
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public final void handle(PasscodeDialog pd) {
        switch (mode) {
            case 0:
                ChatLockDialogs.showConfirmDialog(new ActionTask(
                    21, action, fragment), pd);
                break;
            default:
                pd.pushPage(ChatLockDialogs.createPasscodeAlert(fragment, action));
                break;
        }
    }
}
