package app.animation;

import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;

/**
 * A view whose showing and hiding is animated: the animators that still run, and the state it
 * settles in once the last of them has ended.
 */
public class AnimationHost {
    public final View view;
    public final ArrayList<ValueAnimator> pendingAnimators = new ArrayList<>();
    public boolean shown;

    public AnimationHost(View view) {
        this.view = view;
    }

    /** An animator ended: with none left running, the view settles shown or gone. */
    public static void applyState(AnimationHost host, boolean show) {
        host.shown = show;
        if (host.pendingAnimators.isEmpty()) {
            host.view.setAlpha(show ? 1f : 0f);
            host.view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
