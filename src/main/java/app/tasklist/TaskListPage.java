package app.tasklist;

import app.tasks4.TaskSnapshot;
import app.tasks4.TasksCloudAccount;

import org.telegram.messenger.rr;

/**
 * A view of one account's Cloud Tasks that follows its snapshots (app.tasks.ResultCallback2 kind 1
 * hands them on): it keeps the latest one, redraws on each, and is told once when the snapshot
 * first shows the store loaded.
 */
public abstract class TaskListPage implements rr {
    /** The account whose snapshots are followed; those of another are ignored. */
    public TasksCloudAccount session;
    /** Set once the page stops following; later snapshots are dropped. */
    public boolean closed;
    public TaskSnapshot snapshot;
    /** Whether the latest snapshot shows the store loaded. */
    public boolean loaded;

    /** Shows the latest snapshot. */
    public abstract void updateViews();

    /** The store became loaded; runs after updateViews. */
    public abstract void onLoaded();
}
