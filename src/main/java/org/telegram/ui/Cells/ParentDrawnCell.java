package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import app.layout.Positioned;

/** A cell that may draw part of itself into its list, beneath the list's children, while drawsInParent is set. */
public abstract class ParentDrawnCell extends FrameLayout implements Positioned {
    public boolean drawsInParent;

    public ParentDrawnCell(Context context) {
        super(context);
    }

    /** Draws into the parent's canvas, already moved to this cell's position. */
    public abstract void drawInParent(Canvas canvas, View parent);
}
