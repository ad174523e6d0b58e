package org.telegram.ui.ActionBar;

import android.content.Context;

/** The short name of {@link ActionBarMenu}. */
public class f5_2 extends ActionBarMenu {
    public f5_2(Context context, ActionBar actionBar) {
        super(context, actionBar);
    }
}
