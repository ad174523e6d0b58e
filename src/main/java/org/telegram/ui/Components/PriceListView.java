/*
 * Builds a vertical list of two-column rows. Each call to addRow adds one horizontal LinearLayout
 * that holds the label view and the value view.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A table of prices: a label on the left and its price on the right, one row each. */
public class PriceListView extends LinearLayout {
    public final ThemeResourceProvider resourcesProvider;

    public PriceListView(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setOrientation(VERTICAL);
    }

    /** Adds a row; icon (a drawable) goes before the value, onClick makes the row tappable. */
    public void addRow(CharSequence label, CharSequence value, android.graphics.drawable.Drawable icon, Runnable onClick) {
        LinearLayout row = new LinearLayout(getContext());
        row.setPadding(0, AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8));
        TextView labelView = new TextView(getContext());
        labelView.setText(label);
        labelView.setTextColor(Theme.getColor(Theme.colorSubtitle, resourcesProvider));
        // A zero width with a weight of 1 makes the label take all the width the value does not
        // need, which pushes the value to the right end.
        row.addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView valueView = new TextView(getContext());
        valueView.setText(value);
        valueView.setGravity(Gravity.END);
        valueView.setTextColor(Theme.getColor(Theme.colorTitle, resourcesProvider));
        if (icon != null) {
            // The icon goes in the start compound slot at its intrinsic size, so it shows to the
            // left of the value text.
            valueView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
        // It is added without params, so the value view takes the row's default layout params and
        // wraps its text.
        row.addView(valueView);
        // Without onClick the row gets no click listener.
        if (onClick != null) {
            row.setOnClickListener(v -> onClick.run());
        }
        addView(row);
    }
}
