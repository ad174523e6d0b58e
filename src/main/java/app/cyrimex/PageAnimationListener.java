/*
 * Feeds ValueAnimator progress into an EditorFragment. Mode 0 drives the panel slide through
 * panelProgress, and any other mode drives the page transition through transitionProgress.
 */
package app.cyrimex;

import android.animation.ValueAnimator;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

public final class PageAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final EditorFragment page;

    public PageAnimationListener(EditorFragment page, int mode) {
        this.mode = mode;
        this.page = page;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        EditorFragment page = this.page;
        switch (mode) {
            case 0: {
                page.panelProgress = (float) animation.getAnimatedValue();
                page.updatePanelPosition();
                return;
            }

            default: {
                float fused = (float) animation.getAnimatedValue();
                page.transitionProgress = fused;
                page.updateTransition();
                View v = page.pageLayout;
                int[] icLoc = page.targetPosition;
                int[] starting = page.startPosition;
                // The layout is offset by target minus start, scaled from the full offset at
                // progress 0 down to none at 1. For example, target x 200, start x 50 and progress
                // 0.5 give translationX 75.
                v.setTranslationX(AndroidUtilities.lerp((float) (icLoc[0] - starting[0]), 0f, page.transitionProgress));
                v = page.pageLayout;
                v.setTranslationY(AndroidUtilities.lerp((float) (icLoc[1] - starting[1]), 0f, page.transitionProgress));
                // The container is invalidated every frame so it redraws around the moved layout.
                page.containerView.invalidate();
                return;
            }
        }
    }

}
