package org.telegram.ui;

import android.graphics.Canvas;
import android.graphics.RectF;

/** Draws into rect at the given progress of an animation (0 to 1). */
public interface DrawCallback {
    void onDraw(Canvas canvas, RectF rect, float progress);
}
