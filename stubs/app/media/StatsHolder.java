/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): a Stats as a log record holds it.
 */
package app.media;

public class StatsHolder {
    public final Stats stats;

    public StatsHolder(Stats stats) {
        this.stats = stats;
    }
}
