package app.animation.listeners;

import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;

/** An action bar's menu listener; kind picks the screen. Kind 12: the back button closes the screen. */
public final class MenuItemClickHandler extends ActionBar.ActionBarMenuOnItemClick {
    public final Object owner;
    public final int kind;

    public MenuItemClickHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onItemClick(int id) {
        if (kind == 12 && id == -1) {
            ((BaseFragment) owner).finishFragment();
        }
    }
}
