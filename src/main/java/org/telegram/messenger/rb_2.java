package org.telegram.messenger;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View factories. */
public final class rb_2 {
    private rb_2() {
    }

    /** A LinearLayout of the given orientation. */
    public static LinearLayout e(Context context, int orientation) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    /** A TextView with its text size set in the given TypedValue unit (1 = dp). */
    public static TextView f(Context context, int unit, float size) {
        TextView view = new TextView(context);
        view.setTextSize(unit, size);
        return view;
    }
}
