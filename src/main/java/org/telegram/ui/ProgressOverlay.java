package org.telegram.ui;

import android.view.View;

/**
 * A progress overlay over a view: as progress goes from 0 to 1 the overlay (viewB) fades in over
 * the view (viewA), which dims to half.
 */
public class ProgressOverlay {
    public final View viewA;
    public final View viewB;
    public float progress;

    public ProgressOverlay(View viewA, View viewB) {
        this.viewA = viewA;
        this.viewB = viewB;
    }

    public void apply() {
        viewA.setAlpha(1f - progress / 2f);
        viewB.setAlpha(progress);
        viewB.setVisibility(progress > 0f ? View.VISIBLE : View.GONE);
    }
}
