package cancellation;

import android.os.CancellationSignal;

/** Whether a request was cancelled: only with a signal that says so. */
public final class CancellationChecks {
    private CancellationChecks() {
    }

    public static boolean isCancelled(CancellationSignal signal) {
        return signal != null && signal.isCanceled();
    }
}
