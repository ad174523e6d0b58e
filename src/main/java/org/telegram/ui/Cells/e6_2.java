package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A chat's list row: its icon, its title, and a sub-label at the end (the list fills them in). */
public class e6_2 extends LinearLayout {

    public e6_2(Context context) {
        super(context);
    }

    public void setSubLabel(CharSequence text) {
        if (getChildAt(2) instanceof TextView) {
            ((TextView) getChildAt(2)).setText(text);
        }
    }
}
