package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** A messenger screen (short name) that the vault lock screen does not cover (BackgroundTask 15); no member of it is called. */
public class c60 extends BaseFragment {
}
