package app.paint;

/** Holds a painting's pending SyncTask, null when none waits. */
public class SyncTaskHolder {
    public SyncTask task;
}
