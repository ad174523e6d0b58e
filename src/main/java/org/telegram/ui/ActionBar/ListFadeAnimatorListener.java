/*
 * Sets the exact end alphas after a cross-fade between an ActionBarContainer's fadeView and a list
 * of views.
 */
package org.telegram.ui.ActionBar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.ArrayList;

public final class ListFadeAnimatorListener extends AnimatorListenerAdapter {
    // 0 fades the container's view out and the list in, otherwise the reverse
    public final int mode;
    /**
     * Elements are cast to View, so anything else in the list throws at the end callback.
     */
    public final ArrayList views;
    public final ActionBarContainer container;

    public ListFadeAnimatorListener(ActionBarContainer container, ArrayList views, int mode) {
        this.mode = mode;
        this.container = container;
        this.views = views;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                ActionBarContainer actionBarContainer = this.container;
                actionBarContainer.fadeView.setAlpha(0.0f);
                for (int i = 0; i < this.views.size(); i++) {
                    ((View) this.views.get(i)).setAlpha(1.0f);
                }
                // Only mode 0 changes visibility, taking fadeView out of layout as GONE; the other
                // branch sets alphas only.
                actionBarContainer.fadeView.setVisibility(8);
                return;
            default:
                this.container.fadeView.setAlpha(1.0f);
                for (int i = 0; i < this.views.size(); i++) {
                    ((View) this.views.get(i)).setAlpha(0.0f);
                }
                return;
        }
    }
}
