/*
 * Places one full-width TextView at the top-start, using the given padding as its start and end
 * margins, with 15 above and 6 below. setText and getTextView reach that view directly.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

/** A section header row: one line of accent-coloured bold text, indented by the given dp. */
public class HeaderCell extends FrameLayout {
    private final TextView textView;

    public HeaderCell(Context context, int padding) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setTypeface(AndroidUtilities.bold());
        // The colour is read once here, so a later theme change does not recolour the header by
        // itself.
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlueHeader));
        // Long titles are kept to a single line.
        textView.setSingleLine(true);
        addView(textView, LayoutHelper.createFrame(-1, -2, Gravity.TOP | Gravity.START, padding, 15, padding, 6));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public TextView getTextView() {
        return textView;
    }
}
