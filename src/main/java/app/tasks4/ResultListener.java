package app.tasks4;

/**
 * Receives the SyncResult once a sync step finishes.
 */
public interface ResultListener {
    void onResult(SyncResult result);
}
