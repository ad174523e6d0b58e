package app.consent;

import app.passcode.PasscodeEvents;
import app.passcode.ZgLockManager;

import org.telegram.messenger.SessionContext;

/**
 * Kind 1: the lock's foreground hook. Leaving the app drops every unlock (PasscodeEvents reset) and
 * cancels a biometric prompt in flight; coming back asks the lock screens to check again.
 */
public final class ReminderTask implements SessionContext.Listener {
    public final int kind;

    public ReminderTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void onBecameBackground() {
        PasscodeEvents.notifyReset();
        ZgLockManager.cancelAuth(1);
    }

    @Override
    public void onBecameForeground() {
        PasscodeEvents.notifyBackgroundCheck();
    }
}
