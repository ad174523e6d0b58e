package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourceProvider;

/** A list row of one line of text in the theme's text colour. */
public class TextCell extends TextView {
    public TextCell(Context context, ThemeResourceProvider resourcesProvider) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText, resourcesProvider));
        setGravity(Gravity.CENTER_VERTICAL);
        setMinHeight(AndroidUtilities.dp(48));
        setPadding(AndroidUtilities.dp(21), 0, AndroidUtilities.dp(21), 0);
    }

    /** Shows the text that was entered for this row. */
    public void onTextSubmitted(CharSequence text) {
        setText(text);
    }
}
