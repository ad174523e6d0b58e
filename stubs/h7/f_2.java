/* STAND-IN for the identity credential callback under another shrunk name (Play services, not served): the same binder as remote.f_2. */
package h7;

import com.google.android.gms.tasks.TaskCompletionSource;

public class f_2 extends remote.f_2 {
    public f_2(int kind, TaskCompletionSource source) {
        super(kind, source);
    }
}
