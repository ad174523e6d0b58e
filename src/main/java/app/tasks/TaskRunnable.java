/*
 * Runs one of two actions on the SyncTask it holds. Kind 0 calls execute with a new x_2 built from
 * 13, and any other kind calls cancel.
 */
package app.tasks;

import sync.SyncTask;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final SyncTask task;

    public TaskRunnable(SyncTask owner, int i) {
        this.kind = i;
        this.task = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        SyncTask syncTask = this.task;
        switch (i) {
            case 0:
                androidx.emoji2.text.x_2 callback = new androidx.emoji2.text.x_2(13);
                syncTask.execute(callback);
                return;
            default:
                syncTask.cancel();
                return;
        }
    }
}
