package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.FrameLayout;

import app.websocket.FailureHandler;
import transitions.TransitionState;

/**
 * An action bar that follows a show or hide transition: d takes each new state, and
 * getTotalVisibility tells how far the bar is shown (0 to 1).
 */
public class n_2 extends FrameLayout {
    public final ThemeResourceProvider resourcesProvider;
    public final FailureHandler handler;
    public TransitionState state;

    public n_2(Context context, ThemeResourceProvider resourcesProvider, FailureHandler handler) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        this.handler = handler;
    }

    public void d(TransitionState state) {
        this.state = state;
        setAlpha(getTotalVisibility());
    }

    public float getTotalVisibility() {
        return state == null ? 0.0f : Math.max(0.0f, Math.min(1.0f, state.visibility));
    }
}
