package org.telegram.ui.ActionBar;

/** Holds a popup menu whose content slides between its pages (the container's swipe-back). */
public class FragmentHolder {
    public final ActionBarPopupWindow.ActionBarPopupWindowLayout container;

    public FragmentHolder(ActionBarPopupWindow.ActionBarPopupWindowLayout container) {
        this.container = container;
    }
}
