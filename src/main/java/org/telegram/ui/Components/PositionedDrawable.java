/*
 * Centres a drawable on a point by setting its bounds from half its intrinsic size, then draws it.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A drawable drawn centred on a point. */
public class PositionedDrawable {
    public final Drawable drawable;

    public PositionedDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void drawAt(Canvas canvas, float x, float y) {
        // Integer halves: a width of 25 gives 12 on each side, 24 in all, and an intrinsic width
        // of -1 gives 0.
        int w = drawable.getIntrinsicWidth() / 2;
        int h = drawable.getIntrinsicHeight() / 2;
        drawable.setBounds((int) x - w, (int) y - h, (int) x + w, (int) y + h);
        drawable.draw(canvas);
    }
}
