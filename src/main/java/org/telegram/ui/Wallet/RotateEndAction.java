package org.telegram.ui.Wallet;

import android.view.View;

/** The end of one swing of a cell's wiggle: kind 0 swings it back upright. */
public final class RotateEndAction implements Runnable {
    public final View view;
    public final int kind;

    public RotateEndAction(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            view.animate().rotation(0.0F).setDuration(90L).start();
        }
    }
}
