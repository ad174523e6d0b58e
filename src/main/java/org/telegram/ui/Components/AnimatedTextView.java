/*
 * Wraps an AnimatedTextDrawable in a view. The setters pass text, size, colour and typeface to the
 * drawable and ask for a redraw or a relayout. onMeasure sizes the height to one line of the font.
 * onDraw places the drawable by gravity at its current, possibly animating, width and then draws
 * it. The drawable's own redraw requests reach this view through its callback.
 */
package org.telegram.ui.Components;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

/**
 * A one-line text view whose text changes with a cross-fade (an {@link AnimatedTextDrawable}).
 * The text is placed by its horizontal gravity; with ellipsizeByGradient a text wider than the
 * view ends in an ellipsis.
 */
public class AnimatedTextView extends View {
    public final AnimatedTextDrawable drawable;
    public int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    public boolean ellipsizeByGradient;

    public AnimatedTextView(Context context, boolean splitByWords, boolean preserveIndex, boolean startFromEnd) {
        super(context);
        drawable = new AnimatedTextDrawable(splitByWords, preserveIndex, startFromEnd);
        // Together with verifyDrawable, this lets the drawable's invalidateSelf calls, made each
        // frame while a cross-fade runs, redraw this view.
        drawable.setCallback(this);
    }

    /** Text size in pixels. */
    public void setTextSize(float size) {
        drawable.setTextSize(size);
        // A relayout is needed because the measured height comes from the font's line spacing,
        // which depends on the size.
        requestLayout();
    }

    public void setTypeface(Typeface typeface) {
        drawable.paint.setTypeface(typeface);
        invalidate();
    }

    public void setTextColor(int color) {
        drawable.setTextColor(color);
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setEllipsizeByGradient(boolean ellipsize) {
        ellipsizeByGradient = ellipsize;
        // Before layout the width is 0, so the limit comes out at or below 0, which the drawable
        // treats as no limit until onSizeChanged sets the real width.
        drawable.ellipsizeWidth = ellipsize ? getWidth() - getPaddingLeft() - getPaddingRight() : 0;
        invalidate();
    }

    /**
     * How a text change animates: the old text's fade (alphaFactor). The drawable's own duration
     * and curve are kept.
     */
    public void animateValue(float alphaFactor, long duration, TimeInterpolator interpolator) {
        drawable.alphaFactor = alphaFactor;
    }

    public void setText(CharSequence text, boolean animated) {
        setText(text, animated, false);
    }

    public void setText(CharSequence text, boolean animated, boolean force) {
        drawable.setText(text, animated, force);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (ellipsizeByGradient) {
            drawable.ellipsizeWidth = w - getPaddingLeft() - getPaddingRight();
            if (w != oldw) {
                // The text is measured again, ellipsized at the new width.
                drawable.setTextSize(drawable.paint.getTextSize());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height, the view is one font line spacing plus vertical padding. The
        // width always takes the spec's size, whatever its mode.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : (int) Math.ceil(drawable.paint.getFontMetrics(null)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This also advances the drawable's animated width, which moves from the old text's width
        // to the new one's.
        float textWidth = drawable.getCurrentWidth();
        int left = getPaddingLeft();
        int space = getWidth() - left - getPaddingRight();
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.CENTER_HORIZONTAL) {
            // Centring example: with space 200 and textWidth 120, the text starts 40 pixels past
            // the left padding. A text wider than the space gives a negative offset.
            left += (int) ((space - textWidth) / 2f);
        } else if (horizontal == Gravity.RIGHT) {
            left += (int) (space - textWidth);
        }
        // The bounds are as wide as the rounded-up text, not the whole view, so the drawable draws
        // at the left edge of these bounds.
        drawable.setBounds(left, getPaddingTop(), left + (int) Math.ceil(textWidth), getHeight() - getPaddingBottom());
        drawable.draw(canvas);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == drawable || super.verifyDrawable(who);
    }
}
