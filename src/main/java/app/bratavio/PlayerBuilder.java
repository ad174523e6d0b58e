/*
 * Collects settings for building a player; only the context and a device-based bandwidth estimator
 * are set at construction, while every other field keeps its Java default until assigned.
 */
package app.bratavio;

import android.content.Context;
import android.os.Handler;

import fingerprint.DeviceInfoProvider;
import app.delegate.LoadControl;
import r2.BandwidthEstimator;

public final class PlayerBuilder {
    public final Context context;
    public BandwidthEstimator bandwidthMeter;
    public int bufferSize;
    public LoadControl loadControl;
    public Handler handler;
    public boolean released;
    public long timeoutMillis;
    public PlayerBuilder(Context context) {
        this.context = context;
        bandwidthMeter = new DeviceInfoProvider(context, false);
    }
}
