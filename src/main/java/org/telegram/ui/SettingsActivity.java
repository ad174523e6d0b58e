package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** The messenger's own settings screen (analytics screen "tg.settings"). */
public class SettingsActivity extends BaseFragment {
}
