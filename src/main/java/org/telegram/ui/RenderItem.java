package org.telegram.ui;

import android.graphics.RectF;

/**
 * One piece of a rich message that a render state draws in its place: the block it comes from and
 * where it lies in the message (its top and height, the width of its content).
 */
public final class RenderItem {
    public final Object block;
    public final RectF bounds = new RectF();

    public RenderItem(Object block, float left, float top, float right, float bottom) {
        this.block = block;
        bounds.set(left, top, right, bottom);
    }
}
