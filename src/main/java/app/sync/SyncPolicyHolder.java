package app.sync;

import app.actions2.CacheApi;
import app.support.TaskDialogs;
import app.tasks2.DelegatingCallback;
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

    /** The shown state's cache makes the list; the board then shows it once its folder has it. */
    @Override
    public void onNewListClicked() {
        if (kind == 21) {
            TasksFragment fragment = (TasksFragment) owner;
            ScheduleState state = fragment.getCurrentState();
            TaskDialogs.offerCreateTask(fragment, (CacheApi) state.payload, null, null, new DelegatingCallback(fragment, state, 3));
        }
    }
}
