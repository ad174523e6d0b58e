/*
 * Stand-in for Play services' status callback binder (not served on Maven Central): the
 * service's status reply (transaction 1) completes the task with result, or fails it.
 */
package fusedlocation;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ResultHolder extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.common.api.internal.IStatusCallback";

    public final Object result;
    public final TaskCompletionSource completionSource;

    public ResultHolder(Object result, TaskCompletionSource completionSource) {
        this.result = result;
        this.completionSource = completionSource;
        attachInterface(null, DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            data.enforceInterface(DESCRIPTOR);
            int statusCode = data.readInt();
            if (statusCode <= 0) {
                completionSource.trySetResult(result);
            } else {
                completionSource.trySetException(new RemoteException("status " + statusCode));
            }
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
