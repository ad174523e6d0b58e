package app.schedule;

import app.tasks2.ScheduleCallbacks;
import app.tasks2.ScheduleState;
import app.tasks2.TasksFragment;

/**
 * The due time picked for the task being typed on the Tasks screen (kind 18): a time sets it on
 * the state, a cancel clears it, and the input bar's label follows.
 */
public final class ScheduleListener implements ScheduleCallbacks {
    public final TasksFragment fragment;
    public final ScheduleState state;
    public final boolean flag;
    public final int kind;

    public ScheduleListener(TasksFragment fragment, ScheduleState state, boolean flag, int kind) {
        this.fragment = fragment;
        this.state = state;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void onCancel() {
        state.timestamp = null;
        fragment.updateDueLabel();
    }

    @Override
    public void onTimeSelected(long time) {
        state.timestamp = time;
        fragment.updateDueLabel();
    }
}
