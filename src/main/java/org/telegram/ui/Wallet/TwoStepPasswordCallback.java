/*
 * Handles the password-state reply for the two-step flow. If resolver.active is already true the
 * reply is ignored, and on an error only resolver.apply() runs. On success it reuses the given
 * TwoStepVerificationActivity. If there is none, it builds a PasswordSetupFragment with a
 * ValidationException delegate of kind 1 and a close callback. It then stores the password, runs
 * preparePassword and passes the fragment's password state, with the captured account, helper,
 * callbacks and flags, to PasswordSetupHelper.continueWithPassword.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.CheckPasswordRequest;
import org.telegram.messenger.PendingMessage;
import org.telegram.messenger.SendCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.Components.TwoStepDialogAction;
import org.telegram.ui.TwoStepVerificationActivity;
import app.tasks4.VisibilityToggle;

public final class TwoStepPasswordCallback implements SendCallback {
    public final VisibilityToggle resolver;
    public final TwoStepVerificationActivity twoStepActivity;
    public final int accountId;
    public final CheckPasswordRequest sessionHelper;
    public final SendCallback parentCallback;
    public final PendingMessage passwordCallbackTarget;
    public final boolean forceNewPassword;
    public final boolean showAsSheet;

    public TwoStepPasswordCallback(VisibilityToggle resolver, TwoStepVerificationActivity twoStepActivity, int accountId, CheckPasswordRequest sessionHelper, SendCallback parentCallback, PendingMessage passwordCallbackTarget, boolean forceNewPassword, boolean showAsSheet) {
        this.resolver = resolver;
        this.twoStepActivity = twoStepActivity;
        this.accountId = accountId;
        this.sessionHelper = sessionHelper;
        this.parentCallback = parentCallback;
        this.passwordCallbackTarget = passwordCallbackTarget;
        this.forceNewPassword = forceNewPassword;
        this.showAsSheet = showAsSheet;
    }

    @Override
    public final void onResult(Object arg1, Object arg2) {
        final TL_account.Password password = (TL_account.Password) arg1;
        final TLRPC.TL_error tl_error = (TLRPC.TL_error) arg2;
        if (this.resolver.active) return;

        if (tl_error == null) {
            final TwoStepVerificationActivity twoStepActivity = this.twoStepActivity;
            final int accountId = this.accountId;
            final CheckPasswordRequest sessionHelper = this.sessionHelper;
            final SendCallback parentCallback = this.parentCallback;
            final PendingMessage passwordCallbackTarget = this.passwordCallbackTarget;
            final boolean forceNewPassword = this.forceNewPassword;
            final boolean showAsSheet = this.showAsSheet;

            TwoStepVerificationActivity passwordSetupFragment;
            // A new fragment is built only when no activity was supplied. A supplied activity
            // keeps whatever delegate and close callback it already has.
            if (twoStepActivity == null) {
                PasswordSetupFragment setupFragment = new PasswordSetupFragment(this.resolver);
                passwordSetupFragment = setupFragment;
                passwordSetupFragment.setCurrentAccount(accountId);
                ValidationException validationException = new ValidationException(accountId, sessionHelper, parentCallback, setupFragment, passwordCallbackTarget, forceNewPassword, showAsSheet, this.resolver, 1);
                passwordSetupFragment.delegateMode = 1;
                passwordSetupFragment.setupDelegate = validationException;
                final VisibilityToggle resolver = this.resolver;
                final boolean forceNewPassword2 = this.forceNewPassword;
                // The close callback is a TwoStepDialogAction of kind 18 holding the resolver,
                // forceNewPassword and the fragment itself.
                passwordSetupFragment.setCloseCallback(new TwoStepDialogAction(resolver, forceNewPassword2, passwordSetupFragment, 18));
            } else {
                passwordSetupFragment = twoStepActivity;
            }
            // Order matters on both branches: currentPassword is stored, preparePassword runs on
            // the same object, and only then is getPasswordState read for the helper.
            passwordSetupFragment.currentPassword = password;
            TwoStepVerificationActivity.preparePassword(password);
            PasswordSetupHelper.continueWithPassword(accountId, sessionHelper, parentCallback, passwordSetupFragment.getPasswordState(), passwordSetupFragment, passwordCallbackTarget, forceNewPassword, showAsSheet, this.resolver);
            return;
        }

        // On the error path no UI is shown here, only apply().
        this.resolver.apply();
    }
}
