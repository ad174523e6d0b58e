package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** The screen of one privacy rule (rulesType) of the account. */
public class PrivacyControlActivity extends BaseFragment {
    public final int rulesType;
    public final boolean load;

    public PrivacyControlActivity(int rulesType, boolean load) {
        this.rulesType = rulesType;
        this.load = load;
    }
}
