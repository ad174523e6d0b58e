package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** A layout of the attach sheet b (one of its pages). */
public class ci_2 extends FrameLayout {
    public final sh_2 b;

    public ci_2(sh_2 b, Context context) {
        super(context);
        this.b = b;
    }
}
