package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.FrameLayout;

/** The top layout of a sheet: its content, and the bulletins shown over it. */
public class ContainerLayout extends FrameLayout {
    public ContainerLayout(Context context) {
        super(context);
    }
}
