/*
 * Stand-in for Firebase messaging's RPC to Google Play services (firebase-messaging is not served
 * on Maven Central). There is no Play services here to answer, so every send fails with
 * SERVICE_NOT_AVAILABLE, as the real one does on a device without it.
 */
package messaging;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class TaskContinuation {
    public Task<Bundle> send(Bundle data) {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
