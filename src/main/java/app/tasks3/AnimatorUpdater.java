/*
 * Update listener that routes one animator's Float value into an EditorPanel, with kind choosing
 * the receiver. Kind 0 moves slidingView vertically, kinds 1 and 2 both drive firstIndicator, and
 * kinds 3 and 4 drive secondIndicator. Any other kind stores the value as progress, applies it and
 * redraws both views.
 */
package app.tasks3;

import android.animation.ValueAnimator;

public final class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final EditorPanel target;

    public AnimatorUpdater(EditorPanel editorPanel, int i) {
        this.kind = i;
        this.target = editorPanel;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Every branch casts getAnimatedValue() to Float, so the animator must produce float
        // values; an int animator attached here throws ClassCastException on its first frame.
        switch (this.kind) {
            case 0:
                this.target.slidingView.setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 1:
                this.target.firstIndicator.setAppearProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 2:
                this.target.firstIndicator.setAppearProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 3:
                this.target.secondIndicator.setAppearProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 4:
                this.target.secondIndicator.setAppearProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                // Both contentView and overlayView are invalidated after applyProgress, so each
                // redraws with the value that was just applied.
                EditorPanel editorPanel = this.target;
                editorPanel.progress = (Float) valueAnimator.getAnimatedValue();
                editorPanel.applyProgress();
                editorPanel.contentView.invalidate();
                editorPanel.overlayView.invalidate();
                return;
        }
    }
}
