package org.telegram.ui;

import android.os.Bundle;

import app.holder.JsonString;
import org.telegram.ui.ActionBar.BaseFragment;

/** The login screen: a login either finishes or first asks for the phone number to be verified. */
public class LoginFragment extends BaseFragment {
    public Bundle currentParams = new Bundle();
    /** The step that answered the last status, told the next one. */
    public JsonString statusCallback;

    public void openVerification(boolean animated, String phoneNumber, VerificationListener listener, JsonString statusCallback, Bundle params) {
        this.statusCallback = statusCallback;
        currentParams = params;
        listener.onVerificationNeeded(phoneNumber, params);
    }

    public void finishLogin(boolean animated, boolean showSetPassword) {
        finishFragment();
    }
}
