/*
 * Stand-in for the wallet client under its shrunk name (Google Pay is a payment service, not
 * rebuilt): n() is its service, whose binder is never connected here, so each call to it fails
 * with DeadObjectException; A() is the options bundle sent with each call.
 */
package e8;

import android.os.Bundle;

public class b_2 extends n6.d {
    public i_2 service = new i_2(new DisconnectedBinder());
    public final Bundle options = new Bundle();

    @Override
    public Object n() {
        return service;
    }

    public Bundle A() {
        return options;
    }

    /** A binder with nothing behind it: every call fails as to a dead process. */
    public static final class DisconnectedBinder extends android.os.Binder {
        @Override
        protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            throw new android.os.DeadObjectException();
        }
    }
}
