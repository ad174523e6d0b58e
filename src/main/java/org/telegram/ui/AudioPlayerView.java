package org.telegram.ui;

import android.view.View;

import org.telegram.ui.Cells.MessageCell;

/**
 * The player bar of the audio or voice message that plays: it fades from its collapsed look
 * (viewA) to its expanded one (viewB); the optional overlay and the message's waveform follow.
 */
public class AudioPlayerView {
    public final View viewA;
    public final View viewB;
    public View overlay;
    public float progress;
    /** Whether a voice message plays (rather than music), and the cell that shows it. */
    public boolean isVoice;
    public MessageCell messageCell;

    public AudioPlayerView(View viewA, View viewB) {
        this.viewA = viewA;
        this.viewB = viewB;
    }

    public void apply() {
        viewA.setAlpha(1f - progress);
        viewB.setAlpha(progress);
        viewB.setVisibility(progress > 0f ? View.VISIBLE : View.GONE);
    }
}
