package app.binders;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The status callback a service call answers through (kind 1: the SMS retriever): transaction 1
 * carries a status code, 0 or below completes the task, anything else fails it.
 */
public final class SmsCallback extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.common.api.internal.IStatusCallback";

    public final int kind;
    public final TaskCompletionSource completionSource;

    public SmsCallback(int kind, TaskCompletionSource completionSource) {
        this.kind = kind;
        this.completionSource = completionSource;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            data.enforceInterface(DESCRIPTOR);
            int status = data.readInt();
            if (status <= 0) {
                completionSource.trySetResult(null);
            } else {
                completionSource.trySetException(new RemoteException("status " + status));
            }
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
