/*
 * Stand-in for Play services' location manager service proxy (not served on Maven Central).
 */
package fusedlocation;

import android.os.IBinder;

import ipc.RemoteBinder;

public final class FusedService extends RemoteBinder {
    public static final String DESCRIPTOR = "com.google.android.gms.location.internal.IGoogleLocationManagerService";

    public FusedService(IBinder binder) {
        super(binder, DESCRIPTOR);
    }
}
