package app.tasks3;

import android.view.MotionEvent;
import android.view.View;

/** Kind 1: keeps where the last touch went down (view coordinates) in point, and lets the touch go on. */
public final class TouchDownListener implements View.OnTouchListener {
    public final float[] point;
    public final int kind;

    public TouchDownListener(float[] point, int kind) {
        this.point = point;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            point[0] = event.getX();
            point[1] = event.getY();
        }
        return false;
    }
}
