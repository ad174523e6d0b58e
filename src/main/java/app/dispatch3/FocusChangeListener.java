package app.dispatch3;

import android.view.View;

import org.telegram.messenger.AndroidUtilities;

import app.passcode.PasscodeSetupView;

/** Focus listeners; kind 6 brings up the keyboard when a passcode page's password field gains focus. */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final Object owner;
    public final int kind;

    public FocusChangeListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (kind == 6 && hasFocus && !((PasscodeSetupView) owner).detached) {
            AndroidUtilities.showKeyboard(view);
        }
    }
}
