package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.Switch;

/** A list row with a check at its end (the list fills in its icon and title); a sets the check. */
public class f6_2 extends LinearLayout {

    public f6_2(Context context) {
        super(context);
    }

    public void a(boolean checked) {
        if (getChildAt(2) instanceof Switch) {
            ((Switch) getChildAt(2)).setChecked(checked);
        }
    }
}
