package telemetry;

/** The options a detector was made with, as its log records name them. */
public final class DetectorOptions {
    public final float confidenceThreshold;

    public DetectorOptions(float confidenceThreshold) {
        this.confidenceThreshold = confidenceThreshold;
    }
}
