package app.dispatch3;

import android.app.Activity;
import android.os.SystemClock;

import app.actions2.RowHint;
import app.chatlock.PasscodeChange;
import app.passcode.PasscodeDialog;
import app.passcode.PasscodeOptions;
import app.vault.AccountCache;
import app.vault.DialogUtils;
import app.vault.ResultCallback2;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * A chat hidden in the vault was asked for while the account's vault is shut: the vault sheet is
 * shown over the asking screen (tried again for up to 2 s while the screen has no activity). The
 * requests waiting on it (pending) go on once the vault passcode is passed, and are refused when
 * the sheet closes otherwise; the account's waiting list is dropped either way.
 */
public final class UnlockRetryTask implements Runnable, ResultCallback2 {
    public final int account;
    public final ArrayList pending;
    public final RowHint cancel;
    public final BaseFragment fragment;
    public final long startedAt;
    public final Runnable[] self;

    public UnlockRetryTask(int account, ArrayList pending, RowHint cancel, BaseFragment fragment, long startedAt, Runnable[] self) {
        this.account = account;
        this.pending = pending;
        this.cancel = cancel;
        this.fragment = fragment;
        this.startedAt = startedAt;
        this.self = self;
    }

    @Override
    public void run() {
        Activity activity = fragment == null ? null : fragment.getParentActivity();
        if (activity == null) {
            if (SystemClock.elapsedRealtime() - startedAt < 2000L) {
                AndroidUtilities.runOnUIThread(self[0], 100L);
            } else {
                finish(false);
            }
            return;
        }
        PasscodeOptions options = DialogUtils.buildCredentialsDialog(0, fragment, null, this);
        options.cancelAction = cancel;
        PasscodeDialog sheet = PasscodeDialog.show(activity, options);
        if (sheet == null) {
            finish(false);
            return;
        }
        sheet.setOnDismissListener(dialog -> {
            sheet.onFinish();
            finish(false);
        });
    }

    /** The vault passcode was passed. */
    @Override
    public void onResult(PasscodeDialog dialog) {
        AccountCache.getInstance().track(account);
        finish(true);
        dialog.forceDismiss();
    }

    public void finish(boolean unlocked) {
        if (DialogUtils.pendingDialogs.get(account) == pending) {
            DialogUtils.pendingDialogs.remove(account);
        }
        ArrayList waiting = new ArrayList(pending);
        pending.clear();
        for (Object request : waiting) {
            ((PasscodeChange) request).onResult(unlocked);
        }
    }
}
