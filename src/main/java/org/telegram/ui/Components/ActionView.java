package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** The view of an action that slides across the action bar while the bar switches panels. */
public class ActionView extends FrameLayout {
    public ActionView(Context context) {
        super(context);
    }

    /** Back to its resting look: no offset, full size and opacity. */
    public void reset() {
        setTranslationX(0);
        setTranslationY(0);
        setScaleX(1f);
        setScaleY(1f);
        setAlpha(1f);
    }
}
