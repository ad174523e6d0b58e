package app.animation.listeners;

import android.view.View;

import app.support.UpdateGate;

/**
 * The click listener of the update block's views: kind 3 (the store button) opens the store page;
 * other kinds only take the tap, so nothing under the block reacts to it.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public final int kind;

    public NoOpClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            UpdateGate.openStorePage(view.getContext());
        }
    }
}
