package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.RectF;

/** Asked to clip the canvas before a shape is drawn in rect at the given progress; skip leaves it as it is. */
public interface bi0 {
    void j(float progress, Canvas canvas, RectF rect, boolean skip);
}
