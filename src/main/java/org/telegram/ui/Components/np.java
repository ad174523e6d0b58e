/*
 * Base for drawables that share one anti-aliased fill paint. Alpha and colour filter go to that
 * paint, so subclasses only need to draw with it. Each invalidation also redraws the view given to
 * the constructor.
 */
package org.telegram.ui.Components;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

/** A drawable with one fill paint that redraws the view it belongs to when it invalidates. */
public abstract class np extends Drawable {
    public final View a;
    public final Paint b = new Paint(Paint.ANTI_ALIAS_FLAG);

    public np(View view) {
        this.a = view;
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
        // The view may be null; then only the drawable's own callback hears the invalidation.
        if (a != null) {
            a.invalidate();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        b.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        b.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
