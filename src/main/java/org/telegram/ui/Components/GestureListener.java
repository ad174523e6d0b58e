package org.telegram.ui.Components;

import android.view.View;

/** A tap on a list item at (x, y); true consumes it. */
public interface GestureListener {
    boolean onTouchEvent(float x, float y, int position, View view);
}
