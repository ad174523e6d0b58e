package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A wheel picker whose visible row count app.tasks2.PickerContainer sets on measure. */
public class y3 extends NumberPicker {
    public y3(Context context, ThemeResourceProvider resourcesProvider) {
        super(context, resourcesProvider);
    }
}
