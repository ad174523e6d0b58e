package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** The messenger's passcode screen; type says what it is opened for (3: confirming the passcode). */
public class PasscodeActivity extends BaseFragment {
    public final int type;

    public PasscodeActivity(int type) {
        this.type = type;
    }
}
