package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A number picker of a duration picker (the larger unit). */
public class j3_2 extends qa0 {
    public j3_2(Context context, ThemeResourceProvider resourcesProvider) {
        super(context, resourcesProvider);
    }
}
