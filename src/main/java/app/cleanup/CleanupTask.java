package app.cleanup;

import app.tasks2.TasksFragment;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

/**
 * Kind 4: after the cloud task editor closed because its task is gone, the tasks screen it
 * returns to is refreshed so the task no longer shows.
 */
public final class CleanupTask implements Runnable {
    public final int kind;

    public CleanupTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        BaseFragment last = LaunchActivity.getLastFragment();
        if (last instanceof TasksFragment) {
            ((TasksFragment) last).refreshUi();
        }
    }
}
