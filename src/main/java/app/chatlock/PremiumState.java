package app.chatlock;

import app.passcode.LockCallback;
import app.passcode.PasscodeDialog;

import org.telegram.ui.ActionBar.BaseFragment;

/** The cancel action of a chat's passcode sheet opened from a screen: closes the sheet. */
public final class PremiumState implements LockCallback {
    public final BaseFragment fragment;

    public PremiumState(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handle(PasscodeDialog dialog) {
        dialog.forceDismiss();
    }
}
