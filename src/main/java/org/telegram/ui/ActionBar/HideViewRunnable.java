package org.telegram.ui.ActionBar;

import android.view.View;

/** Hides a view once its fade-out is through: mode 0 takes it out of the layout (GONE), 1 keeps its place (INVISIBLE). */
public final class HideViewRunnable implements Runnable {
    public final View view;
    public final int mode;

    public HideViewRunnable(View view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void run() {
        view.setVisibility(mode == 0 ? View.GONE : View.INVISIBLE);
    }
}
