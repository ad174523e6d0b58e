package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** A panel shown over the input bar (short name); a1 lays it out again after the bar changed size. */
public class kf_2 extends FrameLayout {
    public kf_2(Context context) {
        super(context);
    }

    public void a1() {
        requestLayout();
    }
}
