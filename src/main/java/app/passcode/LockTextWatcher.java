/*
 * Reacts to edits in the passcode setup fields of a PasscodeSetupView. Kind 0 drives the PIN dots
 * and automatic submission, while any other kind only clears a stale status message once text is
 * present. Only afterTextChanged does any work.
 */
package app.passcode;

import android.text.Editable;
import android.text.TextWatcher;

import org.telegram.messenger.AndroidUtilities;

import tasks.TaskRunnable;

public final class LockTextWatcher implements TextWatcher {
    public final int kind;
    public final PasscodeSetupView view;

    public LockTextWatcher(PasscodeSetupView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        PasscodeSetupView fragment;
        switch (kind) {
            case 0:
                int length = editable.length();
                fragment = view;
                fragment.passcodeDots.setFilledCount(length);
                // Typing a character removes the error left from the previous attempt.
                if (length > 0 && fragment.statusMessage != null) {
                    fragment.statusMessage = null;
                    fragment.updateTexts();
                }
                // Submits shortly after the fourth character is entered.
                if (length >= 4 && !fragment.loading) {
                    // The text is copied now, so the task posted 120 ms later works with what was
                    // typed at this moment even if the field changes meanwhile. Nothing is posted
                    // while loading.
                    String submission = editable.toString();
                    AndroidUtilities.runOnUIThread(new TaskRunnable(8, this, submission), 120L);
                    return;
                }
                return;
            default:
                if (editable.length() > 0) {
                    fragment = view;
                    if (fragment.statusMessage != null) {
                        fragment.statusMessage = null;
                        fragment.updateTexts();
                    }
                }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (kind) {
            default:
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            default:
        }
    }
}
