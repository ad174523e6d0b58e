package org.telegram.ui;

import android.view.MotionEvent;
import android.view.View;

/** Kind 2: a touch shield over a disabled row; it takes every touch so none reaches the row. */
public final class cs0 implements View.OnTouchListener {
    public final int kind;

    public cs0(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
