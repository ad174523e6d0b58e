package app.animation.updaters;

import android.animation.ValueAnimator;
import android.view.View;

/** Redraws a view on each animation frame; kind 4 is the gift slots reveal. */
public final class AnimatorUpdateTask implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int kind;

    public AnimatorUpdateTask(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.invalidate();
    }
}
