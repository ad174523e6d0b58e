package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A layout with a hint that goes away once it has been seen. */
public class HintLayout extends FrameLayout {
    public View hintView;

    public HintLayout(Context context) {
        super(context);
    }
}
