/*
 * Builds one popup-menu row as a frame holding a single TextView in the theme's black-text colour
 * with 18dp side padding. Both setText and setChecked work on that TextView: the check state shows
 * as a drawable at the end of the text, and checked keeps the last value given.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/** A row of a popup menu: its text, and a check mark when it is a checkable item. */
public class MenuSubItem extends FrameLayout {
    public final TextView textView;
    public final int id;
    public final boolean needCheck;
    public boolean checked;

    public MenuSubItem(Context context, int id, boolean needCheck, ThemeResourceProvider resourcesProvider) {
        super(context);
        this.id = id;
        this.needCheck = needCheck;
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText, resourcesProvider));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(AndroidUtilities.dp(18), 0, AndroidUtilities.dp(18), 0);
        // The row has a fixed 48dp height, and the text spans the row's full width.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtilities.dp(48)));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        textView.setText(textView.getText());
        // A checked row shows the platform checkbox_on_background at the end of the text;
        // unchecked passes 0, which removes any end drawable.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, checked ? android.R.drawable.checkbox_on_background : 0, 0);
    }
}
