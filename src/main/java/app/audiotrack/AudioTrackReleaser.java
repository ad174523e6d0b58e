package app.audiotrack;

import java.util.concurrent.ExecutorService;

/**
 * Releases audio tracks off the playback thread: one shared executor while any release is
 * pending, shut down by the release that brings the count to zero.
 */
public final class AudioTrackReleaser {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;

    private AudioTrackReleaser() {
    }
}
