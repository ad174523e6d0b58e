package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** The custom reactions picker; its keyboard closes with its dialog. */
public class n4_2 extends FrameLayout {
    public n4_2(Context context) {
        super(context);
    }
}
