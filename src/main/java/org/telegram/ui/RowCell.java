/*
 * A list row that stacks a 16dp text line over a 13dp value line; bind copies a Row's text and
 * value in and shows the value line only when the row has one.
 */
package org.telegram.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Row;
import org.telegram.ui.ActionBar.Theme;

/** A list row: its text, and its value under it when it has one. */
public class RowCell extends LinearLayout {
    public final TextView textView;
    public final TextView valueView;

    public RowCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 21dp side insets and 8dp top and bottom insets frame both lines, which are centered
        // vertically in the row.
        setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(8), AndroidUtilities.dp(21), AndroidUtilities.dp(8));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor(Theme.keyText));
        addView(textView);
        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // Hidden until bind sees a value, so an unbound row shows only its text line.
        valueView.setVisibility(GONE);
        addView(valueView);
    }

    public void bind(Row row) {
        textView.setText(row.text);
        valueView.setText(row.value);
        // A null value sets the view to GONE, which takes no layout space, so a row without a
        // value is only as tall as its text line plus padding.
        valueView.setVisibility(row.value != null ? VISIBLE : GONE);
    }
}
