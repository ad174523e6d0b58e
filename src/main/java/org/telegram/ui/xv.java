package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** The layout that holds a themed action bar, drawn again when the bar's transition moves. */
public class xv extends FrameLayout {
    public xv(Context context) {
        super(context);
    }
}
