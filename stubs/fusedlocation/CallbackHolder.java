/*
 * Stand-in for Play services' location callback binder (not served on Maven Central): the
 * in-process end of one registered location listener; manager delivers to the listener.
 */
package fusedlocation;

import android.os.Binder;
import android.os.IBinder;

import app.folders.ListBuilder;
import locationipc.LocationCallbackInterface;

public final class CallbackHolder extends Binder implements LocationCallbackInterface {
    /** How many callback binders were made in this process. */
    public static int instanceCount;

    public final ListBuilder manager;

    public CallbackHolder(ListBuilder manager) {
        this.manager = manager;
        attachInterface(this, "com.google.android.gms.location.ILocationCallback");
        synchronized (CallbackHolder.class) {
            instanceCount++;
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
