package org.telegram.ui.Components;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The empty-list text of a picker: setText shows a message, c shows it again after a list change. */
public class sx extends TextView {
    public sx(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    /** Shows the view again (when the list behind it is swapped). */
    public void c() {
        setVisibility(VISIBLE);
    }
}
