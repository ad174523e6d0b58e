package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame of a screen's main button: it holds the button and takes the glass background. */
public class ActionButtonView extends FrameLayout {
    public ActionButtonView(Context context) {
        super(context);
    }
}
