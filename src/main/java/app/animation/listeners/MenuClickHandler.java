package app.animation.listeners;

import app.tasks.TaskEditFragment;

import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * An action bar's menu listener; kind picks the screen. Back (-1) leaves the screen the way the
 * back key does; on the task editor (kind 1) the done item (1) saves.
 */
public final class MenuClickHandler extends ActionBar.ActionBarMenuOnItemClick {
    public final BaseFragment fragment;
    public final int kind;

    public MenuClickHandler(BaseFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            if (fragment.onBackPressed(true)) {
                fragment.finishFragment();
            }
        } else if (kind == 1 && id == 1) {
            TaskEditFragment.save((TaskEditFragment) fragment);
        }
    }
}
