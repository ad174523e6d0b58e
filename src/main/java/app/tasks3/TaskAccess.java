package app.tasks3;

import app.tasks2.TasksFragment;

/** Whether the task bar may refresh: the screen is alive and its current tab has a cache. */
public final class TaskAccess {
    private TaskAccess() {
    }

    public static boolean canRefresh(TasksFragment fragment) {
        return !fragment.destroyed && fragment.getCurrentState().payload != null;
    }
}
