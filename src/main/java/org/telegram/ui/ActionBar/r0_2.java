package org.telegram.ui.ActionBar;

import android.content.Context;

/** An action bar menu item under its short name. Short names: P makes it a search field. */
public class r0_2 extends ActionBarMenuItem {
    public r0_2(Context context, ActionBarMenu menu, ThemeResourceProvider resourcesProvider) {
        super(context, menu, resourcesProvider);
    }

    /** Makes the item a search field (setIsSearchField(true)). */
    public r0_2 P() {
        setIsSearchField(true);
        return this;
    }
}
