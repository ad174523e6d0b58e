/*
 * Builds a themed vertical column with 8dp padding above and below. The constructor may add a
 * title row, and each addAction call appends one tappable row after it, so rows appear in call
 * order.
 */
package org.telegram.ui.web;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/** The plain column of the browser's sheets: a title, then one row for each action. */
public class WebListView extends LinearLayout {
    public WebListView(Context context, CharSequence title) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Theme.getColor(Theme.keyBackground));
        setPadding(0, AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8));
        // With a null title no title row is added, and the first action sits at the top.
        if (title != null) {
            TextView titleView = row(context, title);
            // The title takes the row styling and is then raised from 16 to 20dip.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            addView(titleView);
        }
    }

    private static TextView row(Context context, CharSequence text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        view.setTextColor(Theme.getColor(Theme.keyText));
        view.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(12), AndroidUtilities.dp(21), AndroidUtilities.dp(12));
        return view;
    }

    public void addAction(CharSequence text, Runnable action) {
        TextView view = row(getContext(), text);
        // The action runs on every tap of the row, not when the row is added.
        view.setOnClickListener(v -> action.run());
        addView(view);
    }
}
