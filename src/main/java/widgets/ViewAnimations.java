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

    public static void applyTo(View view) {
        applyPressAnimation(view);
    }

    /** The default press effect: 10% smaller while pressed. */
    public static void applyPressAnimation(View view) {
        addPressScale(view, 0.1f, 1.5f);
    }
}
