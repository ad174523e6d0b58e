/*
 * Draws the current drawable centred at its intrinsic size, or over the whole view when it has
 * none. The bar's icon colour is applied through a SRC_IN filter, and the bar's selector is used
 * as the background. The animator's value fades out previousDrawable while drawable fades in. The
 * update callback drops the old drawable once the value reaches 1. Without a drawable, shown
 * decides whether the close cross is drawn.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import animation.AnimationListener;
import animation.AnimationState;

import org.telegram.ui.ActionBar.BackDrawable;
import org.telegram.ui.ActionBar.SearchActionBar;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.Easing;

/**
 * The back button of a SearchActionBar: its drawable, centred and tinted in the bar's icon colour.
 * A new drawable cross-fades over the previous one (animator, 0 to 1). Without a drawable it shows
 * a cross while action mode shows it.
 */
public class BackButtonView extends View implements AnimationListener {
    public final Object owner;
    public Drawable drawable;
    public Drawable previousDrawable;
    public final AnimationState animator = new AnimationState(0, this, Easing.DEFAULT, 320L);
    public final BackDrawable closeDrawable = new BackDrawable(true);
    public boolean shown;

    public BackButtonView(SearchActionBar owner, Context context) {
        super(context);
        this.owner = owner;
        // Starting at 1 means no fade is running, so onDraw paints the current drawable at full
        // alpha.
        animator.value = 1f;
        updateColors();
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        previousDrawable = null;
        updateColors();
        invalidate();
    }

    /** Shown as action mode's back, or hidden again. */
    public void animateShow(boolean show, boolean animated) {
        shown = show;
        invalidate();
    }

    public void updateColors() {
        SearchActionBar bar = (SearchActionBar) owner;
        // With a null bar, the theme's default colours are used. The filter is set on each
        // drawable only when this runs.
        int color = Theme.getColor(Theme.key_actionBarIcon, bar != null ? bar.resourcesProvider : null);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        if (drawable != null) {
            drawable.setColorFilter(filter);
        }
        if (previousDrawable != null) {
            previousDrawable.setColorFilter(filter);
        }
        closeDrawable.setColorFilter(filter);
        setBackground(Theme.createSelectorDrawable(Theme.getColor(Theme.key_actionBarSelector, bar != null ? bar.resourcesProvider : null), 1, -1));
        invalidate();
    }

    @Override
    public void onAnimationUpdate(int id, float value, float fraction, AnimationState state) {
        // At 1 the old drawable is fully faded out, so it is no longer needed and is dropped.
        if (value >= 1f) {
            previousDrawable = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float progress = animator.value;
        if (previousDrawable != null && progress < 1f) {
            drawCentered(canvas, previousDrawable, 1f - progress);
        }
        if (drawable != null) {
            // During a fade the two alphas add up to one. For example, at progress 0.25 the old
            // drawable draws at 191 and the new one at 63.
            drawCentered(canvas, drawable, previousDrawable != null ? progress : 1f);
        } else if (shown) {
            drawCentered(canvas, closeDrawable, 1f);
        }
    }

    private void drawCentered(Canvas canvas, Drawable d, float alpha) {
        // A drawable with no intrinsic size (0 or -1) fills the view. Otherwise it keeps its size
        // and is centred with integer division, so a 24 px icon in a 48 px view starts at 12.
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : getWidth();
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : getHeight();
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        d.setBounds(left, top, left + w, top + h);
        d.setAlpha((int) (255 * alpha));
        d.draw(canvas);
    }
}
