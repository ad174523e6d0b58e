/*
 * Applies each animator frame to the record's view using only the animated value, so the path's
 * speed and direction come from how the ValueAnimator is set up.
 */
package app.tasks3;

import android.animation.ValueAnimator;
import android.view.View;

/** Moves and scales the record's view along an animation: scaleFrom to scaleTo, and by (xTo, yTo). */
public final class RippleHost implements ValueAnimator.AnimatorUpdateListener {
    public final MessageRecord record;
    public final float scaleFrom;
    public final float scaleTo;
    public final float xTo;
    public final float yTo;
    public final int kind;

    public RippleHost(MessageRecord record, float scaleFrom, float scaleTo, float xTo, float yTo, int kind) {
        this.record = record;
        this.scaleFrom = scaleFrom;
        this.scaleTo = scaleTo;
        this.xTo = xTo;
        this.yTo = yTo;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects a float animator; t of 0 gives scaleFrom and no offset, and 1 gives
        // scaleTo and the full offset.
        float t = (float) animation.getAnimatedValue();
        View view = record.view;
        // Linear blend, e.g. scaleFrom 1, scaleTo 0.2, t 0.5 gives 1 + (0.2 - 1) * 0.5 = 0.6.
        float scale = scaleFrom + (scaleTo - scaleFrom) * t;
        view.setScaleX(scale);
        view.setScaleY(scale);
        // The offset starts from zero, so any translation the view had before the first frame is
        // overwritten.
        view.setTranslationX(xTo * t);
        view.setTranslationY(yTo * t);
    }
}
