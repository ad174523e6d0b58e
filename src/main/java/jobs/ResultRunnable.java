package jobs;

import app.folders.StatusCode;
import app.legacyimport.Assignee;
import app.tasks2.ScheduleState;
import app.tasks2.TasksFragment;

/**
 * Delivers an assignee's loaded status to the tasks screen (kind 18): an error is shown, otherwise
 * the assignee becomes the item's draft assignee. Nothing happens once the screen is destroyed.
 */
public final class ResultRunnable implements Runnable {
    public final TasksFragment fragment;
    public final StatusCode error;
    public final ScheduleState item;
    public final Assignee assignee;
    public final int kind;

    public ResultRunnable(TasksFragment fragment, StatusCode error, ScheduleState item, Assignee assignee, int kind) {
        this.fragment = fragment;
        this.error = error;
        this.item = item;
        this.assignee = assignee;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment == null || item == null || fragment.destroyed) {
            return;
        }
        if (error != null) {
            fragment.showSyncResult(item, error);
            return;
        }
        item.source = assignee;
        if (item == fragment.getCurrentState()) {
            fragment.refreshUi();
        }
    }
}
