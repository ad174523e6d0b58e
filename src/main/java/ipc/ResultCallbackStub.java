package ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** The receiving end of a ParcelableBinder: a result sent to it, here or from another process, reaches onResult. */
public final class ResultCallbackStub extends Binder implements ResultCallback {
    public final ParcelableBinder owner;

    public ResultCallbackStub(ParcelableBinder owner) {
        this.owner = owner;
        attachInterface(this, DESCRIPTOR);
    }

    /** The callback behind a binder read from a parcel: this process's stub itself, else a proxy to the other process. */
    public static ResultCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        android.os.IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof ResultCallback ? (ResultCallback) local : new Proxy(binder);
    }

    @Override
    public void send(int resultCode, Bundle resultData) {
        owner.onResult(resultCode, resultData);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            data.enforceInterface(DESCRIPTOR);
            int resultCode = data.readInt();
            Bundle resultData = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            send(resultCode, resultData);
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }

    /** Sends results to a receiver in another process, one-way. */
    static final class Proxy extends RemoteBinder implements ResultCallback {
        Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }

        @Override
        public void send(int resultCode, Bundle resultData) throws RemoteException {
            Parcel data = obtainParcel();
            try {
                data.writeInt(resultCode);
                if (resultData != null) {
                    data.writeInt(1);
                    resultData.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                binder.transact(1, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        }
    }
}
