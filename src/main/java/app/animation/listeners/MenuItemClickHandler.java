package app.animation.listeners;

import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;

/** An action bar's menu listener; kind picks the screen. Kind 12: the back button closes the screen; kind 0: it closes the gift picker. */
public final class MenuItemClickHandler extends ActionBar.ActionBarMenuOnItemClick {
    public final Object owner;
    public final int kind;

    /** The gift picker's menu (kind 0), with its "more" item, for the dialog. */
    public Object menuItem;
    public long dialogId;

    public MenuItemClickHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public MenuItemClickHandler(org.telegram.ui.Components.ea_2 sheet, Object menuItem, long dialogId) {
        this(sheet, 0);
        this.menuItem = menuItem;
        this.dialogId = dialogId;
    }

    @Override
    public void onItemClick(int id) {
        if (kind == 12 && id == -1) {
            ((BaseFragment) owner).finishFragment();
        } else if (kind == 0 && id == -1) {
            // The picker's back button closes the sheet.
            ((android.app.Dialog) owner).dismiss();
        }
    }
}
