/*
 * Reaches a view's own property animator through a weak reference, so holding this object does not
 * keep the view alive. Each call looks the view up again and does nothing once the view is gone.
 * setDuration and setListener return this, so calls can be chained.
 */
package viewcompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A view's property animation, held without keeping the view alive: its duration, its listener,
 * and cancelling it; the view's own animator runs it.
 */
public final class ViewAnimator {
    public final WeakReference<View> viewRef;

    public ViewAnimator(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public ViewAnimator setDuration(long duration) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
        return this;
    }

    public void cancel() {
        View view = viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public ViewAnimator setListener(Callback listener) {
        View view = viewRef.get();
        if (view != null) {
            // A null Callback clears the view's listener. Otherwise each Animator event is passed
            // on to the Callback without its Animator argument.
            view.animate().setListener(listener == null ? null : new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel();
                }
            });
        }
        return this;
    }
}
