package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A wheel picker whose visible row count app.tasks2.PickerContainer sets on measure. */
public class c4_2 extends NumberPicker {
    public c4_2(Context context, ThemeResourceProvider resourcesProvider) {
        super(context, resourcesProvider);
    }
}
