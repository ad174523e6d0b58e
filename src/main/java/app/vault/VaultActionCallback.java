package app.vault;

import app.chatlock.ChatLockDialogs;
import app.passcode.LockBiometrics;
import app.passcode.LockCallback;
import app.passcode.LockThrottle;
import app.passcode.PasscodeCallback;
import app.passcode.PasscodeDialog;
import app.passcode.PasscodeOptions;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * The forgot (kind 0) and reset (kind 1) actions of the vault recovery page that
 * DialogUtils.buildRecoveryDialog builds; the argument order of the constructors sets the kind.
 * For the chat lock, kind 3 is the setup alert's create button, which pushes the page where the
 * master passcode is typed, and kind 2 that page: it stores the passcode, offers biometrics and
 * then runs the runnable.
 */
public final class VaultActionCallback implements LockCallback, PasscodeCallback {
    public final int kind;
    public final Runnable runnable;
    public final BaseFragment fragment;

    public VaultActionCallback(BaseFragment fragment, Runnable runnable) {
        this.kind = 0;
        this.fragment = fragment;
        this.runnable = runnable;
    }

    public VaultActionCallback(int kind, Runnable runnable, BaseFragment fragment) {
        this.kind = kind;
        this.runnable = runnable;
        this.fragment = fragment;
    }

    @Override
    public void handle(PasscodeDialog dialog) {
        switch (kind) {
            case 0:
                // Forgot: confirmed by biometrics, or by an alert without them.
                DialogUtils.showConfirm(runnable, dialog);
                break;
            case 1:
                // Reset: a passcode page on the same dialog.
                dialog.pushPage(DialogUtils.buildOkDialog(runnable));
                break;
            case 3: {
                PasscodeOptions options = PasscodeOptions.newCallbackOptions(0, new VaultActionCallback(2, runnable, fragment));
                options.hint = LocaleController.N0(2131742511, null);
                options.key = LocaleController.N0(2131742512, null);
                options.message = options.subtitle = LocaleController.N0(2131742510, null);
                dialog.pushPage(options);
                break;
            }
        }
    }

    /** Kind 2: the new master passcode is stored off the UI thread. */
    @Override
    public void onEntered(PasscodeDialog dialog, String passcode, int passcodeType) {
        dialog.setBusy(true);
        PasscodeDialog.postToCryptoQueue(() -> {
            boolean saved = LockThrottle.saveMaster(passcodeType, passcode, false);
            AndroidUtilities.runOnUIThread(() -> {
                dialog.setBusy(false);
                if (!saved) {
                    dialog.showError(LocaleController.N0(2131742514, null));
                    return;
                }
                Runnable done = () -> {
                    dialog.forceDismiss();
                    DialogUtils.runSafely(runnable);
                };
                if (LockBiometrics.isAvailable()) {
                    ChatLockDialogs.showChatLockDialog(dialog, true, 0, done);
                } else {
                    done.run();
                }
            });
        });
    }
}
