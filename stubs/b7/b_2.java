/*
 * STAND-IN for a Play services binder callback under the app's shrunk name (play-services is not
 * served on Maven Central; the remote services are not rebuilt): it holds the task source that the
 * remote answer completes; kind tells the call it was made for.
 */
package b7;

import android.os.Binder;

import com.google.android.gms.tasks.TaskCompletionSource;

public class b_2 extends Binder {
    public final int kind;
    public final TaskCompletionSource source;

    public b_2(int kind, TaskCompletionSource source) {
        this.kind = kind;
        this.source = source;
    }
}
