/*
 * Stand-in for Play services' connected location client (not served on Maven Central): the
 * service proxy, what the service reported at connect, and the registered listeners by key.
 */
package fusedlocation;

import android.os.IBinder;

import collection.Registry;
import gmscommon.AttemptStatus;

public final class FusedClient {
    public final Registry listeners = new Registry();
    public AttemptStatus connectionInfo;
    private final FusedService service;

    public FusedClient(IBinder binder, AttemptStatus connectionInfo) {
        this.service = new FusedService(binder);
        this.connectionInfo = connectionInfo;
    }

    public FusedService getService() {
        return service;
    }
}
