package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame of a list's header card; its children are drawn in the order they were added. */
public class CardContainer extends FrameLayout {
    public final int kind;
    public final Object adapter;

    public CardContainer(int kind, Context context, Object adapter) {
        super(context);
        this.kind = kind;
        this.adapter = adapter;
    }
}
