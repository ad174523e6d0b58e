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

    public a_2(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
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
