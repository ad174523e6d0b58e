package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.tasks3.MessageRecord;

/** Ends an animation by kind. Kind 6: the preview has flown into its anchor and is hidden. */
public final class AnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    public final Object arg;

    public AnimatorListener(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 6) {
            MessageRecord record = (MessageRecord) target;
            record.animator = null;
            record.view.setVisibility(View.GONE);
        }
    }
}
