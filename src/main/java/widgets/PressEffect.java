package widgets;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/** Makes a view shrink a little while it is pressed and spring back when let go. */
public final class PressEffect {
    private PressEffect() {
    }

    public static void apply(View view) {
        apply(view, 0.1F, 1.0F);
    }

    /** The view shrinks by shrink (0.1 is 10%) while pressed; speed scales how fast it moves. */
    @SuppressLint("ClickableViewAccessibility")
    public static void apply(View view, float shrink, float speed) {
        long duration = (long) (120 / Math.max(0.1F, speed));
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.animate().scaleX(1F - shrink).scaleY(1F - shrink).setDuration(duration).start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1F).scaleY(1F).setDuration(duration).start();
            }
            return false;
        });
    }
}
