/*
 * Stand-in for Play services' binder proxy (play-services-base is not served on Maven Central):
 * calls to a remote service, each a parcel that starts with the interface token.
 */
package a9;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 {
    public final IBinder remote;
    public final String descriptor;

    /** The remote binder under its short name. */
    public final IBinder b;

    public a_2(IBinder remote, String descriptor) {
        this.remote = remote;
        this.b = remote;
        this.descriptor = descriptor;
    }

    /** A new call's parcel with the interface token (P0 and J0 are the same under other names). */
    public Parcel P0() {
        return L0();
    }

    public Parcel J0() {
        return L0();
    }

    /** Sends the call two-way with this code and waits for its reply, then recycles both parcels. */
    public void T0(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /** A new call's parcel, holding the interface token. */
    public Parcel L0() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the call one-way with this code, and recycles its parcel. */
    public void M0(Parcel data, int code) throws RemoteException {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
