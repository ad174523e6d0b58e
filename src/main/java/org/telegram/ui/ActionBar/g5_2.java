package org.telegram.ui.ActionBar;

import android.content.Context;

/** The short name of {@link ActionBarMenuItem}. */
public class g5_2 extends ActionBarMenuItem {
    public g5_2(Context context, ActionBarMenu menu, ThemeResourceProvider resourcesProvider) {
        super(context, menu, resourcesProvider);
    }
}
