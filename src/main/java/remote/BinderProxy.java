/*
 * Sends parcels over a wrapped IBinder and surfaces remote failures as exceptions.
 */
package remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class BinderProxy implements RemoteTransport, IInterface {
    public final IBinder binder;

    public BinderProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * Takes ownership of parcel: it and the reply are recycled whether the call succeeds or
     * throws, so callers must not reuse it; i is the transaction code.
     */
    public final void transactVoid(Parcel parcel, int i) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.binder.transact(i, parcel, obtain, 0);
                // Throws here if the remote side wrote an exception into the reply.
                obtain.readException();
                parcel.recycle();
                obtain.recycle();
            } catch (Throwable th2) {
                parcel.recycle();
                obtain.recycle();
                throw th2;
            }
        } catch (Throwable th3) {
            throw rethrow(th3);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
