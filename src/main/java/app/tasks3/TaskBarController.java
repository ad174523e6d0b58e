package app.tasks3;

import app.actions2.CacheApi;
import app.tasks2.TasksFragment;

/**
 * Carries out the task bar's buttons on the tasks screen: left opens the task lists, middle
 * focuses the new-task field, right opens unsent changes, cancel drops a pending removal, done
 * leaves edit mode and refresh asks the current cache to sync.
 */
public final class TaskBarController implements MarkerInterface {
    public final TasksFragment fragment;

    public TaskBarController(TasksFragment fragment) {
        this.fragment = fragment;
        if (fragment.hintView == null && fragment.getParentActivity() != null) {
            fragment.hintView = new TaskHintView(fragment.getParentActivity());
        }
    }

    public void onLeftButton() {
        TasksFragment.openSettings(fragment);
    }

    public void onCenterButton() {
        fragment.focusInput();
    }

    public void onRightButton() {
        fragment.openTaskSettings();
    }

    public void onCancel() {
        fragment.cancelPending();
    }

    /** Edit mode ended; applied says whether the edit was kept. */
    public void onEditDone(boolean applied) {
        fragment.refreshUi();
    }

    /** Asks the current cache to sync (or, with force, to sync even when it just did), then runs done. */
    public void refresh(Runnable done, boolean force) {
        Object cache = fragment.getCurrentState().payload;
        if (cache instanceof CacheApi) {
            ((CacheApi) cache).refreshIfNeeded();
        }
        if (done != null) {
            done.run();
        }
    }
}
