/*
 * Drives an IconSwitcher's views from a float animator value. Mode 0 only fades the overlay. Any
 * other mode stores the value as progress, fades and shrinks the icon as progress grows, retints
 * the tint target and invalidates the parent.
 */
package app.ui.callbacks;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import app.util.ColorUtils;

public final class AlphaAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final IconSwitcher holder;

    public AlphaAnimationListener(IconSwitcher switcher, int mode) {
        this.mode = mode;
        this.holder = switcher;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                // getAnimatedValue must be a Float, or this cast throws.
                this.holder.overlay.setAlpha((Float) valueAnimator.getAnimatedValue());
                return;
            default:
                IconSwitcher holder = this.holder;
                float f = (Float) valueAnimator.getAnimatedValue();
                holder.progress = f;
                holder.icon.setAlpha(1.0f - f);
                holder.icon.setScaleX(1.0f - holder.progress);
                holder.icon.setScaleY(1.0f - holder.progress);
                // The filter color is blended from the two fixed colors by progress. SRC_IN keeps
                // only the target's shape.
                holder.tintTarget.setColorFilter(new PorterDuffColorFilter(ColorUtils.blend(holder.progress, -1, -2960428), PorterDuff.Mode.SRC_IN));
                holder.parent.invalidate();
                return;
        }
    }
}
