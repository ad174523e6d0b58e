package autoscroll;

/**
 * The speed ramp of an edge auto-scroll: it rises from startTime over rampUpDuration to a half,
 * and after stopTime falls from stopValue to nothing over rampDownDuration; velocityY is px per ms.
 */
public class ScrollerState {
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1L;
    public long lastDeltaTime;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float velocityY;

    /** The ramp at time ms, 0 to 1. */
    public float getValueAt(long time) {
        if (time < startTime) {
            return 0F;
        }
        if (stopTime < 0 || time < stopTime) {
            return 0.5F * clamp((time - startTime) / (float) rampUpDuration);
        }
        return stopValue * (1F - clamp((time - stopTime) / (float) rampDownDuration));
    }

    private static float clamp(float value) {
        return Math.max(0F, Math.min(1F, value));
    }
}
