/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): a latency summary of many samples: mean, the extremes and the quartiles (ms).
 */
package app.media;

public class Stats {
    public long mean;
    public long min;
    public long p25;
    public long median;
    public long p75;
    public long max;
}
