package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** A sheet's layout that holds a themed action bar; F0 is the view that moves up as the bar shows (null when none). */
public class k7_2 extends FrameLayout {
    public android.view.View F0;

    public k7_2(Context context) {
        super(context);
    }
}
