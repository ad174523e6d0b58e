package app.actions2;

/**
 * sync calls this with false when no remote store is available.
 */
public interface ResultCallback2 {
    void onResult(boolean success);
}
