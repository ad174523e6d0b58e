/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): a labeler's options; value is the confidence threshold (0..1) that a label must reach.
 */
package options;

public class LabelerOptions {
    public final Object value;

    public LabelerOptions(float confidenceThreshold) {
        this.value = confidenceThreshold;
    }
}
