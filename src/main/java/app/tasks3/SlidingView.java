package app.tasks3;

import android.content.Context;
import android.view.View;

/** A view that slides back into place. */
public class SlidingView extends View {
    public android.animation.Animator slideAnimator;

    public SlidingView(Context context) {
        super(context);
    }
}
