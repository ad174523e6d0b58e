package app.vault;

import android.os.SystemClock;

import app.passcode.PasscodeDialog;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * What follows a confirmed vault credential, by kind: 0 turns a kept vault on again, 1 asks for a
 * new credential, 3 goes on to the vault's next step (DialogUtils.proceed). Kind 2 runs as the
 * recovery dialog's action: it wipes the vault.
 */
public final class VaultCompletionTask implements ResultCallback2, Runnable {
    /** How long a confirmed credential lets the vault settings change without asking again. */
    public static final long AUTH_WINDOW_MS = 60000L;

    public final int kind;
    public final BaseFragment fragment;
    public final Runnable done;

    public VaultCompletionTask(BaseFragment fragment, Runnable done, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.done = done;
    }

    public VaultCompletionTask(Runnable done, BaseFragment fragment) {
        this(fragment, done, 3);
    }

    @Override
    public void onResult(PasscodeDialog dialog) {
        SecretVault.authenticatedUntil = SystemClock.elapsedRealtime() + AUTH_WINDOW_MS;
        if (kind == 1) {
            dialog.pushPage(DialogUtils.buildSetupDialog(new VaultEnableTask(fragment, done)));
            return;
        }
        dialog.forceDismiss();
        if (kind == 0) {
            SecretVault.getPrefs().edit().putBoolean("enabled", true).apply();
            SecretVault.refreshEnabled();
            SecretVault.notifyListeners();
            done.run();
        } else {
            DialogUtils.proceed(fragment, done);
        }
    }

    @Override
    public void run() {
        SecretVault.wipeVault();
        SecretVault.refreshEnabled();
        SecretVault.notifyListeners();
        done.run();
    }
}
