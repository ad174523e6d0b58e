/*
 * Stand-in for Play services' connection info (not served on Maven Central): the features the
 * connected service offers.
 */
package gmscommon;

import features.FeatureInfo;

public final class AttemptStatus {
    public final FeatureInfo[] features;

    public AttemptStatus(FeatureInfo[] features) {
        this.features = features;
    }
}
