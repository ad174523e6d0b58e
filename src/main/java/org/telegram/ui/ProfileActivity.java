package org.telegram.ui;

import android.os.Bundle;

import org.telegram.ui.ActionBar.BaseFragment;

/** The messenger screen that the app's parts open or look at; only what they call. */
public class ProfileActivity extends BaseFragment {
    public ProfileActivity() {
    }

    public ProfileActivity(Bundle args) {
        super(args);
    }

    /** The second argument is a media preloader that the app's parts never pass. */
    public ProfileActivity(Bundle args, Object sharedMediaPreloader) {
        super(args);
    }
}
