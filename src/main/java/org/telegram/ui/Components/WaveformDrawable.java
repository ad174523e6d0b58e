package org.telegram.ui.Components;

import android.view.View;

/** A voice message's waveform, drawn in its cell at its alpha. */
public class WaveformDrawable {
    public View cell;
    public float alpha = 1f;

    public WaveformDrawable(View cell) {
        this.cell = cell;
    }
}
