/*
 * Styles a plain text view as a section note: 14 dp gray text on the gray window background.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/** A list's note under a section: small gray text on the gray background. */
public class TextInfoCell extends TextView {
    public TextInfoCell(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText2));
        setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        // The padding is 21 dp at the sides, 10 dp above and 17 dp below.
        setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(10), AndroidUtilities.dp(21), AndroidUtilities.dp(17));
    }
}
