package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * A one-line text drawable whose text changes with a cross-fade: the old text fades out while the
 * new one fades in. ellipsizeWidth is the widest it may draw (0: no limit; longer text ends in an
 * ellipsis); currentWidth the width it takes now, moving from the old text's width to the new one's.
 */
public class AnimatedTextDrawable extends Drawable {
    public static final long DURATION = 320L;

    public final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public int ellipsizeWidth;
    public float currentWidth;
    public boolean centerVertically = true;
    public boolean fadeOld = true;
    /** Kept at the size it was given rather than following its text; the alpha of the old text's fade; the highest level. */
    public boolean fixedSize;
    public float alphaFactor = 1f;
    public int maxLevel;
    /** Whether a text change animates. */
    public boolean enabled = true;
    private CharSequence text = "";
    private CharSequence oldText;
    private float width;
    private float oldWidth;
    private long changedAt;

    public AnimatedTextDrawable(boolean splitByWords, boolean preserveIndex, boolean startFromEnd) {
    }

    /** Text size in pixels. */
    public void setTextSize(float size) {
        paint.setTextSize(size);
        width = measure(text);
    }

    /** Whether the text is centred vertically in the bounds, and whether the old text fades out. */
    public void setLayout(boolean centerVertically, boolean fadeOld) {
        this.centerVertically = centerVertically;
        this.fadeOld = fadeOld;
    }

    /** Sets the text; animated, the change cross-fades, and an unchanged text does nothing. */
    public void setText(CharSequence newText, boolean animated, boolean force) {
        if (newText == null) {
            newText = "";
        }
        if (TextUtils.equals(text, newText)) {
            return;
        }
        animated = animated && enabled;
        if (animated) {
            oldText = text;
            oldWidth = currentWidth;
            changedAt = SystemClock.elapsedRealtime();
        } else {
            oldText = null;
        }
        text = newText;
        width = measure(newText);
        currentWidth = animated ? oldWidth : width;
        invalidateSelf();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public void setBounds(float left, float top, float right, float bottom) {
        setBounds((int) left, (int) top, (int) right, (int) bottom);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    /** The width the text takes now (also kept in currentWidth). */
    public float getCurrentWidth() {
        float progress = progress();
        currentWidth = progress >= 1f ? width : oldWidth + (width - oldWidth) * progress;
        return currentWidth;
    }

    /** How far the last text change has gone, 0 to 1 (1 when none runs). */
    public float progress() {
        if (oldText == null) {
            return 1f;
        }
        return Math.min(1f, (SystemClock.elapsedRealtime() - changedAt) / (float) DURATION);
    }

    private float measure(CharSequence value) {
        return paint.measureText(shown(value).toString());
    }

    private CharSequence shown(CharSequence value) {
        return ellipsizeWidth > 0 ? TextUtils.ellipsize(value, paint, ellipsizeWidth, TextUtils.TruncateAt.END) : value;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float progress = progress();
        getCurrentWidth();
        int alpha = paint.getAlpha();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline = centerVertically
                ? bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f
                : bounds.top - metrics.ascent;
        if (progress < 1f && fadeOld) {
            paint.setAlpha((int) (alpha * (1f - progress) * alphaFactor));
            CharSequence old = shown(oldText);
            canvas.drawText(old, 0, old.length(), bounds.left, baseline, paint);
        }
        paint.setAlpha((int) (alpha * progress));
        CharSequence shown = shown(text);
        canvas.drawText(shown, 0, shown.length(), bounds.left, baseline, paint);
        paint.setAlpha(alpha);
        if (progress < 1f) {
            invalidateSelf();
        } else {
            oldText = null;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
