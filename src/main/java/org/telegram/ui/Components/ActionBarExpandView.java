package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A bar that is expanded or collapsed; while a drag or an animation moves it, targetProgress is
 * where it goes (-1 when nothing does).
 */
public class ActionBarExpandView extends FrameLayout {
    public boolean expanded;
    public float targetProgress = -1f;

    public ActionBarExpandView(Context context) {
        super(context);
    }

    public void setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            requestLayout();
        }
    }
}
