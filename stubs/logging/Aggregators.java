/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): makes the event logger of a detector.
 */
package logging;

import app.media.Aggregator;

public final class Aggregators {
    private Aggregators() {
    }

    public static Aggregator create() {
        return new Aggregator("image-labeling");
    }
}
