package app.tasks3;

import android.content.Context;
import android.widget.FrameLayout;

/** A sheet of the Tasks screens that slides in and out; while it moves, it takes no taps. */
public class TaskSheet extends FrameLayout {
    public boolean inTransition;

    public TaskSheet(Context context) {
        super(context);
    }

    /** The slide ended: the sheet takes taps again and is laid out at its place. */
    public void onTransitionEnd() {
        inTransition = false;
        setTranslationY(0);
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
        return inTransition || super.onInterceptTouchEvent(event);
    }
}
