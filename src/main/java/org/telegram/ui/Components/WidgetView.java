package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The cell area a message's bot widget is drawn in; where several could show one widget, the one
 * with the highest priority does.
 */
public class WidgetView extends FrameLayout {
    public int priority;

    public WidgetView(Context context) {
        super(context);
    }

    /** The width the widget's content can take: the view's width less its padding. */
    public int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }
}
