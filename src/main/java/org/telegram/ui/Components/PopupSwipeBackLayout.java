package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** The pages of a popup menu that slide over each other; position is the page in front. */
public class PopupSwipeBackLayout extends FrameLayout {
    public int position;

    public PopupSwipeBackLayout(Context context) {
        super(context);
    }

    /** Shows the page at position in front; the pages above it are hidden. */
    public void setPosition(int position) {
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i <= position ? VISIBLE : GONE);
        }
    }
}
