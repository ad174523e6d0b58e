package app.ui.callbacks;

import app.actions2.FolderCache;
import app.legacyimport.Assignee;
import app.tasks2.ContactPicker;
import app.tasks2.ResultCallback2;
import app.tasks2.ScheduleState;
import app.tasks2.TasksFragment;

/**
 * Kind 8: "send" from a task row's menu, after the assign explainer. It opens the contact picker;
 * the picked person becomes the task's assignee in the local cache, and the list shows it.
 */
public final class MutationExpectation implements Runnable, ResultCallback2 {
    public final TasksFragment fragment;
    public final ScheduleState state;
    public final String taskKey;
    public final int kind;

    public MutationExpectation(TasksFragment fragment, ScheduleState state, String taskKey, int kind) {
        this.fragment = fragment;
        this.state = state;
        this.taskKey = taskKey;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!fragment.destroyed) {
            ContactPicker.openContactPicker(fragment, this);
        }
    }

    @Override
    public void onResult(Assignee selected) {
        if (fragment.destroyed || !(state.payload instanceof FolderCache)) {
            return;
        }
        FolderCache cache = (FolderCache) state.payload;
        cache.setLabel(taskKey, selected);
        cache.rebuildState();
    }
}
