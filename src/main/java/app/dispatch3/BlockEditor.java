/*
 * Runs when an animation on a shared BaseLayout ends. One listener class serves several
 * animations, and the kind given at construction picks which layout state is reset.
 */
package app.dispatch3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class BlockEditor extends AnimatorListenerAdapter {

    public final int kind;
    public final BaseLayout layout;

    public BlockEditor(final BaseLayout view, int kind) {
        this.kind = kind;
        this.layout = view;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        switch (this.kind) {
            // Any kind outside 0 to 3 returns the layout to unit scale. It keeps the scale field
            // and both axes of contentView in step, then redraws.
            default: {
                this.layout.scale = 1.0f;
                this.layout.contentView.setScaleX(1.0f);
                this.layout.contentView.setScaleY(this.layout.scale);
                this.layout.invalidate();
                return;
            }
            case 0: {
                this.layout.animating = false;
                return;
            }
            case 1: {
                this.layout.animating = false;
                return;
            }
            case 2: {
                this.layout.overlayView.setVisibility(4);
                return;
            }
            case 3: {
                // appliedState is copied before update(target) runs, so update already sees the
                // pending state as applied.
                this.layout.appliedState = this.layout.pendingState;
                this.layout.update(this.layout.target);
            }
        }
    }
}
