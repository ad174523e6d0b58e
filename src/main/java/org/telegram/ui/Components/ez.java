package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourceProvider;
import org.telegram.ui.ActionBar.v2_2;

/** A sheet asking one question; s2 keeps the answer it was closed with. */
public class ez extends v2_2 {
    public Boolean s2;

    public ez(Context context, ThemeResourceProvider resourcesProvider) {
        super(0, context, resourcesProvider, false);
    }
}
