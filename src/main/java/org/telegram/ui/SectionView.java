package org.telegram.ui;

import android.view.View;

/** A section of a screen that shows and hides as one: the container of its rows. */
public class SectionView {
    public final View container;

    public SectionView(View container) {
        this.container = container;
    }
}
