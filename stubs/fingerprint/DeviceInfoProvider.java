/*
 * STAND-IN for the media player library's default bandwidth meter (not on Maven Central under
 * these names): it belongs to the device's context; resetOnNetworkChange drops the estimate when
 * the network type changes.
 */
package fingerprint;

import android.content.Context;

import r2.BandwidthEstimator;

public class DeviceInfoProvider implements BandwidthEstimator {
    public final Context context;
    public final boolean resetOnNetworkChange;

    public DeviceInfoProvider(Context context, boolean resetOnNetworkChange) {
        this.context = context;
        this.resetOnNetworkChange = resetOnNetworkChange;
    }
}
