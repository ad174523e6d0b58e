/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): what samples are grouped by: the detector's options and the outcome.
 */
package app.media;

public class Label {
    public final Object options;
    public final int outcome;

    public Label(Object options, int outcome) {
        this.options = options;
        this.outcome = outcome;
    }
}
