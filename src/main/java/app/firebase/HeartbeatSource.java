package app.firebase;

import com.google.android.gms.tasks.Task;

/** Gives the heartbeats stored so far, encoded for a request header. */
public interface HeartbeatSource {
    Task getHeartbeatsAsync();
}
