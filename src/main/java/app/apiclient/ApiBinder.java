package app.apiclient;

import android.os.IBinder;
import android.os.IInterface;

/** The binder of a connected service, used as its interface. */
public final class ApiBinder implements IInterface {
    public final IBinder remote;

    public ApiBinder(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
