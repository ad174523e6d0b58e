package app.overlay;

import android.view.View;

import app.glass.BackgroundDrawable;

/** A view and the glass background that an overlay draws for it. */
public final class OverlayEntry {
    public final View view;
    public final BackgroundDrawable drawable;

    public OverlayEntry(View view, BackgroundDrawable drawable) {
        this.view = view;
        this.drawable = drawable;
    }
}
