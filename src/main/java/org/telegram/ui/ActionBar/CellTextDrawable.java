package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A SearchActionBar's row of menu items, the idle one or action mode's (actionMode). The bar draws
 * its glass pill around the row, as wide as the visible items. Items take touches only while
 * their row is the one shown.
 */
public class CellTextDrawable extends LinearLayout {
    public final SearchActionBar host;
    public final boolean actionMode;

    public CellTextDrawable(Context context, SearchActionBar host, boolean actionMode) {
        super(context);
        this.host = host;
        this.actionMode = actionMode;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        refreshColors();
    }

    /** The pill width for the items as laid out now. */
    public float getPillWidth() {
        return getWidth() > 0 ? getWidth() : getTargetPillWidth();
    }

    /** The pill width the visible items will take. */
    public float getTargetPillWidth() {
        float width = 0f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                width += child.getMeasuredWidth();
            }
        }
        return width;
    }

    /** After the bar changed mode: an item of this row that is open closes, and the items take touches only while the row is shown. */
    public void refreshState() {
        boolean shown = actionMode ? host.actionModeActive : !host.actionModeActive && !host.searchActive;
        if (host.openMenuItem != null && host.openMenuItem.getParent() == this) {
            host.setOpenMenu(null, null);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(shown);
        }
    }

    public void refreshColors() {
        PorterDuffColorFilter filter = new PorterDuffColorFilter(Theme.getColor(Theme.key_actionBarIcon, host.resourcesProvider), PorterDuff.Mode.SRC_IN);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ActionItemView) {
                ((ActionItemView) child).setColorFilter(filter);
            }
        }
    }
}
