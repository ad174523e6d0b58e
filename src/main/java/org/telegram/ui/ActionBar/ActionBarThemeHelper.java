package org.telegram.ui.ActionBar;

import android.app.Activity;

/** A {@link BottomSheet} for an activity, set up by {@link #initialize()}. */
public class ActionBarThemeHelper extends v2_2 {
    public ActionBarThemeHelper(int type, Activity activity, ThemeResourceProvider resourcesProvider, boolean needFocus) {
        super(type, activity, resourcesProvider, needFocus);
    }

    public void initialize() {
        N();
    }
}
