package app.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import app.tasks3.RemoveViewsOnEndListener;

/**
 * A container whose leaving views fade out before they are removed. delegate is the scroller that
 * holds it (an app.tasks3.ScrollContainer); pendingViews, animator and animating describe the fade
 * under way, which RemoveViewsOnEndListener ends.
 */
public class AnimatedContainer extends FrameLayout {
    public final Object delegate;
    public final ArrayList pendingViews = new ArrayList();
    public Animator animator;
    public boolean animating;

    public AnimatedContainer(Context context, Object delegate) {
        super(context);
        this.delegate = delegate;
    }

    /** Fades the views out and removes them once the fade ends. */
    @SuppressWarnings("unchecked")
    public void removeViewsAnimated(ArrayList views) {
        if (animator != null) {
            animator.cancel();
        }
        pendingViews.addAll(views);
        ArrayList<Animator> fades = new ArrayList<>();
        for (Object view : views) {
            fades.add(ObjectAnimator.ofFloat((View) view, View.ALPHA, 0.0f));
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(fades);
        set.setDuration(180);
        set.addListener(new RemoveViewsOnEndListener(this, new ArrayList(views), 0));
        animator = set;
        animating = true;
        set.start();
    }
}
