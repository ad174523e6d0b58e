package widgets;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/** Small view animations. */
public final class ViewAnimations {
    private ViewAnimations() {
    }

    /**
     * While pressed, the view shrinks by the amount (0.02 gives 98%); it springs back on release,
     * the duration divided by speed.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void addPressScale(View view, float amount, float speed) {
        long duration = (long) (120 / Math.max(0.1f, speed));
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.animate().scaleX(1f - amount).scaleY(1f - amount).setDuration(duration).start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1f).scaleY(1f).setDuration(duration).start();
            }
            return false;
        });
    }
}
