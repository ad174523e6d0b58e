package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;

/** The row of items at the end of an {@link ActionBar}; a tap on an item reports its id. */
public class ActionBarMenu extends LinearLayout {
    public final ActionBar parentActionBar;

    public ActionBarMenu(Context context, ActionBar actionBar) {
        super(context);
        setOrientation(HORIZONTAL);
        this.parentActionBar = actionBar;
    }

    /** Whether the items are drawn in the see-through (glass) style. */
    public boolean glassMode;

    public void setGlassMode(boolean glassMode) {
        this.glassMode = glassMode;
    }

    public g5_2 addItem(int id, int iconResId) {
        return addItem(id, iconResId, parentActionBar != null ? parentActionBar.resourcesProvider : null);
    }

    private g5_2 addItem(int id, int iconResId, ThemeResourceProvider resourcesProvider) {
        final g5_2 item = new g5_2(getContext(), this, resourcesProvider);
        item.setTag(id);
        if (iconResId != 0) {
            item.setIcon(iconResId);
        }
        item.setOnClickListener(v -> {
            if (item.isSearchField()) {
                item.toggleSearch();
            } else {
                onItemClick(id);
            }
        });
        addView(item, new LayoutParams(AndroidUtilities.dp(48), LayoutParams.MATCH_PARENT));
        return item;
    }

    /** Adds an item with an icon (short name); a tap on it goes to the bar's item listener. */
    public r0_2 a(int id, int iconResId) {
        final r0_2 item = new r0_2(getContext(), this, parentActionBar != null ? parentActionBar.resourcesProvider : null);
        item.setTag(id);
        if (iconResId != 0) {
            item.setIcon(iconResId);
        }
        item.setOnClickListener(v -> onItemClick(id));
        addView(item, new LayoutParams(AndroidUtilities.dp(48), LayoutParams.MATCH_PARENT));
        return item;
    }

    public ActionBarMenuItem getItem(int id) {
        android.view.View view = findViewWithTag(id);
        return view instanceof ActionBarMenuItem ? (ActionBarMenuItem) view : null;
    }

    public ActionBarMenuItem j(int id) {
        return getItem(id);
    }

    /** Closes the bar's open search field. */
    public void i(boolean closeKeyboard) {
        if (parentActionBar != null) {
            parentActionBar.closeSearchField();
        }
    }

    public void onItemClick(int id) {
        if (parentActionBar != null) {
            parentActionBar.onMenuItemClick(id);
        }
    }

    public g5_2 b(int id, int iconResId) {
        return addItem(id, iconResId);
    }

    public g5_2 c(int id, int iconResId, ThemeResourceProvider resourcesProvider) {
        return addItem(id, iconResId, resourcesProvider);
    }

    /**
     * Adds an item with an icon, a drawable or a text (short name); a width of 0 keeps the
     * standard one, and the text stands for a missing description.
     */
    public g5_2 c(int id, int iconResId, CharSequence text, android.graphics.drawable.Drawable icon, int width, CharSequence contentDescription) {
        g5_2 item = addItem(id, iconResId);
        if (icon != null) {
            item.setIcon(icon);
        }
        if (text != null) {
            item.setText(text);
        }
        if (width != 0) {
            item.getLayoutParams().width = width;
        } else if (text != null) {
            item.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            item.setPadding(AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12), 0);
        }
        item.setContentDescription(contentDescription != null ? contentDescription : text);
        return item;
    }
}
