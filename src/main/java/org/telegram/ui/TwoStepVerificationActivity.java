package org.telegram.ui;

import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.BaseFragment;

/** The cloud password (two-step verification) screen. */
public class TwoStepVerificationActivity extends BaseFragment {
    /** The account's password settings as the server last sent them. */
    public TL_account.Password currentPassword;
    /** 1 when the screen only checks the password for its delegate. */
    public int delegateMode;
}
