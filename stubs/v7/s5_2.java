/*
 * Stand-in for Play services' task helper under its shrunk name: a completes a task with the
 * result when the status succeeded, else with the status's error.
 */
package v7;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class s5_2 {
    private s5_2() {
    }

    public static void a(Status status, Object result, TaskCompletionSource source) {
        if (status.isSuccess()) {
            source.setResult(result);
        } else {
            source.setException(new ApiException(status));
        }
    }
}
