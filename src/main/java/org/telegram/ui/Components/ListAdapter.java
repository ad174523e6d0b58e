package org.telegram.ui.Components;

import android.content.Context;

import org.telegram.messenger.w00;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** {@link r31} under the readable name that some callers use. */
public class ListAdapter extends r31 {
    /** A slider's value as its row shows it, with thousands separated: 12,500. */
    public static String formatValue(int value) {
        return org.telegram.messenger.LocaleController.formatNumber(value, ',');
    }

    /** Whether rows get the window background colour. */
    public boolean applyBackground = true;
    /** Whether the rows take taps; turned off while the list's owner is busy. */
    public boolean enabledState = true;

    /** Fills the rows again. */
    public void refresh() {
        O(false);
    }

    public void refresh(boolean animated) {
        O(animated);
    }

    /** Whether row changes are animated; off, the list changes at once. */
    public boolean animationEnabled = true;

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
        if (!enabled && listView != null) {
            listView.setItemAnimator(null);
        }
    }

    public void setEnabledState(boolean enabled) {
        enabledState = enabled;
    }

    @Override
    public boolean isClickable(int position) {
        return enabledState && super.isClickable(position);
    }

    public ListAdapter(RecyclerListView listView, Context context, int currentAccount, int classGuid, boolean dialog, w00 fillItems, ThemeResourceProvider resourcesProvider) {
        super(listView, context, currentAccount, classGuid, dialog, fillItems, resourcesProvider);
    }

    @Override
    protected boolean appliesBackground() {
        return applyBackground;
    }

    /** The row at the position, or null. */
    public ListItem getItem(int position) {
        d31 item = G(position);
        return item instanceof ListItem ? (ListItem) item : null;
    }

    public void update(boolean animated) {
        O(animated);
    }

    /** Told a section's new order once rows of it were dragged; null: rows are not moved. */
    public interface ReorderListener {
        void onReordered(int section, java.util.List<ListItem> rows);
    }

    public ReorderListener selector;
    /** A section is highlighted while its rows are dragged (highlightedPosition: which). */
    public boolean hasHighlight;
    public int highlightedPosition = -1;

    /** The reorderable section of the row at position, or -1. */
    public int getSectionIndex(int position) {
        ListItem item = getItem(position);
        return item != null ? item.reorderSection : -1;
    }

    /** Whether the row at position has a row of its own section under it (it then draws a divider). */
    public boolean isExpanded(int position) {
        int section = getSectionIndex(position);
        return section >= 0 && getSectionIndex(position + 1) == section;
    }

    /** The section's rows, in their order. */
    public java.util.List<ListItem> getSectionRows(int section) {
        java.util.ArrayList<ListItem> rows = new java.util.ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (getSectionIndex(i) == section) {
                rows.add((ListItem) items.get(i));
            }
        }
        return rows;
    }

    /** Ends the highlight of a section: its rows are drawn again. */
    public void unhighlight(int section) {
        hasHighlight = false;
        highlightedPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            if (getSectionIndex(i) == section) {
                notifyItemChanged(i, 3);
            }
        }
    }

}
