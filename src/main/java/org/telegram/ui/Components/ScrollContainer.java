package org.telegram.ui.Components;

import android.content.Context;
import android.widget.HorizontalScrollView;

/** The scroller that holds a row of choices. */
public class ScrollContainer extends HorizontalScrollView {
    public ScrollContainer(Context context) {
        super(context);
    }
}
