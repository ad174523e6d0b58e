/*
 * Cleans up when a container's animation ends. It removes the listed views from the
 * AnimatedContainer and clears the container's pending views and animation state. It then finishes
 * work on the ScrollContainer the container delegates to: it turns cursor drawing back on, runs
 * the callback view and does any scroll to the bottom that was put off. Kind 0 and every other
 * kind run these same steps.
 */
package app.tasks3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.ArrayList;

import app.widget.AnimatedContainer;

public final class RemoveViewsOnEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final ArrayList views;
    public final AnimatedContainer owner;

    public RemoveViewsOnEndListener(AnimatedContainer owner, ArrayList finalVisibleViews, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.views = finalVisibleViews;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0: {
                int i = 0;
                while (i < views.size()) {
                    owner.removeView((View) views.get(i));
                    i++;
                    continue;
                }
                // The cast requires owner.delegate to be a ScrollContainer; any other delegate
                // throws ClassCastException here.
                ScrollContainer container = (ScrollContainer) owner.delegate;
                owner.pendingViews.clear();
                // Clearing animator and animating marks the container as idle once the outgoing
                // views are gone.
                owner.animator = null;
                owner.animating = false;
                container.editor.setAllowDrawCursor(true);
                CardInfoView callback = container.callbackView;
                if (callback != null)
                    callback.run();
                // The scroll waits until the animation has ended and the views are removed, and
                // the flag is cleared so one request gives one scroll.
                if (container.pendingFullScroll) {
                    container.fullScroll(View.FOCUS_DOWN);
                    container.pendingFullScroll = false;
                }
                break;
            }
            default: {
                int i = 0;
                while (i < views.size()) {
                    owner.removeView((View) views.get(i));
                    i++;
                    continue;
                }
                ArrayList pendingViews = owner.pendingViews;
                ScrollContainer container = (ScrollContainer) owner.delegate;
                pendingViews.clear();
                owner.animator = null;
                owner.animating = false;
                container.editor.setAllowDrawCursor(true);
                CardInfoView callback = container.callbackView;
                if (callback != null)
                    callback.run();
                if (container.pendingFullScroll) {
                    container.fullScroll(View.FOCUS_DOWN);
                    container.pendingFullScroll = false;
                }
                break;
            }
        }
    }
}
