package org.telegram.ui.ActionBar;

import android.content.Context;

/** An action bar menu item under its short name. */
public class r0_2 extends ActionBarMenuItem {
    public r0_2(Context context, ActionBarMenu menu, ThemeResourceProvider resourcesProvider) {
        super(context, menu, resourcesProvider);
    }
}
