package app.dispatch3;

import android.content.Context;
import android.view.View;

/** A view that moves between states: transitionProgress 0 to 1 towards targetIndex; an update that came meanwhile waits in deferredUpdate. */
public class TransitionView extends View {
    /** An update held back until the transition ends. */
    public static class DeferredUpdate {
        public boolean pending;
        public Runnable action;

        public void apply() {
            if (action != null) {
                action.run();
            }
        }
    }

    public float transitionProgress = 1f;
    public int targetIndex = -1;
    public DeferredUpdate deferredUpdate;
    public android.animation.Animator transitionAnimator;

    public TransitionView(Context context) {
        super(context);
    }
}
