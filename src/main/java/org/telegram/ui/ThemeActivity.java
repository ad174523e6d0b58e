package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** The messenger's theme settings screen, opened on one of its pages (0 the main one). */
public class ThemeActivity extends BaseFragment {
    public final int currentType;
    /** Opened from the settings root. */
    public boolean fromSettings;

    public ThemeActivity(int type) {
        this.currentType = type;
    }
}
