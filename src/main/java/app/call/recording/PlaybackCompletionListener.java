/*
 * Connects the end of MediaPlayer playback to the fragment, so a clip that finishes releases the
 * player and clears playingId, just as a manual stop does.
 */
package app.call.recording;

import android.media.MediaPlayer;

/** Stops playback when the player reaches the end. */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final RecordingsFragment fragment;

    public PlaybackCompletionListener(RecordingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        fragment.stopPlayback();
    }

}
