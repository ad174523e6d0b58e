package org.telegram.ui.ActionBar;

import android.content.Context;

/** {@link ActionBarMenuSubItem} under the short name that some callers use. */
public class z0_2 extends ActionBarMenuSubItem {
    public z0_2(int needCheck, Context context, ThemeResourceProvider resourcesProvider, boolean top, boolean bottom) {
        super(context, top, bottom, resourcesProvider);
    }
}
