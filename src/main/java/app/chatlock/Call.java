package app.chatlock;

import app.passcode.LockThrottle;
import app.passcode.PasscodeDialog;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.zenlygram.android.R;

/**
 * Kind 0 (entered in the setup) and kind 1 (entered and then confirmed), on the crypto queue:
 * stores the master passcode just entered, then on the UI thread closes the dialog and runs
 * onDone, or shows the error on the dialog.
 */
public final class Call implements Runnable {
    public final String passcode;
    public final int type;
    public final boolean flag;
    public final PasscodeDialog dialog;
    public final Runnable onDone;
    public final org.telegram.ui.ActionBar.BaseFragment host;
    public final int kind;
    private Boolean saved;

    public Call(String passcode, int type, boolean flag, PasscodeDialog dialog, Runnable onDone, org.telegram.ui.ActionBar.BaseFragment host, int kind) {
        this.passcode = passcode;
        this.type = type;
        this.flag = flag;
        this.dialog = dialog;
        this.onDone = onDone;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (saved == null) {
            saved = LockThrottle.saveMaster(type, passcode, flag);
            AndroidUtilities.runOnUIThread(this);
            return;
        }
        dialog.setBusy(false);
        if (saved) {
            dialog.forceDismiss();
            onDone.run();
            ChatLockDialogs.showNotice(R.raw.done, LocaleController.getString(2131742545, null), host);
        } else {
            dialog.showError(LocaleController.getString(2131742514, null));
        }
    }
}
