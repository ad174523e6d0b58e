/*
 * STAND-IN for the media player library's bandwidth meter (not on Maven Central under these
 * names): what a player builder keeps to estimate the network's speed.
 */
package r2;

public interface BandwidthEstimator {
}
