package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** A panel over the screens that can be expanded; expandedHeight is how far it reaches up when it is. */
public class ExpandableLayout extends FrameLayout {
    public int expandedHeight;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public int getExpandedHeight() {
        return expandedHeight;
    }
}
