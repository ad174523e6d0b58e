/*
 * Stacks a text over its value and keeps one accessibility description of both, joined by a
 * newline, in the order that contentDescriptionValueFirst picks.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A list row with a text and, below it, its value. */
public class TextDetailCell extends LinearLayout {
    public final TextView textView;
    public final TextView valueTextView;
    public boolean contentDescriptionValueFirst;

    public TextDetailCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        valueTextView = new TextView(context);
        addView(textView);
        addView(valueTextView);
    }

    public void setTextAndValue(CharSequence text, String value, boolean divider) {
        textView.setText(text);
        valueTextView.setText(value);
        // The view's own drawing is turned on only when a divider is wanted.
        setWillNotDraw(!divider);
        setContentDescription(contentDescriptionValueFirst ? value + "\n" + text : text + "\n" + value);
    }

    public void setContentDescriptionValueFirst(boolean valueFirst) {
        contentDescriptionValueFirst = valueFirst;
        // Rebuilds the description from the views' current texts, so changing the order after
        // setTextAndValue still takes effect.
        setContentDescription(valueFirst ? valueTextView.getText() + "\n" + textView.getText() : textView.getText() + "\n" + valueTextView.getText());
    }
}
