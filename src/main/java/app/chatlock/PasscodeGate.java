/*
 * Passcode-dialog callbacks that run a stored chat-lock step. handle opens a confirmation built
 * around the step. onValidated dismisses the dialog and runs the step when AccountHost is active,
 * and otherwise shows the failure message.
 */
package app.chatlock;

import app.passcode.LockCallback;
import app.passcode.PasscodeDialog;
import app.passcode.ValidationCallback;
import app.tasks3.ActionTask;

import org.telegram.messenger.qc_2;
import org.zenlygram.android.R;

public final class PasscodeGate implements ValidationCallback, LockCallback {
    public final ChatLockStep unlockAction;
    public PasscodeGate(ChatLockStep runnable) {
        unlockAction = runnable;
    }
    @Override
    public void handle(PasscodeDialog task) {
        ChatLockDialogs.showConfirmDialog(new ActionTask(19, task, unlockAction), task);
    }
    @Override
    public void onValidated(PasscodeDialog task, String codeHash, boolean forLauncher, boolean forced) {
        // While AccountHost is inactive, the dialog stays open showing the error.
        if (AccountHost.isActive()) {
            task.forceDismiss();
            unlockAction.run();
            return;
        }
        task.showError(qc_2.N0(R.string.chat_lock_set_failed, null));
    }
}
