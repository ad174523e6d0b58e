package app.sync;

import app.tasks2.ErrorMessages;
import app.tasks2.ScheduleState;
import app.tasks2.TasksFragment;

/**
 * Kind 21: the Tasks screen's filter chips. A tapped chip's key becomes the pending selection of
 * the shown state, which applies it (or clears it, for null) once its folder has that filter.
 */
public final class SyncPolicyHolder implements ErrorMessages {
    public final Object owner;
    public final int kind;

    public SyncPolicyHolder(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onTagClicked(String key) {
        if (kind == 21) {
            TasksFragment fragment = (TasksFragment) owner;
            ScheduleState state = fragment.getCurrentState();
            state.subtitle = key;
            state.editable = true;
            fragment.applyPendingSelection(state);
        }
    }
}
