package org.telegram.ui.Components.voip;

import android.content.Context;
import android.widget.FrameLayout;

/** A call screen's layer; it is redrawn when one of its parts (x_2) fades. */
public class j0_2 extends FrameLayout {
    public j0_2(Context context) {
        super(context);
    }
}
