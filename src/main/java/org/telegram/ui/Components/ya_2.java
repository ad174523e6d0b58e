package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** A panel that slides up and down over its screen; its translation is its offset. */
public class ya_2 extends FrameLayout {
    public ya_2(Context context) {
        super(context);
    }
}
