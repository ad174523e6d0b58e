package org.telegram.ui.Components;

import android.view.View;

/** A list of one row: its whole content (container). */
public class ChoiceListView {
    public final View container;

    public ChoiceListView(View container) {
        this.container = container;
    }
}
