/*
 * Shows each ThemeItem in items as a text view holding its theme's emoticon. notifyChanged hands
 * on to notifyDataSetChanged once items has been replaced or edited.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

/** The adapter of the chat theme list. */
public class ThemeAdapter extends s4.g0_2 {
    public ArrayList<ThemeItem> items;

    @Override
    public int b() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public s4.d1_2 x(android.view.ViewGroup parent, int viewType) {
        return new s4.d1_2(new android.widget.TextView(parent.getContext()));
    }

    @Override
    public void t(s4.d1_2 holder, int position) {
        // A missing theme or emoticon shows as empty text.
        ThemeItem item = items.get(position);
        ((android.widget.TextView) holder.a).setText(item.theme == null || item.theme.emoticon == null ? "" : item.theme.emoticon);
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }
}
