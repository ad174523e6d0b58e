/*
 * Routes every click on the passcode setup screen to its PasscodeSetupView, with the kind fixed at
 * construction choosing the action. The actions that run a caller-supplied callback or switch the
 * input type do nothing while the view is loading. A callback left null turns its click into a
 * no-op.
 */
package app.passcode;

import android.view.View;

/**
 * One listener for several buttons, chosen by kind. 0 closes and 1 submits. 2 toggles the type. 3,
 * 4 and the default run the forgot, secondary and pending actions. 5 opens the reset dialog.
 */
public final class LockClickHandler implements View.OnClickListener {
    public final int kind;
    public final PasscodeSetupView view;

    public LockClickHandler(PasscodeSetupView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        PasscodeSetupView fragment = this.view;
        switch (kind) {
            case 0:
                fragment.host.handleBack();
                return;
            case 1:
                fragment.submitInput();
                return;
            case 2:
                // Switching between PIN and text works only on the first stage. Dropping
                // firstPassword and the status message and clearing the field makes the user start
                // entry again under the new type, before texts and visibility are refreshed.
                if (!fragment.loading && fragment.stage == 0) {
                    fragment.passcodeType = fragment.passcodeType == 0 ? 1 : 0;
                    fragment.firstPassword = null;
                    fragment.statusMessage = null;
                    fragment.clearInput();
                    fragment.updateTexts();
                    fragment.updateVisibility(true);
                    return;
                }
                return;
            case 3:
                if (!fragment.loading) {
                    LockCallback callback = fragment.params.forgotAction;
                    if (callback != null) {
                        callback.handle(fragment.host);
                        return;
                    }
                    return;
                }
                return;
            case 4:
                if (!fragment.loading) {
                    LockCallback callback = fragment.params.secondaryAction;
                    if (callback != null) {
                        callback.handle(fragment.host);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                // The reset dialog opens even while loading, unlike the callback actions.
                fragment.showResetDialog();
                return;
            default:
                if (!fragment.loading) {
                    LockCallback callback = fragment.params.pendingAction;
                    if (callback != null) {
                        callback.handle(fragment.host);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
