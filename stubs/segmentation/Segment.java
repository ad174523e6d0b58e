/*
 * STAND-IN for a part of the on-device ML library (subject segmentation; not served on Maven Central under these names): what samples are grouped by: the segmenter's options and the outcome.
 */
package segmentation;

public class Segment {
    public final Object options;
    public final int outcome;

    public Segment(Object options, int outcome) {
        this.options = options;
        this.outcome = outcome;
    }
}
