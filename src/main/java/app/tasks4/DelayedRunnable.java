package app.tasks4;

import app.audio.AudioReleaseListener;
import app.cyrimex.ButtonRowView;
import app.cyrimex.PageHistory;
import fonts.FontCallback;

/** One runnable class for several owners; kind picks the owner's action. */
public final class DelayedRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public DelayedRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            // The theme colours changed: the row's buttons are made again in the new colours.
            ((ButtonRowView) owner).updateButtons();
        } else if (kind == 21) {
            // The page's typing pause ended: what was typed becomes one undo step.
            ((PageHistory) owner).commitPending();
        } else if (owner instanceof FontCallback) {
            // A font request failed; kind is the failure status.
            ((FontCallback) owner).onTypefaceRequestFailed(kind);
        } else if (owner instanceof AudioReleaseListener) {
            // Kind 3: an audio track was released off the playback thread.
            ((AudioReleaseListener) owner).onAudioTrackReleased();
        }
    }
}
