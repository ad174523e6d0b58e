package org.telegram.ui;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.AlertsCreator;

/** The screen that sets, changes or clears the cloud password. */
public class PasswordSetupActivity extends BaseFragment {
    /** The settings last sent to the server, and the new password's hash and hint. */
    public TL_account.passwordInputSettings settings;
    public byte[] newPasswordHash;
    public String hint;

    /** Handles the reply to account.updatePasswordSettings: an error is shown, success closes the screen. */
    public static void onPasswordUpdated(PasswordSetupActivity activity, TLRPC.TL_error error, boolean clear, TLObject response, byte[] hash, String hint, TL_account.passwordInputSettings settings) {
        if (error != null) {
            AlertsCreator.processError(activity.currentAccount, error, activity, null);
            return;
        }
        if (response instanceof TLRPC.TL_boolTrue) {
            activity.settings = settings;
            activity.newPasswordHash = clear ? null : hash;
            activity.hint = clear ? null : hint;
            activity.finishFragment();
        }
    }
}
