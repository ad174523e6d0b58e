package app.animation.listeners;

import app.tasks.TaskEditFragment;
import app.tasks2.TasksFragment;

import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * An action bar's menu listener; kind picks the screen. Back (-1) leaves the screen the way the
 * back key does; on the task editors (kind 1 cloud, kind 5 local) the done item (1) saves. On the
 * Tasks screen (kind 6) item 1 opens the task lists, 3 the invitations and blocked senders, 4 the
 * unsent changes.
 */
public final class MenuClickHandler extends ActionBar.ActionBarMenuOnItemClick {
    public final BaseFragment fragment;
    public final int kind;

    public MenuClickHandler(BaseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public MenuClickHandler(int kind, BaseFragment fragment) {
        this(fragment, kind);
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            if (fragment.onBackPressed(true)) {
                fragment.finishFragment();
            }
        } else if (kind == 1 && id == 1) {
            TaskEditFragment.save((TaskEditFragment) fragment);
        } else if (kind == 5 && id == 1) {
            app.tasks2.TaskEditFragment.save((app.tasks2.TaskEditFragment) fragment);
        } else if (kind == 6) {
            TasksFragment tasks = (TasksFragment) fragment;
            if (id == 1) {
                TasksFragment.openSettings(tasks);
            } else if (id == 3) {
                tasks.openTaskList();
            } else if (id == 4) {
                tasks.openTaskSettings();
            }
        }
    }
}
