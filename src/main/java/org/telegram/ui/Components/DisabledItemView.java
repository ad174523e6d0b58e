package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** A gallery cell that takes no taps. */
public class DisabledItemView extends FrameLayout {
    public DisabledItemView(Context context) {
        super(context);
    }
}
