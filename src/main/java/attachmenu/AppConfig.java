package attachmenu;

import android.view.View;

/** A long press on the attach menu's button at index (kind 0): the menu's long-press listener hears of it. */
public final class AppConfig implements View.OnLongClickListener {
    public final AttachMenuView menu;
    public final int index;
    public final int kind;

    public AppConfig(AttachMenuView menu, int index, int kind) {
        this.menu = menu;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        return menu.longClickListener != null && menu.longClickListener.onMenuItemLongClick(index);
    }
}
