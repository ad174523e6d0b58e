package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** The gallery cell of an extra action (a button in the grid). */
public class AttachButtonCell extends FrameLayout {
    public AttachButtonCell(Context context) {
        super(context);
    }
}
