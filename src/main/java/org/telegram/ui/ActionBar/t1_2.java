package org.telegram.ui.ActionBar;

import android.content.Context;

/** The short name of {@link AlertDialog}. */
public class t1_2 extends AlertDialog {
    public t1_2(int progressStyle, Context context, ThemeResourceProvider resourcesProvider) {
        super(context, progressStyle, resourcesProvider);
    }

    public t1_2(Context context, int progressStyle) {
        super(context, progressStyle, null);
    }
}
