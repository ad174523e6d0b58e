/*
 * Stand-in for Play services' provider callback binder (not served on Maven Central): the
 * service's answer to a subscription (transaction 1) completes the caller's task.
 */
package fusedlocation;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class CallbackBinder extends Binder implements ProviderCallback {
    public final TaskCompletionSource completionSource;
    public final CallbackHolder holder;

    public CallbackBinder(TaskCompletionSource completionSource, CallbackHolder holder) {
        this.completionSource = completionSource;
        this.holder = holder;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            data.enforceInterface(DESCRIPTOR);
            completionSource.trySetResult(null);
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
