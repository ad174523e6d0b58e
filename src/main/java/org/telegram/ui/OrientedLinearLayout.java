package org.telegram.ui;

import android.content.Context;
import android.widget.LinearLayout;

/** The linear layout of a list's header card. */
public class OrientedLinearLayout extends LinearLayout {
    public final int kind;
    public final Object adapter;

    public OrientedLinearLayout(int kind, Context context, Object adapter) {
        super(context);
        this.kind = kind;
        this.adapter = adapter;
    }
}
