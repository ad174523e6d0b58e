package org.telegram.ui.ActionBar;

/** Holds a popup menu's content, which a header row in it takes its width from. */
public class PopupMenuHolder {
    public final ActionBarPopupWindow.ActionBarPopupWindowLayout popupLayout;

    public PopupMenuHolder(ActionBarPopupWindow.ActionBarPopupWindowLayout popupLayout) {
        this.popupLayout = popupLayout;
    }
}
