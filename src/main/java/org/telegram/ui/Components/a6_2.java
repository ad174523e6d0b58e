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
 * new one fades in. a is its paint, M the widest it may draw (0: no limit; longer text ends in an
 * ellipsis), c() the width it takes now, moving from the old text's width to the new one's.
 */
public class a6_2 extends Drawable {
    public static final long DURATION = 320L;

    public final TextPaint a = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    public int M;
    public boolean centerVertically = true;
    public boolean fadeOld = true;
    private CharSequence text = "";
    private CharSequence oldText;
    private float width;
    private float oldWidth;
    private long changedAt;

    public a6_2(boolean splitByWords, boolean preserveIndex, boolean startFromEnd) {
    }

    /** Text size in pixels. */
    public void w(float size) {
        a.setTextSize(size);
        width = measure(text);
    }

    /** Whether the text is centred vertically in the bounds, and whether the old text fades out. */
    public void r(boolean centerVertically, boolean fadeOld) {
        this.centerVertically = centerVertically;
        this.fadeOld = fadeOld;
    }

    /** Sets the text; animated, the change cross-fades, and an unchanged text does nothing. */
    public void t(CharSequence newText, boolean animated, boolean force) {
        if (newText == null) {
            newText = "";
        }
        if (TextUtils.equals(text, newText)) {
            return;
        }
        if (animated) {
            oldText = text;
            oldWidth = c();
            changedAt = SystemClock.elapsedRealtime();
        } else {
            oldText = null;
        }
        text = newText;
        width = measure(newText);
        invalidateSelf();
    }

    public void u(int color) {
        a.setColor(color);
    }

    /** The width the text takes now. */
    public float c() {
        float progress = progress();
        return progress >= 1f ? width : oldWidth + (width - oldWidth) * progress;
    }

    private float progress() {
        if (oldText == null) {
            return 1f;
        }
        return Math.min(1f, (SystemClock.elapsedRealtime() - changedAt) / (float) DURATION);
    }

    private float measure(CharSequence value) {
        return a.measureText(shown(value).toString());
    }

    private CharSequence shown(CharSequence value) {
        return M > 0 ? TextUtils.ellipsize(value, a, M, TextUtils.TruncateAt.END) : value;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float progress = progress();
        int alpha = a.getAlpha();
        Paint.FontMetrics metrics = a.getFontMetrics();
        float baseline = centerVertically
                ? bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f
                : bounds.top - metrics.ascent;
        if (progress < 1f && fadeOld) {
            a.setAlpha((int) (alpha * (1f - progress)));
            CharSequence old = shown(oldText);
            canvas.drawText(old, 0, old.length(), bounds.left, baseline, a);
        }
        a.setAlpha((int) (alpha * progress));
        CharSequence shown = shown(text);
        canvas.drawText(shown, 0, shown.length(), bounds.left, baseline, a);
        a.setAlpha(alpha);
        if (progress < 1f) {
            invalidateSelf();
        } else {
            oldText = null;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        a.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        a.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
