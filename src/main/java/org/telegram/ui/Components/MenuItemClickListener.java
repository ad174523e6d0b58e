package org.telegram.ui.Components;

import android.view.View;

/** A popup menu item's click: runs its action, then dismisses the menu when asked. kind 1: a menu built by ComponentHolder. */
public class MenuItemClickListener implements View.OnClickListener {
    public final Runnable action;
    public final boolean dismiss;
    public final PopupMenuLayout menu;
    public final int kind;

    public MenuItemClickListener(Runnable action, boolean dismiss, PopupMenuLayout menu, int kind) {
        this.action = action;
        this.dismiss = dismiss;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (action != null) {
            action.run();
        }
        if (dismiss) {
            menu.dismiss();
        }
    }
}
