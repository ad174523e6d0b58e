package org.telegram.ui.ActionBar;

import android.view.View;
import android.view.WindowInsets;

import app.passcode.LockBiometrics;
import app.passcode.PasscodeDialog;
import app.passcode.PasscodeSetupView;
import app.passcode.ValidationCallback;

/**
 * Callbacks bound to an owner, chosen by kind: 20 pads a passcode dialog's pages by the system
 * bars, 21 takes a passcode page's biometric result (success unlocks like a matching passcode),
 * 18 renders a DrawableRenderer's next frame.
 */
public final class p_2 implements View.OnApplyWindowInsetsListener, LockBiometrics.PromptCallback, Runnable {
    public final Object owner;
    public final int kind;

    public p_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        if (kind == 20) {
            ((PasscodeDialog) owner).pageContainer.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
            return insets.consumeSystemWindowInsets();
        }
        return insets;
    }

    @Override
    public void onResult(boolean success) {
        if (kind == 21 && success) {
            PasscodeSetupView view = (PasscodeSetupView) owner;
            ValidationCallback callback = view.params.validationListener;
            if (!view.detached && callback != null) {
                view.clearInput();
                callback.onValidated(view.host, null, true, false);
            }
        }
    }

    @Override
    public void run() {
        if (kind == 18) {
            ((app.render.DrawableRenderer) owner).renderFrame();
        }
    }
}
