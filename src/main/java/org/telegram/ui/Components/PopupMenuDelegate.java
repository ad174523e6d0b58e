package org.telegram.ui.Components;

import org.telegram.ui.ActionBar.MenuSubItem;

/** Builds a popup menu: items that run an action, plain text rows, and dismissing it. */
public interface PopupMenuDelegate {
    MenuSubItem addItem(int id, Runnable onClick, String text, boolean needCheck, boolean dismissOnClick);

    MenuSubItem addText(String text);

    void dismissMenu();
}
