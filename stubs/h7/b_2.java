/*
 * STAND-IN for the identity credential service proxy (Play services, not served on Maven Central):
 * H0 sends a call one-way under its code.
 */
package h7;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class b_2 extends a9.a_2 implements d {
    public b_2(IBinder remote) {
        super(remote, "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService");
    }

    public void H0(Parcel data, int code) throws RemoteException {
        M0(data, code);
    }
}
