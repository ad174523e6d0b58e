/*
 * Passcode screen that reports "PASSCODE_FAILED" to the callback when it is destroyed unless entry
 * 0 of the shared one-element array is true by then; the array is read only at destroy time.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.BooleanCallback;
import org.telegram.ui.PasscodeActivity;

public final class PasscodeResultActivity extends PasscodeActivity {
    public final boolean[] passcodeResult;
    public final BooleanCallback callback;

    @Override
    public final void onFragmentDestroy() {
        super.onFragmentDestroy();
        if (!passcodeResult[0]) {
            BooleanCallback cb = callback;
            if (cb != null) {
                cb.onResult("PASSCODE_FAILED");
            }
        }
    }

    public PasscodeResultActivity(boolean[] passcodeResult, BooleanCallback callback) {
        super(3);
        this.passcodeResult = passcodeResult;
        this.callback = callback;
    }
}
