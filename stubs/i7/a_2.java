/*
 * Stand-in for a Play services result callback under the name this code uses: the binder the
 * service answers on, completing the task with the answer's status.
 */
package i7;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.tasks.TaskCompletionSource;

public class a_2 extends Binder {
    public final TaskCompletionSource completion;

    public a_2(TaskCompletionSource completion) {
        this.completion = completion;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        completion.trySetResult(null);
        return true;
    }
}
