package app.consent;

import app.passcode.PasscodeEvents;
import app.passcode.ZgLockManager;

import org.telegram.messenger.SessionContext;
import org.telegram.messenger.UserConfig;

/**
 * The app's foreground hooks. Kind 0, the analytics session: coming to the screen turns the sync
 * on and starts the selected account's session (trigger launch the first time, foreground after),
 * leaving it turns the sync off and ends the session (reason background). Kind 1, the lock: leaving
 * the app drops every unlock (PasscodeEvents reset) and cancels a biometric prompt in flight;
 * coming back asks the lock screens to check again.
 */
public final class ReminderTask implements SessionContext.Listener {
    public final int kind;

    public ReminderTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void onBecameBackground() {
        if (kind == 0) {
            synchronized (ConsentManager2.lock) {
                ConsentManager2.syncEnabled = false;
                ConsentManager2.forceSync = true;
            }
            ConsentManager2.endSession(1);
            return;
        }
        PasscodeEvents.notifyReset();
        ZgLockManager.cancelAuth(1);
    }

    @Override
    public void onBecameForeground() {
        if (kind == 0) {
            synchronized (ConsentManager2.lock) {
                ConsentManager2.syncEnabled = true;
            }
            ConsentManager2.onAccountChanged(UserConfig.selectedAccount);
            return;
        }
        PasscodeEvents.notifyBackgroundCheck();
    }
}
