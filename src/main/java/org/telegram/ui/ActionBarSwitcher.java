package org.telegram.ui;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * An action bar that switches between its main state (0) and a second panel: the panel, the
 * button that switches, and the animations of each direction.
 */
public class ActionBarSwitcher extends FrameLayout {
    public int state;
    public final AnimatorSet[] animatorSets = new AnimatorSet[2];
    public View switchButton;
    public View panel;

    public ActionBarSwitcher(Context context) {
        super(context);
    }

    /** Shows or hides the panel; animated, it fades. */
    public void showPanel(boolean show, boolean animated) {
        if (panel == null) {
            return;
        }
        panel.animate().cancel();
        if (animated) {
            panel.setVisibility(VISIBLE);
            panel.animate().alpha(show ? 1f : 0f).setDuration(180).withEndAction(() -> panel.setVisibility(show ? VISIBLE : GONE)).start();
        } else {
            panel.setAlpha(show ? 1f : 0f);
            panel.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
