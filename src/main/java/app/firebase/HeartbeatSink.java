package app.firebase;

/** Records that the app was used now. */
public interface HeartbeatSink {
    void storeHeartbeat();
}
