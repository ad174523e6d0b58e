package org.telegram.ui;

import java.util.ArrayList;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.w31;

/** The account's passkeys screen: its list (a) and the passkeys it shows (b). */
public class PasskeysActivity extends BaseFragment {
    public w31 a;
    public final ArrayList b = new ArrayList();
}
