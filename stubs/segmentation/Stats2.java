/*
 * STAND-IN for a part of the on-device ML library (subject segmentation; not served on Maven Central under these names): a latency summary (app.media.Stats) as a log record holds it.
 */
package segmentation;

import app.media.Stats;

public class Stats2 {
    public final Stats stats;

    public Stats2(Stats stats) {
        this.stats = stats;
    }
}
