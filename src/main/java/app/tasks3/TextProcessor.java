package app.tasks3;

/**
 * The media editor's playback: the item's edit settings, its players and timeline. The update
 * calls apply changed settings to the players.
 */
public class TextProcessor {
    public MediaEditInfo mediaInfo;
    public org.telegram.ui.Components.u41 player;
    public org.telegram.ui.Components.u41 previewPlayer;
    public TimelineView timeline;
    public Object track;
    public boolean muted;
    public boolean paused;
    public ProgressView progressView;
    /** Moves the timeline while playing, and the frame that keeps the video's aspect ratio. */
    public final ProgressRunnable progressRunnable = new ProgressRunnable(this);
    public final ProgressUpdater progressUpdater = progressRunnable;
    public app.media.AspectRatioLayout aspectLayout;

    public boolean hasTimeline() {
        return timeline != null;
    }

    /** Moves the players to position, in milliseconds. */
    public void seek(long position) {
        if (player != null) {
            player.seekTo(position, false);
        }
        if (previewPlayer != null) {
            previewPlayer.seekTo(position, false);
        }
        if (timeline != null) {
            timeline.setProgress(position, false);
        }
    }

    /** Applies changed video settings; the flag is cleared once applied. */
    public void updateVideo(boolean force) {
        if (mediaInfo != null && (force || mediaInfo.changed)) {
            mediaInfo.changed = false;
            refresh();
        }
    }

    /** Applies changed audio settings. */
    public void updateAudio(boolean force) {
        updateVideo(force);
    }

    /** Redraws the preview. */
    public void refresh() {
        if (timeline != null) {
            timeline.invalidate();
        }
    }

    public void setTrack(Object track) {
        this.track = track;
        refresh();
    }

    /** Mutes or unmutes; reason tells who asked. */
    public void applyMute(int reason, boolean muted) {
        this.muted = muted;
    }

    /** Lets go of the players. */
    public void release(Object player, Object callback, boolean deleteFiles) {
        this.player = null;
        this.previewPlayer = null;
    }

    /** Back to the start, with nothing changed pending. */
    public void reset() {
        if (mediaInfo != null) {
            mediaInfo.changed = false;
        }
        seek(0L);
    }

    public void seekTo(long position) {
        seek(position);
        if (progressView != null) {
            progressView.setProgress(position);
        }
    }

    /** A new frame is in the player's texture: the preview is drawn again. */
    public void invalidateFrame() {
        if (progressView != null) {
            progressView.invalidate();
        }
    }
}
