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
}
