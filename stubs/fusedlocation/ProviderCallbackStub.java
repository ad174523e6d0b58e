/*
 * Stand-in for Play services' IFusedLocationProviderCallback proxy (not served on Maven
 * Central): the client side of a provider callback in another process.
 */
package fusedlocation;

import android.os.IBinder;

import ipc.RemoteBinder;

public final class ProviderCallbackStub extends RemoteBinder implements ProviderCallback {
    public final int kind;

    public ProviderCallbackStub(IBinder binder, String descriptor, int kind) {
        super(binder, descriptor);
        this.kind = kind;
    }
}
