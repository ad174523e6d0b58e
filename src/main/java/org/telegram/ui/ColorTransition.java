package org.telegram.ui;

import android.view.View;

/** A cross-fade between two views in one place: progress 0 shows the first, 1 the second. */
public class ColorTransition {
    public final View viewA;
    public final View viewB;
    public float progress;

    public ColorTransition(View viewA, View viewB) {
        this.viewA = viewA;
        this.viewB = viewB;
    }

    /** Sets both views' opacity for the progress; a fully hidden one goes invisible. */
    public void apply() {
        viewA.setAlpha(1f - progress);
        viewB.setAlpha(progress);
        viewA.setVisibility(progress < 1f ? View.VISIBLE : View.INVISIBLE);
        viewB.setVisibility(progress > 0f ? View.VISIBLE : View.INVISIBLE);
    }
}
