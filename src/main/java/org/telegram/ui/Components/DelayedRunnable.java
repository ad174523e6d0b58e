package org.telegram.ui.Components;

import org.telegram.ui.ActionBar.ActionBarPreDrawListener;

/** Kind 3: after an image's placeholder went, its root view draws the image in the next frame. */
public final class DelayedRunnable implements Runnable {
    public final ActionBarPreDrawListener listener;
    public final int kind;

    public DelayedRunnable(ActionBarPreDrawListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        ImageTransitionState state = (ImageTransitionState) ((TransitionHolder) listener.target).state;
        state.rootView.invalidate();
    }
}
