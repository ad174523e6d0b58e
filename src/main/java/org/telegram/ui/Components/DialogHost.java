package org.telegram.ui.Components;

import android.view.View;

/** A view (parentView) that shows what a screen would show in a dialog. */
public class DialogHost {
    public final View parentView;

    public DialogHost(View parentView) {
        this.parentView = parentView;
    }
}
