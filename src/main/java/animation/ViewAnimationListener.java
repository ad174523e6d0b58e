/*
 * Listens to view animations in one of two modes chosen by kind. With kind 0 it serves an
 * AnimatorGroup: the first start of any animator fires the group Callback once, and ends are
 * counted until they match the animator count. At that point the Callback's end fires and the
 * group is reset to not running. With kind 1 it makes a wrapped view visible on start, and on end
 * sets the view to the visibility held in counter, unless a cancel came first.
 */
package animation;

import java.util.ArrayList;

import widget.ViewWrapper;

import viewcompat.Callback;
import viewcompat.ViewAnimatorListenerAdapter;

public final class ViewAnimationListener extends ViewAnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    /**
     * In kind 0 this records that the group start was already reported. In kind 1 a cancel sets
     * it, which stops the end-of-animation visibility change.
     */
    public boolean started;
    public int counter;

    public ViewAnimationListener(AnimatorGroup group) {
        super();
        kind = 0;
        this.target = group;
        started = false;
        counter = 0;
    }

    @Override
    public void onAnimationCancel() {
        switch (kind) {
            case 1 -> started = true;
        }
    }

    @Override
    public final void onAnimationStart() {
        switch (kind) {
            case 0 -> {
                if (!started) {
                    started = true;
                    Callback listener = (Callback) ((AnimatorGroup) target).listener;
                    if (listener != null) {
                        listener.onAnimationStart();
                    }
                }
            }
            default -> {
                ((ViewWrapper) target).view.setVisibility(0);
            }
        }
    }

    @Override
    public final void onAnimationEnd() {
        switch (kind) {
            case 0 -> {
                counter += 1;
                AnimatorGroup group = (AnimatorGroup) target;
                if (counter == ((ArrayList) group.animators).size()) {
                    Callback listener = (Callback) group.listener;
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                    counter = 0;
                    started = false;
                    group.running = false;
                }
            }
            default -> {
                if (!started) {
                    ((ViewWrapper) target).view.setVisibility(counter);
                }
            }
        }
    }

    public ViewAnimationListener(ViewWrapper target, int counter) {
        super();
        kind = 1;
        this.target = target;
        this.counter = counter;
        started = false;
    }
}
