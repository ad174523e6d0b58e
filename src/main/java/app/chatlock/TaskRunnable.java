/*
 * Runnable with two behaviours, selected by the constructor that built it. Kind 0 finishes a
 * passcode dialog after an attempt to set a chat lock. Kind 1 posts event 27 to a controller's
 * notification center. Both kinds share the fields, and run casts target and payload back
 * according to kind.
 */
package app.chatlock;

import app.consent.ConsentManager2;
import app.passcode.PasscodeDialog;

import java.util.HashMap;

import org.telegram.messenger.qc_2;
import org.telegram.messenger.y4_2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.zenlygram.android.R;

public final class TaskRunnable implements Runnable {
    /**
     * 0 from the dialog constructor and 1 from the controller one. run sends any non-zero value
     * down the default branch.
     */
    public final int kind;
    public final Object target;
    public final int number;
    public final Object payload;
    public final boolean flag;
    public final boolean secondFlag;

    public TaskRunnable(PasscodeDialog dialog, boolean flag, int number, boolean secondFlag, BaseFragment fragment) {
        kind = 0;
        this.target = dialog;
        this.flag = flag;
        this.number = number;
        this.secondFlag = secondFlag;
        this.payload = fragment;
    }

    public TaskRunnable(y4_2 controller, int number, HashMap hashmap, boolean flag, boolean secondFlag) {
        this.kind = 1;
        this.target = controller;
        this.number = number;
        this.payload = hashmap;
        this.flag = flag;
        this.secondFlag = secondFlag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PasscodeDialog task = (PasscodeDialog)this.target;
                BaseFragment fragment = (BaseFragment)this.payload;
                // Busy is cleared in both outcomes. On success the dialog is dismissed, the result
                // is logged with number and secondFlag, and a notice is shown on the fragment.
                task.setBusy(false);
                if (flag) {
                    task.forceDismiss();
                    ConsentManager2.logChatLockSet(number, secondFlag);
                    ChatLockDialogs.showNotice(R.raw.passcode_lock_close, qc_2.N0(R.string.chat_lock_set_success, null), fragment);
                } else {
                    task.showError(qc_2.N0(R.string.chat_lock_set_failed, null));
                }
                return;
            default:
                y4_2 account = (y4_2)this.target;
                HashMap map = (HashMap) this.payload;
                // The four values are posted in order: number, map, flag, secondFlag.
                account.getNotificationCenter().k(27, new Object[]{number, map, flag, secondFlag});
        }
    }
}
