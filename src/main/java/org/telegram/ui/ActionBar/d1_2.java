package org.telegram.ui.ActionBar;

import android.content.Context;
import android.view.View;

/** The gap between groups of items in a popup menu. */
public class d1_2 extends View {

    public d1_2(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray, resourcesProvider));
    }
}
