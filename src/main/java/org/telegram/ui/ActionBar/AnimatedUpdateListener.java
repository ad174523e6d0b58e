/*
 * Applies each frame of a ValueAnimator to one of several targets chosen by mode, with value
 * carrying a per-mode integer: an index or key, a message id, a slide distance, a flip generation
 * or a maximum alpha.
 */
package org.telegram.ui.ActionBar;

import android.animation.ValueAnimator;

import drawables.FadingDrawable;
import org.telegram.ui.AnimatedHost;
import org.telegram.ui.Cells.MessageCell;
import org.telegram.ui.Components.AnimatedValueMap;
import org.telegram.ui.Components.CardFlipView;
import org.telegram.ui.Components.DrawerSlideView;
import org.telegram.ui.Components.ProgressArrayHolder;

public final class AnimatedUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    // selects the type of the target object
    public final int mode;
    public final Object target;
    public final int value;

    public AnimatedUpdateListener(Object target, int value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                ValueTarget valueTarget = (ValueTarget) this.target;
                // Mode 0 expects an Integer animator and passes the value as both of the last two
                // arguments.
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                valueTarget.setAnimatedValue(this.value, intValue, intValue);
                return;
            case 1:
                MessageCell messageCell = (MessageCell) this.target;
                float selectionProgress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // The cell may now show another message, so progress applies only while its
                // message id still equals value.
                if (messageCell.getMessageObject() != null && messageCell.getMessageObject().getId() == this.value) {
                    messageCell.setSelectedBackgroundProgress(selectionProgress);
                    return;
                }
                return;
            case 2:
                DrawerSlideView drawerSlideView = (DrawerSlideView) this.target;
                float translation = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                drawerSlideView.contentView.setTranslationY(translation);
                int distance = this.value;
                float distanceFloat = distance;
                // progress is the fraction of the distance already covered: distance 400 and
                // translation 100 give 0.75; alpha follows it only for a positive distance in
                // slide states 2 or 3.
                float progress = 1.0f - (translation / distanceFloat);
                drawerSlideView.slideProgress = progress;
                if (distance > 0) {
                    int slideState = drawerSlideView.slideState;
                    if (slideState == 2 || slideState == 3) {
                        drawerSlideView.contentView.setAlpha(progress);
                    }
                }
                drawerSlideView.onSlideOffset(translation - distanceFloat);
                return;
            case 3:
                ((ProgressArrayHolder) this.target).progressValues[this.value] = (int) ((Float) valueAnimator.getAnimatedValue()).floatValue();
                return;
            case 4:
                CardFlipView cardFlipView = (CardFlipView) this.target;
                // Updates from an older flip, whose generation no longer matches, are ignored.
                if (this.value == cardFlipView.flipGeneration) {
                    float rotation = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    // From 0.5 on, one is subtracted so the angle runs 0 to 90 and then -90 to 0
                    // degrees: 0.75 becomes -0.25, which is -45 degrees.
                    if (!(rotation < 0.5f)) {
                        rotation -= 1.0f;
                    }
                    cardFlipView.contentView.setRotationY(rotation * 180.0f);
                    return;
                }
                return;
            case 5:
                AnimatedHost animatedHost = (AnimatedHost) this.target;
                Float animatedValue = (Float) valueAnimator.getAnimatedValue();
                AnimatedValueMap animatedValueMap = (AnimatedValueMap) animatedHost.valueMap;
                // The value is stored under key value, and dirty plus invalidate make the parent
                // redraw with it.
                animatedValueMap.values.put(this.value, animatedValue);
                animatedValueMap.dirty = true;
                animatedValueMap.parentView.invalidate();
                return;
            default:
                FadingDrawable fadingDrawable = (FadingDrawable) this.target;
                float fadeProgress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                fadingDrawable.fadeProgress = fadeProgress;
                // Alpha falls from value to 0 as progress rises: value 255 at progress 0.4 gives
                // 153.
                fadingDrawable.setAlpha((int) ((1.0f - fadingDrawable.fadeProgress) * this.value));
                fadingDrawable.alphaChanged = true;
                fadingDrawable.invalidateSelf();
                return;
        }
    }
}
