/*
 * Sends Binder transactions through a wrapped IBinder and returns the raw reply parcel.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteProxy implements RemoteService, IInterface {
    public final IBinder binder;

    public RemoteProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    // Sends the request and returns the reply parcel; the request parcel is always recycled.
    public final Parcel transact(Parcel parcel, int code) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            // Flags 0 make this a blocking two-way call, so the reply is filled in before transact
            // returns.
            this.binder.transact(code, parcel, obtain, 0);
            // readException rethrows any exception the remote side wrote into the reply.
            obtain.readException();
            // The caller takes ownership of the returned reply and must recycle it.
            return obtain;
        } catch (RuntimeException e) {
            // On a runtime failure the reply is recycled here, because it will not reach the
            // caller.
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
