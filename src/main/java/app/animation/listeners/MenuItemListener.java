package app.animation.listeners;

import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * An action bar's menu listener; kind picks the screen. Kinds 14 and 7 (task lists): the back
 * button closes the screen. Kind 7: the add button asks for a new list, which the lists show
 * through their cache's listener.
 */
public final class MenuItemListener extends ActionBar.ActionBarMenuOnItemClick {
    public final Object owner;
    public final int kind;

    public MenuItemListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onItemClick(int id) {
        if ((kind == 14 || kind == 7) && id == -1) {
            ((BaseFragment) owner).finishFragment();
        } else if (kind == 7 && id == 1) {
            app.tasks2.TaskListsFragment lists = (app.tasks2.TaskListsFragment) owner;
            app.support.TaskDialogs.offerCreateTask(lists, (app.actions2.CacheApi) lists.subscription, null, null, key -> { });
        }
    }
}
