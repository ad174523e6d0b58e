/*
 * STAND-IN for a part of the on-device ML library (image labelling; not served on Maven Central under these names): sends usage events to Play services at most every 30 minutes after a failed send
 * (lastFailure is when the last send failed, -1 for never). There are no Play services here, so
 * the client's every send fails.
 */
package support;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import common.BatchLogRequest;

import java.util.concurrent.atomic.AtomicLong;

public final class Throttler {
    public final Context context;
    public final int kind;
    public final AtomicLong lastFailure = new AtomicLong(-1L);
    public final Client client = new Client();

    public Throttler(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /** The usage-log client of Play services. */
    public static final class Client {
        public Task<Void> log(BatchLogRequest request) {
            return Tasks.forException(new IllegalStateException("Play services are not available"));
        }
    }
}
