package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** A list row that can be dragged to a new place while movable. */
public class MovableItemView extends FrameLayout {
    public boolean movable = true;

    public MovableItemView(Context context) {
        super(context);
    }
}
