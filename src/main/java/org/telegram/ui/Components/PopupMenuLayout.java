package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import org.telegram.ui.ActionBar.MenuSubItem;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** The list of a popup menu's rows (items and plain text rows), shown in a popup window until dismissed. */
public class PopupMenuLayout extends LinearLayout {
    public final ThemeResourceProvider resourcesProvider;
    public PopupWindow window;

    public PopupMenuLayout(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setOrientation(VERTICAL);
    }

    public int getItemCount() {
        return getChildCount();
    }

    public View getItemAt(int index) {
        return getChildAt(index);
    }

    /** Adds an item row with its click listener. */
    public MenuSubItem addItem(int id, String text, View.OnClickListener listener, boolean needCheck) {
        MenuSubItem item = new MenuSubItem(getContext(), id, needCheck, resourcesProvider);
        item.setText(text);
        item.setOnClickListener(listener);
        addView(item);
        return item;
    }

    /** Adds a row of plain text, not clickable. */
    public MenuSubItem addTextItem() {
        MenuSubItem item = new MenuSubItem(getContext(), 0, false, resourcesProvider);
        item.setClickable(false);
        addView(item);
        return item;
    }

    public void dismiss() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
