package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/** A popup menu window. */
public class ActionBarPopupWindow extends PopupWindow {

    /**
     * The popup's content: the main menu, with the submenus opened from it stacked over it; back
     * closes the one in front.
     */
    public static class ActionBarPopupWindowLayout extends FrameLayout {

        /** The sliding pages of the menu, when it has submenus that slide in; else null. */
        public org.telegram.ui.Components.PopupSwipeBackLayout swipeBack;

        public ActionBarPopupWindowLayout(Context context) {
            super(context);
        }

        public org.telegram.ui.Components.PopupSwipeBackLayout getSwipeBack() {
            return swipeBack;
        }

        /** Closes the submenu in front, back to the menu under it; the main menu stays. */
        public void closeForeground() {
            if (getChildCount() > 1) {
                removeViewAt(getChildCount() - 1);
            }
        }
    }

    /** Closes the popup (short name; the animated close is the plain one here). */
    public void d(boolean animated) {
        dismiss();
    }
}
