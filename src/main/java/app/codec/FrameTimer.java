package app.codec;

/**
 * Tracks timestamps; each next one follows the last by the frame duration (at least 1).
 */
public final class FrameTimer {

    /**
     * Marks that no timestamp has been recorded yet.
     */
    private static final long TIME_SENTINEL = Long.MIN_VALUE;

    public long startTime = TIME_SENTINEL;
    public long endTime = TIME_SENTINEL;
    public long lastTime = TIME_SENTINEL;
    public long frameDuration;

    public FrameTimer(long frameDurationUs) {
        this.frameDuration = frameDurationUs;
    }

    /**
     * Returns the timestamp after the last one, or 0 while none was recorded.
     */
    public final long getElapsedTime() {
        if (lastTime == TIME_SENTINEL) {
            return 0;
        }
        // Clamped to at least 1, so a zero or negative duration still moves past lastTime;
        // duration 0 after 40 gives 41.
        long increment = Math.max(1, frameDuration);
        return lastTime + increment;
    }
}
