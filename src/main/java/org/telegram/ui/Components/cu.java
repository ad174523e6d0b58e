package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The sticker sets sheet (short name); j1 is the screen it was opened from, where its bulletins show. */
public class cu extends BottomSheet {
    public final BaseFragment j1;

    public cu(Context context, BaseFragment parentFragment, ThemeResourceProvider resourcesProvider) {
        super(context, false, resourcesProvider);
        this.j1 = parentFragment;
    }
}
