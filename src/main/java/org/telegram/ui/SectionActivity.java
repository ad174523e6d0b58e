package org.telegram.ui;

import android.os.Bundle;

import org.telegram.ui.ActionBar.BaseFragment;

/** A settings section screen, by number (6: the cloud password's). */
public class SectionActivity extends BaseFragment {
    public final int section;

    public SectionActivity(int section, Bundle args) {
        super(args);
        this.section = section;
    }
}
