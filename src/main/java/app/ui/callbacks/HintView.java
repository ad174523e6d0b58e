package app.ui.callbacks;

import android.content.Context;
import android.view.View;

/** A hint that shows for a while; shownHintId is the hint shown, currentHint the one asked for. */
public class HintView extends View {
    /** A hint, by id. */
    public static class Hint {
        public int id;
    }

    public Hint currentHint;
    public int shownHintId;
    public android.animation.ValueAnimator delayedAnimator;

    public HintView(Context context) {
        super(context);
    }
}
