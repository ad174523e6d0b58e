package app.ui.callbacks;

import app.tasks4.TasksCloudAccount;

/**
 * Kind 4: remembers the Cloud Tasks account generation a request was sent in, so its answer can be
 * dropped once the account has moved on.
 */
public final class ResponseTracker {
    public final TasksCloudAccount account;
    public final long generation;
    public final int kind;

    public ResponseTracker(TasksCloudAccount account, long generation, int kind) {
        this.account = account;
        this.generation = generation;
        this.kind = kind;
    }

    /** Whether the account is still in the generation the request was sent in. */
    public boolean isCurrent() {
        return account.generation == generation;
    }
}
