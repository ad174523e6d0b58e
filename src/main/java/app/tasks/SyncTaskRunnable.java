package app.tasks;

import app.tasks4.SyncTask;
import app.tasks4.TasksCloudAccount;

import org.telegram.messenger.UserConfig;

/**
 * Kind 0: sends an edit the task editor still held when it was destroyed, on the selected
 * account's Cloud Tasks worker. requestedAt is when the edit was made (elapsed realtime).
 */
public final class SyncTaskRunnable implements Runnable {
    public final SyncTask update;
    public final long requestedAt;
    public final int kind;

    public SyncTaskRunnable(SyncTask update, long requestedAt, int kind) {
        this.update = update;
        this.requestedAt = requestedAt;
        this.kind = kind;
    }

    @Override
    public void run() {
        TasksCloudAccount.forAccount(UserConfig.selectedAccount).post(update);
    }
}
