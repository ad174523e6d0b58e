/* Stand-in for the push-messaging library's request to its service: a, the intent; b, the task it completes. */
package ja;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public class d0_2 {
    public final Intent a;
    public final TaskCompletionSource<Void> b = new TaskCompletionSource<>();

    public d0_2(Intent a) {
        this.a = a;
    }
}
