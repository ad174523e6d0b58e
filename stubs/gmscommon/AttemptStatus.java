/*
 * Stand-in for Play services' connection info (not served on Maven Central): the features the
 * connected service offers.
 */
package gmscommon;

import com.google.android.gms.common.Feature;

public final class AttemptStatus {
    public final Feature[] features;

    public AttemptStatus(Feature[] features) {
        this.features = features;
    }
}
