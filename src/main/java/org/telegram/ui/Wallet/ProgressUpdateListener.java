package org.telegram.ui.Wallet;

import android.animation.ValueAnimator;

/**
 * Kind 7: a frame of the search bar's open or close: the bar's progress follows, its listener hears
 * it, the prefix fades and shrinks away as the field fades in and slides into place.
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SearchBarLayout bar;
    public final int kind;

    public ProgressUpdateListener(SearchBarLayout bar, int kind) {
        this.bar = bar;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind != 7) {
            return;
        }
        float progress = (float) animation.getAnimatedValue();
        bar.progress = progress;
        bar.progressListener.accept(progress);
        bar.prefixView.setAlpha(1f - progress);
        bar.prefixView.setScaleX(1f - 0.06f * progress);
        bar.editText.setAlpha(progress);
        bar.editText.setTranslationX((1f - progress) * org.telegram.messenger.AndroidUtilities.dp(24));
        bar.invalidate();
    }
}
