/*
 * Stand-in for Play services' ILocationCallback proxy (not served on Maven Central): the client
 * side of a location callback that lives in another process.
 */
package locationipc;

import android.os.IBinder;

import ipc.RemoteBinder;

public final class LocationCallbackProxy extends RemoteBinder implements LocationCallbackInterface {
    public final int kind;

    public LocationCallbackProxy(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor);
        this.kind = kind;
    }
}
