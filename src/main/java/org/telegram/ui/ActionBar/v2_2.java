package org.telegram.ui.ActionBar;

import android.content.Context;

/** The short name of {@link BottomSheet}. */
public class v2_2 extends BottomSheet {
    public v2_2(int type, Context context, ThemeResourceProvider resourcesProvider, boolean needFocus) {
        super(type, context, resourcesProvider, needFocus);
    }
}
