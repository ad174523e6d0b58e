package app.dates;

import app.tasks.TaskEditFragment;
import app.tasks2.ScheduleCallbacks;

/**
 * The due time picked in the cloud task editor (kind 9): a time goes into the draft, a cancel
 * clears it, and the editor's rows follow.
 */
public final class DueDateCallback implements ScheduleCallbacks {
    public final TaskEditFragment owner;
    public final int kind;

    public DueDateCallback(TaskEditFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onCancel() {
        setDeadline(null);
    }

    @Override
    public void onTimeSelected(long time) {
        setDeadline(time);
    }

    private void setDeadline(Long time) {
        if (owner.draft != null) {
            owner.draft.deadline = time;
            owner.refreshState(true);
        }
    }
}
